package gameplay.casinomobile.domains;

import android.content.Context;

/**
 * Tambola round: result is the ball drawn, "1" to "90". Big balls (46-90) show red, small ones
 * blue.
 */
public class TambolaResult extends PlainResult {
    public TambolaResult() {
    }

    public TambolaResult(String result) {
        super(result);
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
    public String pearlText(Context context) {
        return String.valueOf(number());
    }
}
