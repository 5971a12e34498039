/*
 * Looks up HomeFragment's two bound views in an inflated layout and assigns them to the fragment's
 * fields, and clears them again on unbind. The constructor fails when a view is missing or has the
 * wrong type, and unbind may run only once.
 */
package gameplay.casinomobile.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.bottomNavigationView.BottomNavigationViewEx;
import gameplay.casinomobile.controls.headerGridRecyclerView.HeaderGridRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The description string appears in the exception thrown when the view is missing or not a
    // HeaderGridRecyclerView.
    target.mainEntries = Utils.findRequiredViewAsType(source, R.id.mainEntries, "field 'mainEntries'", HeaderGridRecyclerView.class);
    target.bottomNavigationViewEx = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationViewEx'", BottomNavigationViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainEntries = null;
    target.bottomNavigationViewEx = null;
  }
}
