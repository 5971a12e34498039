/*
 * Converts Sic Bo bet types to limit codes, and codes to string resource ids, through one array
 * indexed by type minus one.
 */
package gameplay.casinomobile.games;

import gameplay.casinomobile.R;

/**
 * Sic Bo bet types "1" to "52": 1 big, 2 small, 3 odd, 4 even, 5-18 totals 4 to 17, 19 any triple,
 * 20-25 triples 1 to 6, 26-31 doubles 1 to 6, 32-37 singles 1 to 6, 38-52 the two-dice
 * combinations 1&2, 1&3 ... 5&6. Each code is 30000 plus the type's number (link type 3). A code
 * with no name gives -1, as LimitSelector's dice rows expect.
 */
public class SicboTypes extends BetTypes {

    /**
     * The order must follow the type numbering: index i holds the name of type i+1. That makes 4 +
     * 14 totals + 1 + 6 + 6 + 6 + 15 combinations = 52 entries.
     */
    private static final int[] NAMES = {
            R.string.sicbo_big, R.string.sicbo_small, R.string.sicbo_odd, R.string.sicbo_even,
            R.string.sicbo_total_4, R.string.sicbo_total_5, R.string.sicbo_total_6, R.string.sicbo_total_7,
            R.string.sicbo_total_8, R.string.sicbo_total_9, R.string.sicbo_total_10, R.string.sicbo_total_11,
            R.string.sicbo_total_12, R.string.sicbo_total_13, R.string.sicbo_total_14, R.string.sicbo_total_15,
            R.string.sicbo_total_16, R.string.sicbo_total_17, R.string.sicbo_any_triple, R.string.sicbo_triple_1,
            R.string.sicbo_triple_2, R.string.sicbo_triple_3, R.string.sicbo_triple_4, R.string.sicbo_triple_5,
            R.string.sicbo_triple_6, R.string.sicbo_double_1, R.string.sicbo_double_2, R.string.sicbo_double_3,
            R.string.sicbo_double_4, R.string.sicbo_double_5, R.string.sicbo_double_6, R.string.sicbo_single_1,
            R.string.sicbo_single_2, R.string.sicbo_single_3, R.string.sicbo_single_4, R.string.sicbo_single_5,
            R.string.sicbo_single_6, R.string.sicbo_combo_1_2, R.string.sicbo_combo_1_3, R.string.sicbo_combo_1_4,
            R.string.sicbo_combo_1_5, R.string.sicbo_combo_1_6, R.string.sicbo_combo_2_3, R.string.sicbo_combo_2_4,
            R.string.sicbo_combo_2_5, R.string.sicbo_combo_2_6, R.string.sicbo_combo_3_4, R.string.sicbo_combo_3_5,
            R.string.sicbo_combo_3_6, R.string.sicbo_combo_4_5, R.string.sicbo_combo_4_6, R.string.sicbo_combo_5_6
    };

    @Override
    public int typeToName(String type) {
        // Because the lookup goes through the code, an out-of-range type such as "60" gives -1
        // rather than an index error.
        return codeToName(typeToCode(type));
    }

    @Override
    public int typeToCode(String type) {
        // No range check is made here: "60" gives 30060, and codeToName turns that into -1.
        return 30000 + Integer.parseInt(type);
    }

    @Override
    public Integer codeToName(int code) {
        // For example, code 30005 gives type 5, which is NAMES[4], total 4. Codes 30000 and 30053
        // fall outside 1..52 and give -1.
        int type = code - 30000;
        return (type >= 1 && type <= NAMES.length) ? NAMES[type - 1] : -1;
    }
}
