/*
 * Sets the four Seven Up spots, tags "1" to "4", from the matching flags of a SevenUpResult. Each
 * call rewrites every spot, so a false flag deselects a spot left from the last round.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.SevenUpResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * Seven Up bet area: types "1" banker, "2" player, "3" tie, "4" Super 7 (android:tag of each
 * spot).
 */
public class SevenUpBetArea extends BetAreaOptimize {

    public SevenUpBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_sevenup_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        // Any other GameResult subtype fails this cast with a ClassCastException.
        SevenUpResult suResult = (SevenUpResult) result;

        setButtonState("1", suResult.isBanker());
        setButtonState("2", suResult.isPlayer());
        setButtonState("3", suResult.isTie());
        setButtonState("4", suResult.isSuper7());
    }
}
