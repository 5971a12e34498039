/*
 * Derives every winning Sic Bo spot from the dice: per-face counts and the total drive big/small,
 * odd/even, totals, any and specific triples, doubles, singles and two-face combinations.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.SicboResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * Sic Bo bet area; the types are listed in SicboTypes (android:tag of each spot). The winning
 * spots are worked out from the dice.
 */
public class SicboBetArea extends BetAreaOptimize {

    public SicboBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_sicbo_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        int[] dices = ((SicboResult) result).dices();
        // Indexed by face 1 to 6, with slot 0 unused; a die above 6 would overflow the array.
        int[] counts = new int[7];
        int total = 0;
        for (int dice : dices) {
            counts[dice]++;
            total += dice;
        }
        // Checking the first die is enough, since a triple means that die's face appears three
        // times.
        boolean triple = counts[dices[0]] == 3;

        // Big, small, odd and even lose on any triple.
        setButtonState("1", !triple && total >= 11);
        setButtonState("2", !triple && total <= 10);
        setButtonState("3", !triple && total % 2 == 1);
        setButtonState("4", !triple && total % 2 == 0);
        for (int t = 4; t <= 17; t++) {
            // Totals 4 to 17 use tags "5" to "18": a total of 10 selects tag "11".
            setButtonState(String.valueOf(t + 1), total == t);
        }
        setButtonState("19", triple);

        // Pairs of distinct faces take tags 38 upward in the order (1,2), (1,3) … (5,6), which is
        // 15 pairs ending at 52.
        int combo = 38;
        for (int n = 1; n <= 6; n++) {
            // For face n, the specific triple is tag 19 + n, the double is 25 + n and the single
            // is 31 + n. Dice 3, 3, 5 select 28, 34, 36 and combination 48.
            setButtonState(String.valueOf(19 + n), counts[n] == 3);
            setButtonState(String.valueOf(25 + n), counts[n] >= 2);
            setButtonState(String.valueOf(31 + n), counts[n] >= 1);
            for (int m = n + 1; m <= 6; m++) {
                setButtonState(String.valueOf(combo++), counts[n] > 0 && counts[m] > 0);
            }
        }
    }
}
