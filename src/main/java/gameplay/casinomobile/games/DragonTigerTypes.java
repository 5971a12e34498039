/*
 * Maps Dragon Tiger bet type strings to limit codes, and limit codes to string resource ids,
 * through one static table.
 */
package gameplay.casinomobile.games;

import android.util.SparseArray;

import gameplay.casinomobile.R;

/**
 * Dragon Tiger bet types "1" to "7"; each code is 20000 plus the type's number (link type 2).
 */
public class DragonTigerTypes extends BetTypes {

    private static SparseArray<Integer> mCodeToName = new SparseArray<>();

    static {
        mCodeToName.put(20001, R.string.dragon);
        mCodeToName.put(20002, R.string.tiger);
        mCodeToName.put(20003, R.string.tie);
        mCodeToName.put(20004, R.string.dragon_odd);
        mCodeToName.put(20005, R.string.tiger_odd);
        mCodeToName.put(20006, R.string.dragon_even);
        mCodeToName.put(20007, R.string.tiger_even);
    }

    @Override
    public int typeToName(String type) {
        return codeToName(typeToCode(type));
    }

    @Override
    public int typeToCode(String type) {
        // For example, "3" gives 20003; a type that is not a number makes parseInt throw
        // NumberFormatException.
        return 20000 + Integer.parseInt(type);
    }

    @Override
    public Integer codeToName(int code) {
        // SparseArray.get with no default gives null for a code that has no entry, so typeToName
        // cannot unbox it to int.
        return mCodeToName.get(code);
    }
}
