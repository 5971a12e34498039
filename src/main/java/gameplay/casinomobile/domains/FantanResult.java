/*
 * Represents one Fan-Tan round as a '0'/'1' flag string indexed by the static constants, which
 * cover odd/even, fan 1–4, nim, kwok, small/big and tie positions. It opts out of the coloured
 * trend logic: red, blue, green and equals return false, the tie counter stays 0, and
 * announceResult queues nothing. The pearl label is the fan number, and getTotalValue adds up the
 * card values across every '#'-separated group of cards.
 */
package gameplay.casinomobile.domains;

import android.content.Context;

import gameplay.casinomobile.controls.trends.algorithm.Trendable;
import gameplay.casinomobile.domains.messages.History;

import org.codehaus.jackson.annotate.JsonProperty;

public class FantanResult extends GameResult {

    public static int ODD = 0;
    public static int EVEN = 1;
    public static int FAN1 = 2;
    public static int FAN2 = 3;
    public static int FAN3 = 4;
    public static int FAN4 = 5;
    public static int ONENIM2 = 6;
    public static int ONENIM3 = 7;
    public static int ONENIM4 = 8;
    public static int TWONIM1 = 9;
    public static int TWONIM3 = 10;
    public static int TWONIM4 = 11;
    public static int THREENIM1 = 12;
    public static int THREENIM2 = 13;
    public static int THREENIM4 = 14;
    public static int FOURNIM1 = 15;
    public static int FOURNIM2 = 16;
    public static int FOURNIM3 = 17;
    public static int KWOK1AND2 = 18;
    public static int KWOK1AND4 = 19;
    public static int KWOK2AND3 = 20;
    public static int KWOK3AND4 = 21;
    public static int SMALL = 22;
    public static int BIG = 23;
    public static int TIE = 24;

    public String result;

    public FantanResult() {
    }

    public FantanResult(String result) {
        this.result = result;
    }

    @JsonProperty("roundid")
    public long roundId;

    public int table;
    public String cards;

    public int shoe;
    public int round;

    public boolean hasUpper() {
        return false;
    }

    public boolean hasLower() {
        return false;
    }

    /**
     * The result string must reach every index read, or charAt throws
     * StringIndexOutOfBoundsException.
     */
    public boolean is(int flag) {
        return this.result.charAt(flag) == '1';
    }

    /**
     * Returns the first fan flag that is set, checking 1 to 4 in order, or 0 when none is set. For
     * a result with '0' at indices 2 and 3 and '1' at index 4, the fan is 3.
     */
    public int fan() {
        return is(FAN1) ? 1 : is(FAN2) ? 2 : is(FAN3) ? 3 : is(FAN4) ? 4 : 0;
    }

    /**
     * Boxed Boolean wrappers around the tie, small and big flags.
     */
    public Boolean tie() {
        return is(TIE);
    }

    public Boolean small() {
        return is(SMALL);
    }

    public Boolean big() {
        return is(BIG);
    }

    @Override
    public boolean red() {
        return false;
    }

    @Override
    public boolean blue() {
        return false;
    }

    @Override
    public boolean green() {
        return false;
    }

    /**
     * Always false, so no two Fan-Tan results count as matching for the trend code.
     */
    @Override
    public boolean equals(Trendable object) {
        return false;
    }

    @Override
    public void init() {
    }

    @Override
    public void increaseGreenCount() {
    }

    @Override
    public int greenCount() {
        return 0;
    }

    /**
     * The pearl label is the round's fan.
     */
    @Override
    public String pearlText(Context context) {
        // A result with no fan flag set shows "0".
        return String.valueOf(fan());
    }

    @Override
    public long roundId() {
        return roundId;
    }

    @Override
    public void announceResult() {
    }

    /**
     * Unlike the baccarat point rule, every card's full value is added with no modulo. Each '#'
     * group is parsed with History.parseCards and all groups are summed, so cards worth 3, 5 and
     * 10 give 18.
     */
    public int getTotalValue() {
        int total = 0;
        String[] hands = cards.split("#");
        for (int j = 0; j < hands.length; j++) {
            for (String code : History.parseCards(hands[j])) {
                Card card = new Card(code);
                total += card.getValue();
            }
        }
        return total;
    }
}
