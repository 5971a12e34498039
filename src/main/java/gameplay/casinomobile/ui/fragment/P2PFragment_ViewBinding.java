/*
 * Looks up the two views that P2PFragment declares with @BindView and assigns them to its fields.
 * unbind sets both fields back to null. The constructor keeps a reference to the target so unbind
 * can clear it. Because unbind nulls that reference, a second call throws.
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

public class P2PFragment_ViewBinding implements Unbinder {
  private P2PFragment target;

  @UiThread
  public P2PFragment_ViewBinding(P2PFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type. The
    // quoted field description appears in that error.
    target.p2pEntries = Utils.findRequiredViewAsType(source, R.id.p2pEntries, "field 'p2pEntries'", RecyclerViewEx.class);
    target.bottomNavigationViewEx = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationViewEx'", BottomNavigationViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    P2PFragment target = this.target;
    // This guard makes unbind single-use. A repeated call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.p2pEntries = null;
    target.bottomNavigationViewEx = null;
  }
}
