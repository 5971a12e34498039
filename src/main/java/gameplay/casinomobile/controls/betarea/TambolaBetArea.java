/*
 * For a drawn number, works out which of the thirteen tagged spots win: low half (up to 45) or
 * high half, odd or even, and one of nine tens.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.TambolaResult;

/**
 * Tambola bet area: the spots of games.TambolaTypes, tagged in the layout.
 */
public class TambolaBetArea extends BetAreaOptimize {

    public TambolaBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_tambola_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        int n = ((TambolaResult) result).number();

        setButtonState("1", n <= 45);
        setButtonState("2", n > 45);
        setButtonState("3", n % 2 == 1);
        setButtonState("4", n % 2 == 0);
        for (int t = 5; t <= 13; t++) {
            // Spots 5 to 13 are the tens: (n - 1) / 10 is 0 for 1 to 10, so 37 gives 36 / 10 = 3
            // and wins spot 8, while 90 gives 8 and wins spot 13.
            setButtonState(String.valueOf(t), (n - 1) / 10 == t - 5);
        }
    }
}
