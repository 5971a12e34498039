package gameplay.casinomobile.games;

import android.util.SparseArray;

import gameplay.casinomobile.R;

/**
 * Seven Up bet types "1" banker, "2" player, "3" tie, "4" Super 7; each code is 50000 plus the
 * type's number (link type 5).
 */
public class SevenUpTypes extends BetTypes {

    private static SparseArray<Integer> mCodeToName = new SparseArray<>();

    static {
        mCodeToName.put(50001, R.string.banker);
        mCodeToName.put(50002, R.string.player);
        mCodeToName.put(50003, R.string.tie);
        mCodeToName.put(50004, R.string.super7);
    }

    @Override
    public int typeToName(String type) {
        return codeToName(typeToCode(type));
    }

    @Override
    public int typeToCode(String type) {
        return 50000 + Integer.parseInt(type);
    }

    @Override
    public Integer codeToName(int code) {
        return mCodeToName.get(code);
    }
}
