/*
 * Maps a roulette number to trend colours: numbers on the red list are red, any other nonzero
 * number is blue, and zero is green.
 */
package gameplay.casinomobile.domains;

import android.content.Context;

/**
 * Roulette round: result is the winning number, "0" to "36".
 */
public class RouletteResult extends PlainResult {
    private static final int[] RED = {1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32,
            34, 36};

    public RouletteResult() {
    }

    public RouletteResult(String result) {
        super(result);
    }

    public int number() {
        // Leading and trailing spaces are trimmed; a non-numeric result throws
        // NumberFormatException.
        return Integer.parseInt(result.trim());
    }

    @Override
    public boolean red() {
        // Linear scan of the red numbers; for example, 17 is not in the list, so it is blue.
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
    public String pearlText(Context context) {
        return String.valueOf(number());
    }
}
