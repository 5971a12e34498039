/*
 * Reads a Super Hi-Lo result string as per-position '1' flags, maps hi to red, lo to blue and
 * seven to green for the trends, and counts greens through mGreenCount.
 */
package gameplay.casinomobile.domains;

import android.content.Context;

import gameplay.casinomobile.controls.trends.algorithm.Trendable;

/**
 * Super Hi-Lo round. Flag positions: 0 hi (8 to K), 1 lo (A to 6), 2 seven. cards is the card
 * drawn.
 */
public class SuperHiloResult extends PlainResult {
    public static int HI = 0;
    public static int LO = 1;
    public static int SEVEN = 2;

    private int mGreenCount;

    public SuperHiloResult() {
    }

    public SuperHiloResult(String result) {
        super(result);
    }

    public boolean is(int flag) {
        // result must be longer than flag; otherwise charAt throws.
        return this.result.charAt(flag) == '1';
    }

    @Override
    public boolean red() {
        return is(HI);
    }

    @Override
    public boolean blue() {
        return is(LO);
    }

    @Override
    public boolean green() {
        return is(SEVEN);
    }

    @Override
    public boolean equals(Trendable object) {
        // Equal only to another Super Hi-Lo result whose three colour flags all match; a null
        // object fails the instanceof test.
        return object instanceof SuperHiloResult && red() == object.red()
                && blue() == object.blue() && green() == object.green();
    }

    @Override
    public void init() {
        mGreenCount = 0;
    }

    @Override
    public void increaseGreenCount() {
        mGreenCount++;
    }

    @Override
    public int greenCount() {
        return mGreenCount;
    }

    @Override
    public String pearlText(Context context) {
        // Hi takes precedence over lo; any result with neither flag shows "7".
        return red() ? "H" : blue() ? "L" : "7";
    }
}
