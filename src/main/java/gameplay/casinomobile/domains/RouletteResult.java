package gameplay.casinomobile.domains;

import android.content.Context;

import gameplay.casinomobile.controls.trends.algorithm.Trendable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Roulette round: result is the winning number, "0" to "36".
 */
public class RouletteResult extends GameResult {
    private static final int[] RED = {1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32,
            34, 36};

    public String result;

    @JsonProperty("roundid")
    public long roundId;

    public int table;
    public String cards;

    public int shoe;
    public int round;

    public RouletteResult() {
    }

    public RouletteResult(String result) {
        this.result = result;
    }

    public int number() {
        return Integer.parseInt(result.trim());
    }

    @Override
    public boolean red() {
        for (int n : RED) {
            if (n == number()) return true;
        }
        return false;
    }

    @Override
    public boolean blue() {
        return number() > 0 && !red();
    }

    @Override
    public boolean green() {
        return number() == 0;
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
        return String.valueOf(number());
    }

    @Override
    public long roundId() {
        return roundId;
    }

    @Override
    public void annouceResult() {
    }
}
