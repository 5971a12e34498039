package gameplay.casinomobile.games;

import android.util.SparseArray;

import gameplay.casinomobile.R;

/**
 * Fabulous 4 bet types "1" to "7" (banker, player, tie, banker pair, player pair, banker and
 * player Fabulous 4); each code is 120000 plus the type's number (link type 12).
 */
public class Fabulous4Types extends BetTypes {

    private static SparseArray<Integer> mCodeToName = new SparseArray<>();

    static {
        mCodeToName.put(120001, R.string.banker);
        mCodeToName.put(120002, R.string.player);
        mCodeToName.put(120003, R.string.tie);
        mCodeToName.put(120004, R.string.b_pair);
        mCodeToName.put(120005, R.string.p_pair);
        mCodeToName.put(120006, R.string.b_fabulous4);
        mCodeToName.put(120007, R.string.p_fabulous4);
    }

    @Override
    public int typeToName(String type) {
        return codeToName(typeToCode(type));
    }

    @Override
    public int typeToCode(String type) {
        return 120000 + Integer.parseInt(type);
    }

    @Override
    public Integer codeToName(int code) {
        return mCodeToName.get(code);
    }
}
