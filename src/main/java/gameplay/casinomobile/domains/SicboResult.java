package gameplay.casinomobile.domains;

import android.content.Context;

/**
 * Sic Bo round. result holds the three dice as digits, e.g. "246". It stays out of colour trends.
 */
public class SicboResult extends PlainResult {

    public SicboResult() {
    }

    public SicboResult(String result) {
        super(result);
    }

    /**
     * The dice values, one per digit of result.
     */
    public int[] dices() {
        int[] dices = new int[result.length()];
        for (int i = 0; i < dices.length; i++) {
            dices[i] = result.charAt(i) - '0';
        }
        return dices;
    }

    public int total() {
        int total = 0;
        for (int dice : dices()) {
            total += dice;
        }
        return total;
    }

    @Override
    public String pearlText(Context context) {
        return String.valueOf(total());
    }
}
