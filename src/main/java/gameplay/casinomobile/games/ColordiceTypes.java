package gameplay.casinomobile.games;

import android.util.SparseArray;

import gameplay.casinomobile.R;

/**
 * Color Dice bet types "1" to "6", one per colour; each code is 70000 plus the type's number
 * (link type 7). A code with no name gives -1, as LimitSelector's dice rows expect.
 */
public class ColordiceTypes extends BetTypes {

    private static SparseArray<Integer> mCodeToName = new SparseArray<>();

    static {
        mCodeToName.put(70001, R.string.colordice_yellow);
        mCodeToName.put(70002, R.string.colordice_white);
        mCodeToName.put(70003, R.string.colordice_pink);
        mCodeToName.put(70004, R.string.colordice_blue);
        mCodeToName.put(70005, R.string.colordice_red);
        mCodeToName.put(70006, R.string.colordice_green);
    }

    @Override
    public int typeToName(String type) {
        return codeToName(typeToCode(type));
    }

    @Override
    public int typeToCode(String type) {
        return 70000 + Integer.parseInt(type);
    }

    @Override
    public Integer codeToName(int code) {
        return mCodeToName.get(code, -1);
    }
}
