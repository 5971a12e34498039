package gameplay.casinomobile.games;

import gameplay.casinomobile.R;

/**
 * Fan Tan bet types "1" to "25", one per FantanResult flag: type n is flag n-1 (ODD is "1", TIE
 * is "25"). The code of type n is 100000 plus n; an unknown code has no name (-1).
 */
public class FantanTypes extends NumberedTypes {

    private static final int[] NAMES = {R.string.name_odd, R.string.name_even,
            R.string.fantan_fan1, R.string.fantan_fan2, R.string.fantan_fan3, R.string.fantan_fan4,
            R.string.fantan_1nim2, R.string.fantan_1nim3, R.string.fantan_1nim4,
            R.string.fantan_2nim1, R.string.fantan_2nim3, R.string.fantan_2nim4,
            R.string.fantan_3nim1, R.string.fantan_3nim2, R.string.fantan_3nim4,
            R.string.fantan_4nim1, R.string.fantan_4nim2, R.string.fantan_4nim3,
            R.string.fantan_kwok12, R.string.fantan_kwok14, R.string.fantan_kwok23,
            R.string.fantan_kwok34, R.string.small, R.string.big, R.string.tie};

    public FantanTypes() {
        this(100000);
    }

    protected FantanTypes(int base) {
        super(base, NAMES, -1);
    }
}
