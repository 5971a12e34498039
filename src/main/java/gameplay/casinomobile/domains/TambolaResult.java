package gameplay.casinomobile.domains;

import android.content.Context;

import gameplay.casinomobile.controls.trends.algorithm.Trendable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Tambola round: result is the ball drawn, "1" to "90". Big balls (46-90) show red, small ones
 * blue.
 */
public class TambolaResult extends GameResult {
    public String result;

    @JsonProperty("roundid")
    public long roundId;

    public int table;
    public String cards;

    public int shoe;
    public int round;

    public TambolaResult() {
    }

    public TambolaResult(String result) {
        this.result = result;
    }

    public int number() {
        return Integer.parseInt(result.trim());
    }

    @Override
    public boolean red() {
        return number() > 45;
    }

    @Override
    public boolean blue() {
        return number() <= 45;
    }

    @Override
    public boolean green() {
        return false;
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
