package gameplay.casinomobile.games;

import gameplay.casinomobile.R;

/**
 * Super Three Pictures bet types, as baccarat's: "1" banker, "2" player, "3" tie, "4" banker
 * pair, "5" player pair. The code of type n is 110000 plus n; an unknown code has no name (null).
 */
public class SuperThreepicturesTypes extends BetTypes {

    private static final int BASE = 110000;

    private static final int[] NAMES = {R.string.banker, R.string.player, R.string.tie,
            R.string.b_pair, R.string.p_pair};

    @Override
    public int typeToName(String type) {
        return NAMES[Integer.parseInt(type) - 1];
    }

    @Override
    public int typeToCode(String type) {
        return BASE + Integer.parseInt(type);
    }

    @Override
    public Integer codeToName(int code) {
        int index = code - BASE - 1;
        return index >= 0 && index < NAMES.length ? NAMES[index] : null;
    }
}
