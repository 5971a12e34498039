/*
 * Fills BaccaratGame's five annotated view fields from a source view, after the base Game binding,
 * and clears them in unbind. Each lookup uses findRequiredViewAsType, which throws if the id is
 * absent or the view has another type. The one-argument constructor uses the game itself as the
 * source.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.basic.PointCounter;
import gameplay.casinomobile.controls.cards.FullCardsHolder;

public class BaccaratGame_ViewBinding extends Game_ViewBinding {
  private BaccaratGame target;

  public BaccaratGame_ViewBinding(BaccaratGame target) {
    this(target, target);
  }

  public BaccaratGame_ViewBinding(BaccaratGame target, View source) {
    super(target, source);

    this.target = target;

    target.bankerCounter = Utils.findRequiredViewAsType(source, R.id.banker_counter, "field 'bankerCounter'", PointCounter.class);
    target.playerCounter = Utils.findRequiredViewAsType(source, R.id.player_counter, "field 'playerCounter'", PointCounter.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", Summary.class);
    target.cardsPanel = Utils.findRequiredViewAsType(source, R.id.cards_panel, "field 'cardsPanel'", RelativeLayout.class);
    target.cardsHolder = Utils.findRequiredViewAsType(source, R.id.cards_holder, "field 'cardsHolder'", FullCardsHolder.class);
  }

  @Override
  public void unbind() {
    BaccaratGame target = this.target;
    // A second unbind throws. This class's fields are cleared before super.unbind, the reverse of
    // the constructor, which binds the base fields first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankerCounter = null;
    target.playerCounter = null;
    target.summary = null;
    target.cardsPanel = null;
    target.cardsHolder = null;

    super.unbind();
  }
}
