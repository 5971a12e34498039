/*
 * Represents one Dragon Tiger round for trend displays and sound announcements, with outcomes held
 * as '0'/'1' flags in the result string. Index 0 is dragon, 1 tiger and 2 tie; indices 3 and 5 are
 * dragon odd and even, and 4 and 6 are tiger odd and even. Red, blue and green map dragon, tiger
 * and tie for the Trendable contract, and the tie counter is reset by init and raised by
 * increaseGreenCount.
 */
package gameplay.casinomobile.domains;

import android.content.Context;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.controls.trends.algorithm.Trendable;

import org.codehaus.jackson.annotate.JsonProperty;

public class DragonTigerResult extends GameResult {
    public String result;

    public DragonTigerResult() {
    }

    public DragonTigerResult(String result) {
        this.result = result;
    }

    private int mGreenCount;

    @JsonProperty("roundid")
    public long roundId;

    public int table;
    public String cards;

    public int shoe;
    public int round;

    /**
     * This result has no pair flags, so both corner markers are always off.
     */
    public boolean hasUpper() {
        return false;
    }

    public boolean hasLower() {
        return false;
    }

    /**
     * charAt throws if the result string is shorter than flag + 1. For "0100000", isTiger is true
     * and every other check is false.
     */
    public boolean is(int flag) {
        return this.result.charAt(flag) == '1';
    }

    public boolean red() {
        return this.isDragon();
    }

    public boolean green() {
        return isTie();
    }

    public boolean blue() {
        return this.isTiger();
    }

    public boolean isDragon() {
        return this.is(0);
    }

    public boolean isTie() {
        return this.is(2);
    }

    public boolean isTiger() {
        return this.is(1);
    }

    /**
     * Overload taking Trendable. It matches only another DragonTigerResult with the same dragon,
     * tiger and tie flags, and ignores the odd/even flags.
     */
    public boolean equals(Trendable object) {
        if (object != null && object instanceof DragonTigerResult) {
            DragonTigerResult another = (DragonTigerResult) object;
            return this.red() == another.red() &&
                    this.blue() == another.blue() &&
                    this.green() == another.green();
        }
        return false;
    }

    @Override
    public void init() {
        this.mGreenCount = 0;
    }

    @Override
    public void increaseGreenCount() {
        this.mGreenCount++;
    }

    @Override
    public int greenCount() {
        return mGreenCount;
    }

    public String pearlText(Context context) {
        return this.isDragon() ? context.getString(R.string.dragon_short) : this.isTiger() ?
                context.getString(R.string.tiger_short) : context.getString(R.string.tie_short);
    }

    @Override
    public long roundId() {
        return roundId;
    }

    public boolean isDragonOdd() {
        return this.is(3);
    }

    public boolean isDragonEven() {
        return this.is(5);
    }

    public boolean isTigerOdd() {
        return this.is(4);
    }

    public boolean isTigerEven() {
        return this.is(6);
    }

    /**
     * Tiger is tested first, so a string with both flags set announces tiger, and one with neither
     * flag plays the tie cue. Unlike baccarat, no point cue is queued and cards is not read.
     */
    public void announceResult() {
        if (isTiger()) {
            SoundManager.append(R.raw.sfx_tiger_wins);
        } else if (isDragon()) {
            SoundManager.append(R.raw.sfx_dragon_wins);
        } else {
            SoundManager.append(R.raw.sfx_tie);
        }
    }
}
