/*
 * Maps baccarat bet type strings to numeric bet codes and numeric codes to string resource IDs,
 * both through tables filled once in the static initializer. A caller first turns a type such as
 * "4" into its code with typeToCode and then turns that code into a display label with codeToName.
 * Each code is 10000 plus the numeric value of its type string, so "4" becomes 10004, which
 * becomes R.string.b_pair.
 */
package gameplay.casinomobile.games;

import android.util.SparseArray;

import gameplay.casinomobile.R;

import java.util.HashMap;

public class BaccaratTypes extends BetTypes {

    /**
     * These values are read into the lookup tables during class initialization, so reassigning
     * these non-final fields later does not change any lookup.
     */
    public static String BANKER = "1";
    public static String PLAYER = "2";
    public static String TIE = "3";
    public static String BANKER_PAIR = "4";
    public static String PLAYER_PAIR = "5";
    public static String BIG = "6";
    public static String SMALL = "7";
    public static String BANKER_NATURAL8 = "8";
    public static String PLAYER_NATURAL8 = "9";
    public static String BANKER_NATURAL9 = "10";
    public static String PLAYER_NATURAL9 = "11";
    public static String SUPER6 = "12";

    /**
     * Codes share a 10000 base with the type number added, for example TIE "3" becomes 10003.
     */
    public static int BANKER_CODE = 10001;
    public static int PLAYER_CODE = 10002;
    public static int TIE_CODE = 10003;
    public static int BANKER_PAIR_CODE = 10004;
    public static int PLAYER_PAIR_CODE = 10005;
    public static int BIG_CODE = 10006;
    public static int SMALL_CODE = 10007;
    public static int BANKER_NATURAL8_CODE = 10008;
    public static int PLAYER_NATURAL8_CODE = 10009;
    public static int BANKER_NATURAL9_CODE = 10010;
    public static int PLAYER_NATURAL9_CODE = 10011;
    public static int SUPER6_CODE = 10012;

    /**
     * Keyed by bet code, holding the string resource ID of the bet's label.
     */
    private static SparseArray<Integer> mCodeToName = new SparseArray<>();
    /**
     * Keyed by the type strings above, holding the matching bet code.
     */
    private static HashMap<String, Integer> mTypeToCode;

    static {

        mCodeToName.put(BANKER_CODE, R.string.banker);
        mCodeToName.put(PLAYER_CODE, R.string.player);
        mCodeToName.put(TIE_CODE, R.string.tie);
        mCodeToName.put(BANKER_PAIR_CODE, R.string.b_pair);
        mCodeToName.put(PLAYER_PAIR_CODE, R.string.p_pair);
        mCodeToName.put(BIG_CODE, R.string.big);
        mCodeToName.put(SMALL_CODE, R.string.small);
        mCodeToName.put(BANKER_NATURAL8_CODE, R.string.b_natural8);
        mCodeToName.put(PLAYER_NATURAL8_CODE, R.string.p_natural8);
        mCodeToName.put(BANKER_NATURAL9_CODE, R.string.b_natural9);
        mCodeToName.put(PLAYER_NATURAL9_CODE, R.string.p_natural9);
        mCodeToName.put(SUPER6_CODE, R.string.super6);
        // The map is created here rather than at its declaration, and it must be filled before any
        // lookup method runs.
        mTypeToCode = new HashMap<>();
        mTypeToCode.put(BANKER, BANKER_CODE);
        mTypeToCode.put(PLAYER, PLAYER_CODE);
        mTypeToCode.put(TIE, TIE_CODE);
        mTypeToCode.put(BANKER_PAIR, BANKER_PAIR_CODE);
        mTypeToCode.put(PLAYER_PAIR, PLAYER_PAIR_CODE);
        mTypeToCode.put(BIG, BIG_CODE);
        mTypeToCode.put(SMALL, SMALL_CODE);
        mTypeToCode.put(BANKER_NATURAL8, BANKER_NATURAL8_CODE);
        mTypeToCode.put(PLAYER_NATURAL8, PLAYER_NATURAL8_CODE);
        mTypeToCode.put(BANKER_NATURAL9, BANKER_NATURAL9_CODE);
        mTypeToCode.put(PLAYER_NATURAL9, PLAYER_NATURAL9_CODE);
        mTypeToCode.put(SUPER6, SUPER6_CODE);
    }

    @Override
    public int typeToName(String type) {
        //do nothing.
        return 0;
    }

    @Override
    public int typeToCode(String type) {
        // Looks the type string up by equals, so "12" resolves to SUPER6_CODE (10012).
        return mTypeToCode.get(type);
    }

    @Override
    public Integer codeToName(int code) {
        // SparseArray.get returns null for a code that was never registered, which is why the
        // return type is Integer rather than int.
        return mCodeToName.get(code);
    }
}
