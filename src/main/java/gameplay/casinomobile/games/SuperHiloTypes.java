package gameplay.casinomobile.games;

import gameplay.casinomobile.R;

/**
 * Super Hi-Lo bet types on the next card: "H" hi (8 to K), "L" lo (A to 6), "X" seven. Their codes
 * are 140001, 140002 and 140003; an unknown code has no name (null).
 */
public class SuperHiloTypes extends BetTypes {

    private static final int BASE = 140000;

    private static final String TYPES = "HLX";

    private static final int[] NAMES = {R.string.hilo_hi, R.string.hilo_lo, R.string.hilo_seven};

    @Override
    public int typeToName(String type) {
        return NAMES[TYPES.indexOf(type)];
    }

    @Override
    public int typeToCode(String type) {
        return BASE + TYPES.indexOf(type) + 1;
    }

    @Override
    public Integer codeToName(int code) {
        int index = code - BASE - 1;
        return index >= 0 && index < NAMES.length ? NAMES[index] : null;
    }
}
