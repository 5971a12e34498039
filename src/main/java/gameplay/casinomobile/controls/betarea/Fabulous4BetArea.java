/*
 * Maps a Fabulous 4 result onto the seven tagged spots of its layout, each spot's selected state
 * taken from one result flag. Each call rewrites all seven spots, so a spot selected in the last
 * round is cleared when its flag is false.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.Fabulous4Result;
import gameplay.casinomobile.domains.GameResult;

/**
 * Fabulous 4 bet area: types "1" banker, "2" player, "3" tie, "4" banker pair, "5" player pair,
 * "6" banker Fabulous 4, "7" player Fabulous 4 (android:tag of each spot).
 */
public class Fabulous4BetArea extends BetAreaOptimize {

    public Fabulous4BetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        // Called from the BetAreaOptimize constructor before this subclass is initialised, so it
        // only returns the layout constant.
        return R.layout.view_fabulous4_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        // Any other GameResult subtype fails this cast with a ClassCastException.
        Fabulous4Result f4Result = (Fabulous4Result) result;

        // setButtonState does nothing for a type that has no tagged spot in the layout.
        setButtonState("1", f4Result.isBanker());
        setButtonState("2", f4Result.isPlayer());
        setButtonState("3", f4Result.isTie());
        setButtonState("4", f4Result.isBankerPair());
        setButtonState("5", f4Result.isPlayerPair());
        setButtonState("6", f4Result.isBankerFabulous4());
        setButtonState("7", f4Result.isPlayerFabulous4());
    }
}
