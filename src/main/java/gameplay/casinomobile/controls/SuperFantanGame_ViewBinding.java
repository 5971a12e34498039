/*
 * Butter Knife binding for SuperFantanGame: on construction it finds six required views in the
 * source view and assigns them to the target's fields after the Game bindings run, and unbind
 * clears them again. The small cards panel and holder are not bound here; the game looks them up
 * itself. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.cards.CardCurlView;
import gameplay.casinomobile.controls.cards.FullCardsHolder;

public class SuperFantanGame_ViewBinding extends Game_ViewBinding {
  private SuperFantanGame target;

  public SuperFantanGame_ViewBinding(SuperFantanGame target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  public SuperFantanGame_ViewBinding(SuperFantanGame target, View source) {
    super(target, source);

    this.target = target;

    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", Summary.class);
    target.cardsPanel = Utils.findRequiredViewAsType(source, R.id.cards_panel, "field 'cardsPanel'", RelativeLayout.class);
    target.cardsHolder = Utils.findRequiredViewAsType(source, R.id.cards_holder, "field 'cardsHolder'", FullCardsHolder.class);
    target.squeezeCard = Utils.findRequiredViewAsType(source, R.id.squeeze_card, "field 'squeezeCard'", CardCurlView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.super98_logo, "field 'logo'", ImageView.class);
    target.dice = Utils.findRequiredViewAsType(source, R.id.super98_dice, "field 'dice'", ImageView.class);
  }

  @Override
  public void unbind() {
    SuperFantanGame target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summary = null;
    target.cardsPanel = null;
    target.cardsHolder = null;
    target.squeezeCard = null;
    target.logo = null;
    target.dice = null;

    // The parent's bindings are cleared after this class's own fields.
    super.unbind();
  }
}
