/*
 * Highlights roulette spots from the winning number. Tags 0 to 36 are straight numbers, and higher
 * tags are outside bets decoded by range; zero loses every outside bet. Every registered tag is
 * parsed as an int, so each spot tag in the layout must be numeric.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.RouletteResult;

/**
 * Roulette bet area: the spots of games.RouletteTypes, tagged in the layout.
 */
public class RouletteBetArea extends BetAreaOptimize {

    public RouletteBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_roulette_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        RouletteResult rouletteResult = (RouletteResult) result;
        int n = rouletteResult.number();

        for (String type : getBetTypesList().keySet()) {
            // Integer.parseInt throws NumberFormatException on a non-numeric tag.
            int t = Integer.parseInt(type);
            boolean won;
            if (t <= 36) {
                won = t == n;
            } else if (n == 0) {
                // Zero loses every outside bet.
                won = false;
            } else if (t <= 38) {
                // Tags 37 and 38 are the colour bets: 37 wins when red() is true, 38 when it is
                // false.
                won = rouletteResult.red() == (t == 37);
            } else if (t <= 40) {
                // Tag 39 wins on odd and 40 on even: n = 7 gives 7 % 2 = 1, so 39 wins.
                won = n % 2 == (t == 39 ? 1 : 0);
            } else if (t <= 42) {
                // Tag 41 wins for 1 to 18 and 42 for 19 to 36.
                won = (n <= 18) == (t == 41);
            } else if (t <= 45) {
                // Tags 43 to 45 are the dozens: n = 25 gives (25 - 1) / 12 = 2, so tag 45 wins.
                won = (n - 1) / 12 == t - 43;
            } else {
                // Tags 46 onward are the columns: n = 25 gives 24 % 3 = 0, so tag 46 wins, and n =
                // 36 gives 35 % 3 = 2, so tag 48 wins.
                won = (n - 1) % 3 == t - 46;
            }
            setButtonState(type, won);
        }
    }
}
