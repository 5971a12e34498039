/*
 * Finds SportsFragment's two @BindView views, the entry list and the bottom navigation bar, and
 * stores them in its fields. unbind nulls both fields. It keeps the target only until the first
 * unbind, so calling it again throws.
 */
package gameplay.casinomobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.bottomNavigationView.BottomNavigationViewEx;
import gameplay.casinomobile.controls.custom.RecyclerViewEx;

public class SportsFragment_ViewBinding implements Unbinder {
  private SportsFragment target;

  @UiThread
  public SportsFragment_ViewBinding(SportsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or holds a view of another type,
    // and names the field in the error message.
    target.sportsEntries = Utils.findRequiredViewAsType(source, R.id.sportsEntries, "field 'sportsEntries'", RecyclerViewEx.class);
    target.bottomNavigationViewEx = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationViewEx'", BottomNavigationViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportsFragment target = this.target;
    // unbind is single-use. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportsEntries = null;
    target.bottomNavigationViewEx = null;
  }
}
