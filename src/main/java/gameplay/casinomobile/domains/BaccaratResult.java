/*
 * Represents one baccarat round for trend displays and sound announcements. result is a string of
 * '0'/'1' flags indexed by the static constants, and cards holds the player hand and the banker
 * hand separated by '#'. The outcome checks read single flags through is, and red, blue and green
 * map banker, player and tie for the Trendable contract. greenCount is a counter that the caller
 * resets with init and raises with increaseGreenCount. announceResult, isBanker6 and
 * isTieOnNatural split cards, parse each hand with History.parseCards and score it with
 * getCardPoint.
 */
package gameplay.casinomobile.domains;

import android.content.Context;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.controls.trends.algorithm.Trendable;
import gameplay.casinomobile.domains.messages.History;

import org.codehaus.jackson.annotate.JsonProperty;

public class BaccaratResult extends GameResult {

    /**
     * Each constant is a position in the result string, and the flag is the char at that index.
     * These fields are not final, so reassigning one changes which char every check reads.
     */
    public static int BANKER = 0;
    public static int PLAYER = 1;
    public static int TIE = 2;
    public static int BANKER_PAIR = 3;
    public static int PLAYER_PAIR = 4;
    public static int BIG = 5;
    public static int SMALL = 6;
    public static int BANKER_NATURAL_8 = 7;
    public static int PLAYER_NATURAL_8 = 8;
    public static int BANKER_NATURAL_9 = 9;
    public static int PLAYER_NATURAL_9 = 10;

    public String result;

    public BaccaratResult() {
    }

    public BaccaratResult(String result) {
        this.result = result;
    }

    /**
     * Tie counter used by the trend code. It starts at 0 and changes only through init and
     * increaseGreenCount.
     */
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
     * True when the char at that index is '1' and false for any other char. For result "10010",
     * isBanker and isBankerPair are true and isPlayer is false, while isBig throws
     * StringIndexOutOfBoundsException because index 5 is past the end.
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

    public boolean isBig() {
        return this.is(BIG);
    }

    public boolean isSmall() {
        return this.is(SMALL);
    }

    public boolean isBankerNatural8() {
        return this.is(BANKER_NATURAL_8);
    }

    public boolean isPlayerNatural8() {
        return this.is(PLAYER_NATURAL_8);
    }

    public boolean isBankerNatural9() {
        return this.is(BANKER_NATURAL_9);
    }

    public boolean isPlayerNatural9() {
        return this.is(PLAYER_NATURAL_9);
    }

    /**
     * Overloads rather than overrides Object.equals, since the parameter is Trendable. Two results
     * match when their banker, player and tie flags agree, and pair, big/small and natural flags
     * are ignored.
     */
    public boolean equals(Trendable object) {
        if (object != null && object instanceof BaccaratResult) {
            BaccaratResult another = (BaccaratResult) object;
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
     * Tests banker first, then player, and falls back to the tie label for any result with neither
     * flag set.
     */
    public String pearlText(Context context) {
        return this.isBanker() ? context.getString(R.string.banker_short) : this.isPlayer() ? context.getString(R.string.player_short) : context.getString(R.string.tie_short);
    }

    @Override
    public long roundId() {
        return roundId;
    }

    /**
     * Baccarat point of a hand: sum of the values of cards below 10, modulo 10.
     *
     * @param cards Array of string card
     * @return point of the hand, 0 to 9
     */
    private int getCardPoint(String[] cards) {
        int point = 0;

        for (String code : cards) {
            Card card = new Card(code);
            // Subtracting 10 whenever the running sum reaches 10 keeps it equal to the sum mod 10,
            // since each added value is below 10. Cards worth 7, 5 and 9 give 7, then 12→2, then
            // 11→1. Cards whose getValue is 10 or more add nothing.
            if (card.getValue() < 10) {
                point += card.getValue();
                if (point >= 10) {
                    point = point - 10;
                }
            }
        }
        return point;
    }


    public void announceResult() {
        // totals[0] is the player hand and totals[1] the banker hand. If cards has no '#' and
        // player did not win, reading totals[1] throws ArrayIndexOutOfBoundsException.
        String[] totals = this.cards.split("#");
        int point = 0;
        String[] hands;

        // The player hand is scored when player wins. For banker wins and ties alike the banker
        // hand is scored, so a tie is announced with the banker hand's total.
        if (isPlayer()) {
            hands = History.parseCards(totals[0]);
            point = getCardPoint(hands);
        } else {
            hands = History.parseCards(totals[1]);
            point = getCardPoint(hands);
        }
        // Sounds are queued in SoundManager with the winner cue first and then a point cue whose
        // resource name is built from the total, for example "sfx_point7" for 7. A tie at 0 queues
        // one dedicated cue and no point cue.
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

    /**
     * True only for a banker win whose banker hand scores exactly 6. Any other outcome returns
     * false without parsing cards.
     */
    public Boolean isBanker6() {
        String[] totals = this.cards.split("#");
        int point = 0;
        String[] hands;

        if (isBanker()) {
            hands = History.parseCards(totals[1]);
            point = getCardPoint(hands);
            if (point == 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for a tie where at least one side holds exactly two cards and at least one side scores
     * 8 or 9. Both hands are scored even if one holds three cards. For example, a two-card player
     * hand of 4 and 4 (8) against a three-card banker hand totalling 8 returns true.
     */
    public Boolean isTieOnNatural() {
        if (!isTie()) return false;
        String[] totals = this.cards.split("#");
        int playerPoint = 0;
        int bankerPoint = 0;

        String[] playerCards = History.parseCards(totals[0]);
        String[] bankerCards = History.parseCards(totals[1]);

        if (playerCards.length == 2 || bankerCards.length == 2) {
            playerPoint = getCardPoint(playerCards);
            bankerPoint = getCardPoint(bankerCards);

            if (playerPoint >= 8 || bankerPoint >= 8) return true;
        }

        return false;
    }
}
