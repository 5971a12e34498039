package gameplay.casinomobile.games;

import gameplay.casinomobile.R;

/**
 * Tambola bet types on the ball drawn (1 to 90): "1" small (1-45), "2" big (46-90), "3" odd,
 * "4" even, "5" to "13" the tens 1-10 ... 81-90. The code of type n is 90000 plus n; an unknown
 * code has no name (-1).
 */
public class TambolaTypes extends NumberedTypes {

    private static final int[] NAMES = {R.string.small, R.string.big, R.string.name_odd,
            R.string.name_even, R.string.tambola_1_10, R.string.tambola_11_20,
            R.string.tambola_21_30, R.string.tambola_31_40, R.string.tambola_41_50,
            R.string.tambola_51_60, R.string.tambola_61_70, R.string.tambola_71_80,
            R.string.tambola_81_90};

    public TambolaTypes() {
        super(90000, NAMES, -1);
    }
}
