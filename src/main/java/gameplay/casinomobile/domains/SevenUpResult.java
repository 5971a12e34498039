/*
 * Reads a Seven Up result string as per-position '1' flags, maps banker to red, player to blue and
 * tie to green for the trends, and counts ties through mGreenCount. announceResult works out a
 * hand's point from cards and queues the winner clip followed by the point clip.
 */
package gameplay.casinomobile.domains;

import android.content.Context;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.controls.trends.algorithm.Trendable;
import gameplay.casinomobile.domains.messages.History;

/**
 * Seven Up round. Flag positions: 0 banker, 1 player, 2 tie, 3 Super 7.
 */
public class SevenUpResult extends PlainResult {

    public static int BANKER = 0;
    public static int PLAYER = 1;
    public static int TIE = 2;
    public static int SUPER7 = 3;

    public SevenUpResult() {
    }

    public SevenUpResult(String result) {
        super(result);
    }

    /**
     * Reset by init and raised by increaseGreenCount when the trend logic counts ties on this
     * result.
     */
    private int mGreenCount;

    public boolean is(int flag) {
        // result must be longer than flag; otherwise charAt throws
        // StringIndexOutOfBoundsException.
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

    public boolean isSuper7() {
        return this.is(SUPER7);
    }

    public boolean equals(Trendable object) {
        if (object != null && object instanceof SevenUpResult) {
            SevenUpResult another = (SevenUpResult) object;
            // Two results are equal when their banker, player and tie flags all match; a Super 7
            // flag is not compared.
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
        // Any result that is neither banker nor player shows the tie label.
        return this.isBanker() ? context.getString(R.string.banker_short) : this.isPlayer() ? context.getString(R.string.player_short) : context.getString(R.string.tie_short);
    }

    /**
     * cards holds the player hand, then '#', then the banker hand. A player win speaks the
     * player's point; banker wins and ties speak the banker's.
     */
    public void announceResult() {
        String[] totals = this.cards.split("#");
        // A tie uses the banker hand, totals[1]; a cards string without '#' makes that index
        // throw.
        String[] hands = History.parseCards(isPlayer() ? totals[0] : totals[1]);
        int point = 0;

        for (String code : hands) {
            Card card = new Card(code);
            // Tens and face cards add nothing, and other cards add their rank modulo 10. For
            // example, 9 and 5 give (9 + 5) % 10 = 4, which selects "sfx_point4".
            if (card.getValue() < 10) {
                point = (point + card.getValue()) % 10;
            }
        }
        if (isBanker()) {
            SoundManager.append(R.raw.sfx_banker_wins_on);
        } else if (isPlayer()) {
            SoundManager.append(R.raw.sfx_player_wins_on);
        } else {
            SoundManager.append(R.raw.sfx_tie_on);
        }
        // The point clip is looked up by name, so a clip from sfx_point0 to sfx_point9 must exist.
        SoundManager.appendWithStringID("sfx_point" + point);
    }
}
