/*
 * Marks which spots a Three Pictures result wins: three spots for each of the three players, then
 * the dealer's pair plus spot.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.ThreepicturesResult;

/**
 * Three Pictures bet area: the spots of games.ThreepicturesTypes, tagged in the layout.
 */
public class ThreepicturesBetArea extends BetAreaOptimize {

    public ThreepicturesBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_threepictures_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        ThreepicturesResult tpResult = (ThreepicturesResult) result;
        // Each player p owns three consecutive tags: 3p-2 for the win, 3p-1 for pair plus and 3p
        // for three picture. Player 2 uses 4, 5 and 6, and player 3 ends at 9, so the dealer's
        // spot takes tag 10.
        for (int p = 1; p <= 3; p++) {
            setButtonState(String.valueOf(3 * p - 2), tpResult.win(p));
            setButtonState(String.valueOf(3 * p - 1), tpResult.pairPlus(p));
            setButtonState(String.valueOf(3 * p), tpResult.threePicture(p));
        }
        setButtonState("10", tpResult.dealerPairPlus());
    }
}
