/*
 * Assigns SlotsFragment's single bound view, the RecyclerViewEx with id entries, and unbind clears
 * it again. The stored target is set to null on the first unbind, so a second call throws.
 */
package gameplay.casinomobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.custom.RecyclerViewEx;

public class SlotsFragment_ViewBinding implements Unbinder {
  private SlotsFragment target;

  @UiThread
  public SlotsFragment_ViewBinding(SlotsFragment target, View source) {
    this.target = target;

    // This throws when the layout has no view with this id or the view is not a RecyclerViewEx.
    target.recyclerViewEx = Utils.findRequiredViewAsType(source, R.id.entries, "field 'recyclerViewEx'", RecyclerViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlotsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewEx = null;
  }
}
