/*
 * ButterKnife binding that assigns the card panel, found by id in the source view, to the target's
 * field; unbind clears it and may run only once.
 */
package gameplay.casinomobile.controls.betarea;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class SuperHiloBetArea_ViewBinding implements Unbinder {
  private SuperHiloBetArea target;

  public SuperHiloBetArea_ViewBinding(SuperHiloBetArea target) {
    // The one-argument form searches the target view itself.
    this(target, target);
  }

  public SuperHiloBetArea_ViewBinding(SuperHiloBetArea target, View source) {
    this.target = target;

    target.card_panel = Utils.findRequiredViewAsType(source, R.id.card_panel, "field 'card_panel'", HiloCardPanel.class);
  }

  @Override
  public void unbind() {
    SuperHiloBetArea target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_panel = null;
  }
}
