/*
 * Binds the squeeze card view by id onto the game after the parent baccarat bindings, and clears
 * it again on unbind before the parent's fields. The one-argument constructor uses the game itself
 * as the view to search. Calling unbind a second time throws IllegalStateException because the
 * target has already been cleared.
 */
package gameplay.casinomobile.controls;

import android.view.View;

import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.cards.CardCurlView;

public class SqueezeBaccaratGame_ViewBinding extends BaccaratGame_ViewBinding {
  private SqueezeBaccaratGame target;

  public SqueezeBaccaratGame_ViewBinding(SqueezeBaccaratGame target) {
    this(target, target);
  }

  public SqueezeBaccaratGame_ViewBinding(SqueezeBaccaratGame target, View source) {
    super(target, source);

    this.target = target;

    target.squeezeCard = Utils.findRequiredViewAsType(source, R.id.squeeze_card, "field 'squeezeCard'", CardCurlView.class);
  }

  @Override
  public void unbind() {
    SqueezeBaccaratGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.squeezeCard = null;

    super.unbind();
  }
}
