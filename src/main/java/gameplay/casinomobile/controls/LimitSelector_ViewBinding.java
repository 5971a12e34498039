/*
 * Finds the limit spinner and the per-bet-type limit list inside the given source view and stores
 * them on the selector; only the two-argument constructor exists, so the caller chooses the root.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

/**
 * Binds LimitSelector's view fields from its inflated layout; unbind() clears them again.
 */
public class LimitSelector_ViewBinding implements Unbinder {
  private LimitSelector target;

  public LimitSelector_ViewBinding(LimitSelector target, View source) {
    this.target = target;

    // Both ids are required; a missing one throws.
    target.limitPicker = Utils.findRequiredViewAsType(source, R.id.limit_picker, "field 'limitPicker'", Spinner.class);
    target.betTypeLimits = Utils.findRequiredViewAsType(source, R.id.bet_type_limits, "field 'betTypeLimits'", ListView.class);
  }

  @Override
  public void unbind() {
    LimitSelector target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limitPicker = null;
    target.betTypeLimits = null;
  }
}
