package gameplay.casinomobile.domains;

import android.content.Context;

import gameplay.casinomobile.controls.trends.algorithm.Trendable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Sic Bo round. result holds the three dice as digits, e.g. "246". It stays out of colour trends.
 */
public class SicboResult extends GameResult {

    public String result;

    public SicboResult() {
    }

    public SicboResult(String result) {
        this.result = result;
    }

    @JsonProperty("roundid")
    public long roundId;

    public int table;
    public String cards;

    public int shoe;
    public int round;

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
    public boolean hasUpper() {
        return false;
    }

    @Override
    public boolean hasLower() {
        return false;
    }

    @Override
    public boolean red() {
        return false;
    }

    @Override
    public boolean blue() {
        return false;
    }

    @Override
    public boolean green() {
        return false;
    }

    @Override
    public boolean equals(Trendable object) {
        return false;
    }

    @Override
    public void init() {
    }

    @Override
    public void increaseGreenCount() {
    }

    @Override
    public int greenCount() {
        return 0;
    }

    @Override
    public String pearlText(Context context) {
        return String.valueOf(total());
    }

    @Override
    public long roundId() {
        return roundId;
    }

    @Override
    public void annouceResult() {
    }
}
