/*
 * Binds the nine bet image fields of a BaccaratBetArea to views looked up by id in a source view,
 * and nulls them again in unbind. The one-argument constructor uses the bet area itself as the
 * source. unbind may run only once per binding.
 */
package gameplay.casinomobile.controls.betarea;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class BaccaratBetArea_ViewBinding implements Unbinder {
  private BaccaratBetArea target;

  public BaccaratBetArea_ViewBinding(BaccaratBetArea target) {
    this(target, target);
  }

  public BaccaratBetArea_ViewBinding(BaccaratBetArea target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the source or its view is not an
    // ImageView, so whichever layout getLayout picks must contain all nine ids.
    target.betBNatural8 = Utils.findRequiredViewAsType(source, R.id.bet_b_natural8, "field 'betBNatural8'", ImageView.class);
    target.betBNatural9 = Utils.findRequiredViewAsType(source, R.id.bet_b_natural9, "field 'betBNatural9'", ImageView.class);
    target.betPNatural8 = Utils.findRequiredViewAsType(source, R.id.bet_p_natural8, "field 'betPNatural8'", ImageView.class);
    target.betPNatural9 = Utils.findRequiredViewAsType(source, R.id.bet_p_natural9, "field 'betPNatural9'", ImageView.class);
    target.betPlayer = Utils.findRequiredViewAsType(source, R.id.bet_player, "field 'betPlayer'", ImageView.class);
    target.betTie = Utils.findRequiredViewAsType(source, R.id.bet_tie, "field 'betTie'", ImageView.class);
    target.betBanker = Utils.findRequiredViewAsType(source, R.id.bet_banker, "field 'betBanker'", ImageView.class);
    target.betPlayerPair = Utils.findRequiredViewAsType(source, R.id.bet_player_pair, "field 'betPlayerPair'", ImageView.class);
    target.betBankerPair = Utils.findRequiredViewAsType(source, R.id.bet_banker_pair, "field 'betBankerPair'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaccaratBetArea target = this.target;
    // A second unbind call throws. The target reference is dropped before the fields are nulled,
    // so this binding keeps no hold on the view afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.betBNatural8 = null;
    target.betBNatural9 = null;
    target.betPNatural8 = null;
    target.betPNatural9 = null;
    target.betPlayer = null;
    target.betTie = null;
    target.betBanker = null;
    target.betPlayerPair = null;
    target.betBankerPair = null;
  }
}
