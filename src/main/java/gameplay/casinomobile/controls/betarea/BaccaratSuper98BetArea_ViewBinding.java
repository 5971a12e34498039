/*
 * Binds the nineteen view fields of a BaccaratSuper98BetArea to views looked up by id in a source
 * view, and nulls them all in unbind. The nineteen fields are the nine bet images, the payout
 * container and the nine payout markers. The one-argument constructor uses the bet area itself as
 * the source. Every id must be present in whichever layout getLayout chose, or construction throws
 * before later fields are assigned.
 */
package gameplay.casinomobile.controls.betarea;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class BaccaratSuper98BetArea_ViewBinding implements Unbinder {
  private BaccaratSuper98BetArea target;

  public BaccaratSuper98BetArea_ViewBinding(BaccaratSuper98BetArea target) {
    this(target, target);
  }

  public BaccaratSuper98BetArea_ViewBinding(BaccaratSuper98BetArea target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view has a different type than requested, so
    // a layout without the payout ids fails here even if the bet ids are present.
    target.betBNatural8 = Utils.findRequiredViewAsType(source, R.id.bet_b_natural8, "field 'betBNatural8'", ImageView.class);
    target.betBNatural9 = Utils.findRequiredViewAsType(source, R.id.bet_b_natural9, "field 'betBNatural9'", ImageView.class);
    target.betPNatural8 = Utils.findRequiredViewAsType(source, R.id.bet_p_natural8, "field 'betPNatural8'", ImageView.class);
    target.betPNatural9 = Utils.findRequiredViewAsType(source, R.id.bet_p_natural9, "field 'betPNatural9'", ImageView.class);
    target.betPlayer = Utils.findRequiredViewAsType(source, R.id.bet_player, "field 'betPlayer'", ImageView.class);
    target.betTie = Utils.findRequiredViewAsType(source, R.id.bet_tie, "field 'betTie'", ImageView.class);
    target.betBanker = Utils.findRequiredViewAsType(source, R.id.bet_banker, "field 'betBanker'", ImageView.class);
    target.betPlayerPair = Utils.findRequiredViewAsType(source, R.id.bet_player_pair, "field 'betPlayerPair'", ImageView.class);
    target.betBankerPair = Utils.findRequiredViewAsType(source, R.id.bet_banker_pair, "field 'betBankerPair'", ImageView.class);
    // The payout container is the only field bound as a RelativeLayout; the other eighteen are
    // ImageViews.
    target.payout = Utils.findRequiredViewAsType(source, R.id.payout, "field 'payout'", RelativeLayout.class);
    // The marker ids pair one-to-one with the bet ids above, matching the markers
    // showSuper98Payout and showPayout toggle.
    target.betBNatural8Payout = Utils.findRequiredViewAsType(source, R.id.bet_b_natural8_payout, "field 'betBNatural8Payout'", ImageView.class);
    target.betBNatural9Payout = Utils.findRequiredViewAsType(source, R.id.bet_b_natural9_payout, "field 'betBNatural9Payout'", ImageView.class);
    target.betPNatural8Payout = Utils.findRequiredViewAsType(source, R.id.bet_p_natural8_payout, "field 'betPNatural8Payout'", ImageView.class);
    target.betPNatural9Payout = Utils.findRequiredViewAsType(source, R.id.bet_p_natural9_payout, "field 'betPNatural9Payout'", ImageView.class);
    target.betPlayerPayout = Utils.findRequiredViewAsType(source, R.id.bet_player_payout, "field 'betPlayerPayout'", ImageView.class);
    target.betTiePayout = Utils.findRequiredViewAsType(source, R.id.bet_tie_payout, "field 'betTiePayout'", ImageView.class);
    target.betBankerPayout = Utils.findRequiredViewAsType(source, R.id.bet_banker_payout, "field 'betBankerPayout'", ImageView.class);
    target.betPlayerPairPayout = Utils.findRequiredViewAsType(source, R.id.bet_player_pair_payout, "field 'betPlayerPairPayout'", ImageView.class);
    target.betBankerPairPayout = Utils.findRequiredViewAsType(source, R.id.bet_banker_pair_payout, "field 'betBankerPairPayout'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaccaratSuper98BetArea target = this.target;
    // A second unbind call throws. The target reference is cleared first, so the binding holds
    // nothing even while the fields below are nulled.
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
    // After this point the bet area's payout fields are null, so any highlight or showPayout call
    // made after unbind throws a NullPointerException.
    target.payout = null;
    target.betBNatural8Payout = null;
    target.betBNatural9Payout = null;
    target.betPNatural8Payout = null;
    target.betPNatural9Payout = null;
    target.betPlayerPayout = null;
    target.betTiePayout = null;
    target.betBankerPayout = null;
    target.betPlayerPairPayout = null;
    target.betBankerPairPayout = null;
  }
}
