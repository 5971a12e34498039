/*
 * Represents one Fabulous 4 round, a baccarat variant with the same banker/player/tie and pair
 * flags plus banker and player Fabulous 4 flags at indices 5 and 6 of the '0'/'1' result string.
 * cards holds the player and banker hands joined by '#', and announceResult splits it to score the
 * relevant hand and queue sound cues. Red, blue and green map banker, player and tie for the
 * Trendable contract. The tie counter is reset by init and raised by increaseGreenCount.
 */
package gameplay.casinomobile.domains;

import android.content.Context;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.controls.trends.algorithm.Trendable;
import gameplay.casinomobile.domains.messages.History;

import org.codehaus.jackson.annotate.JsonProperty;

public class Fabulous4Result extends GameResult {

    public static int BANKER = 0;
    public static int PLAYER = 1;
    public static int TIE = 2;
    public static int BANKER_PAIR = 3;
    public static int PLAYER_PAIR = 4;
    public static int BANKER_FABULOUS4 = 5;
    public static int PLAYER_FABULOUS4 = 6;

    public String result;

    public Fabulous4Result() {
    }

    public Fabulous4Result(String result) {
        this.result = result;
    }

    private int mGreenCount;

    @JsonProperty("roundid")
    public long roundId;

    public int table;
    public String cards;

    public int shoe;
    public int round;

    public boolean hasUpper() {
        return this.isBankerPair();
    }

    public boolean hasLower() {
        return isPlayerPair();
    }

    /**
     * Needs a result string longer than flag, or charAt throws. For "1000010", isBanker and
     * isBankerFabulous4 are true.
     */
    public boolean is(int flag) {
        return this.result.charAt(flag) == '1';
    }

    public boolean red() {
        return this.isBanker();
    }

    public boolean isBanker() {
        return this.is(BANKER);
    }

    public boolean green() {
        return isTie();
    }

    public boolean blue() {
        return this.isPlayer();
    }

    public boolean isPlayer() {
        return this.is(PLAYER);
    }

    public boolean isTie() {
        return this.is(TIE);
    }

    public boolean isBankerPair() {
        return this.is(BANKER_PAIR);
    }

    public boolean isPlayerPair() {
        return this.is(PLAYER_PAIR);
    }

    public boolean isBankerFabulous4() {
        return this.is(BANKER_FABULOUS4);
    }

    public boolean isPlayerFabulous4() {
        return this.is(PLAYER_FABULOUS4);
    }

    /**
     * Overload on Trendable that compares only the banker, player and tie flags of another
     * Fabulous4Result. Pair and Fabulous 4 flags are ignored.
     */
    public boolean equals(Trendable object) {
        if (object != null && object instanceof Fabulous4Result) {
            Fabulous4Result another = (Fabulous4Result) object;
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

    /**
     * Falls back to the tie label whenever neither banker nor player is flagged.
     */
    public String pearlText(Context context) {
        return this.isBanker() ? context.getString(R.string.banker_short) : this.isPlayer() ? context.getString(R.string.player_short) : context.getString(R.string.tie_short);
    }

    @Override
    public long roundId() {
        return roundId;
    }


    public void announceResult() {
        // Index 0 is the player hand and index 1 the banker hand. The banker hand is scored for
        // banker wins and for ties.
        String[] totals = this.cards.split("#");
        int point = 0;
        String[] hands;

        if (isPlayer()) {
            hands = History.parseCards(totals[0]);
        } else {
            hands = History.parseCards(totals[1]);
        }

        // Uses the same point rule as baccarat, inline: values under 10 are summed, and 10 is
        // taken off whenever the sum reaches 10. Cards worth 9, 8 and 3 give 9, then 17→7, then
        // 10→0. Cards valued 10 or more add nothing.
        for (String code : hands) {
            Card card = new Card(code);
            if (card.getValue() < 10) {
                point += card.getValue();
                if (point >= 10) {
                    point = point - 10;
                }
            }
        }
        // The winner cue is queued before the point cue named "sfx_point" plus the total. A tie at
        // 0 queues only the dedicated tie cue.
        if (isBanker()) {
            SoundManager.append(R.raw.sfx_banker_wins_on);
            SoundManager.appendWithStringID("sfx_point" + point);
        } else if (isPlayer()) {
            SoundManager.append(R.raw.sfx_player_wins_on);
            SoundManager.appendWithStringID("sfx_point" + point);
        } else {
            if (point == 0) {
                SoundManager.append(R.raw.sfx_tie_on_baccarat);
            } else {
                SoundManager.append(R.raw.sfx_tie_on);
                SoundManager.appendWithStringID("sfx_point" + point);
            }
        }
    }
}
