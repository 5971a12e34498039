/*
 * Sets the five Super Three Pictures spots, tags "1" to "5", from the banker, player, tie and pair
 * flags of a baccarat result. Each call rewrites every spot.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.BaccaratResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * Super Three Pictures bet area: banker, player, tie and the pairs (games.SuperThreepicturesTypes).
 */
public class SuperThreepicturesBetArea extends BetAreaOptimize {

    public SuperThreepicturesBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_super_threepictures_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        // The result must be a BaccaratResult; any other GameResult subtype fails this cast with a
        // ClassCastException.
        BaccaratResult brResult = (BaccaratResult) result;
        setButtonState("1", brResult.isBanker());
        setButtonState("2", brResult.isPlayer());
        setButtonState("3", brResult.isTie());
        setButtonState("4", brResult.isBankerPair());
        setButtonState("5", brResult.isPlayerPair());
    }
}
