package gameplay.casinomobile.games;

import gameplay.casinomobile.R;

/**
 * Roulette bet types: "0" to "36" straight up, "37" red, "38" black, "39" odd, "40" even,
 * "41" small (1-18), "42" big (19-36), "43" to "45" the dozens, "46" to "48" the columns. Limits
 * are kept per kind of bet: 40001 straight up, 40002 red/black, 40003 odd/even, 40004 small/big,
 * 40005 dozen, 40006 column. An unknown code has no name (-1).
 */
public class RouletteTypes extends BetTypes {

    private static final int BASE = 40000;

    private static final int[] NAMES = {R.string.roulette_straight, R.string.roulette_red_black,
            R.string.roulette_odd_even, R.string.roulette_small_big, R.string.roulette_dozen,
            R.string.roulette_column};

    @Override
    public int typeToName(String type) {
        return codeToName(typeToCode(type));
    }

    @Override
    public int typeToCode(String type) {
        int n = Integer.parseInt(type);
        if (n <= 36) return BASE + 1;
        // 37-38 red/black, 39-40 odd/even, 41-42 small/big, 43-45 dozens, 46-48 columns.
        if (n <= 42) return BASE + 2 + (n - 37) / 2;
        return n <= 45 ? BASE + 5 : BASE + 6;
    }

    @Override
    public Integer codeToName(int code) {
        int index = code - BASE - 1;
        return index >= 0 && index < NAMES.length ? NAMES[index] : -1;
    }
}
