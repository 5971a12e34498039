package gameplay.casinomobile.games;

import gameplay.casinomobile.R;

/**
 * Super Three Pictures bet types, as baccarat's: "1" banker, "2" player, "3" tie, "4" banker
 * pair, "5" player pair. The code of type n is 110000 plus n; an unknown code has no name (null).
 */
public class SuperThreepicturesTypes extends NumberedTypes {

    private static final int[] NAMES = {R.string.banker, R.string.player, R.string.tie,
            R.string.b_pair, R.string.p_pair};

    public SuperThreepicturesTypes() {
        super(110000, NAMES, null);
    }
}
