/*
 * Butter Knife binding for DragonTigerGame: after the base binding, the constructor finds the four
 * required views in source and stores them in the target's fields, and unbind nulls them before
 * the base unbind. findRequiredViewAsType throws when a view is missing or of the wrong type.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.basic.PointCounter;
import gameplay.casinomobile.controls.cards.FullCardsHolder;

public class DragonTigerGame_ViewBinding extends Game_ViewBinding {
  private DragonTigerGame target;

  public DragonTigerGame_ViewBinding(DragonTigerGame target) {
    // Uses the game view itself as the source to search.
    this(target, target);
  }

  public DragonTigerGame_ViewBinding(DragonTigerGame target, View source) {
    super(target, source);
    this.target = target;

    target.dragonCounter = Utils.findRequiredViewAsType(source, R.id.dragon_counter, "field 'dragonCounter'", PointCounter.class);
    target.tigerCounter = Utils.findRequiredViewAsType(source, R.id.tiger_counter, "field 'tigerCounter'", PointCounter.class);
    target.cardsPanel = Utils.findRequiredViewAsType(source, R.id.cards_panel, "field 'cardsPanel'", RelativeLayout.class);
    target.cardsHolder = Utils.findRequiredViewAsType(source, R.id.cards_holder, "field 'cardsHolder'", FullCardsHolder.class);
  }

  @Override
  public void unbind() {
    DragonTigerGame target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragonCounter = null;
    target.tigerCounter = null;
    target.cardsPanel = null;
    target.cardsHolder = null;

    super.unbind();
  }
}
