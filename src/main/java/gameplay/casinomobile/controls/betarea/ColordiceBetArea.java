package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.ColordiceResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * Color Dice bet area: types "1" to "6", one per colour as in ColordiceTypes (android:tag of each
 * spot).
 */
public class ColordiceBetArea extends BetAreaOptimize {

    public ColordiceBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_colordice_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        int[] dices = ((ColordiceResult) result).dices();

        // A colour wins when at least one dice shows it.
        for (int colour = 1; colour <= 6; colour++) {
            boolean won = false;
            for (int dice : dices) {
                won |= dice == colour;
            }
            setButtonState(String.valueOf(colour), won);
        }
    }
}
