/*
 * Binds the entries view of the fragment's layout to its recyclerView field as a RecyclerView.
 * unbind nulls that field so the fragment stops holding the destroyed view.
 */
package gameplay.casinomobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

/**
 * Assigns ClubFragment's game grid from the inflated layout.
 */
public class ClubFragment_ViewBinding implements Unbinder {
  private ClubFragment target;

  @UiThread
  public ClubFragment_ViewBinding(ClubFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.entries, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubFragment target = this.target;
    // unbind may run only once; after target is cleared, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
