/*
 * Binds LotteryFragment's two view fields from an inflated layout and clears them again. The
 * constructor looks up each view by id and casts it, and fails if a view is missing or of another
 * type. unbind sets both fields to null and can run only once per binding.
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

public class LotteryFragment_ViewBinding implements Unbinder {
  private LotteryFragment target;

  @UiThread
  public LotteryFragment_ViewBinding(LotteryFragment target, View source) {
    this.target = target;

    // The quoted field description only labels the error raised when the id is absent.
    target.lotteryEntries = Utils.findRequiredViewAsType(source, R.id.lotteryEntries, "field 'lotteryEntries'", RecyclerViewEx.class);
    target.bottomNavigationViewEx = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationViewEx'", BottomNavigationViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lotteryEntries = null;
    target.bottomNavigationViewEx = null;
  }
}
