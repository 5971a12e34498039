package gameplay.casinomobile.domains;

import android.content.Context;

import gameplay.casinomobile.controls.trends.algorithm.Trendable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Color Dice round, built from the dealt dice: one digit per dice, each a colour 1 to 6 (yellow,
 * white, pink, blue, red, green), e.g. "154". It stays out of colour trends.
 */
public class ColordiceResult extends GameResult {

    private static final String COLOURS = "YWPBRG";

    public String result;

    public ColordiceResult() {
    }

    public ColordiceResult(String cards) {
        this.cards = cards;
    }

    @JsonProperty("roundid")
    public long roundId;

    public int table;
    public String cards;

    public int shoe;
    public int round;

    /**
     * The colour of each dice, one per digit of cards.
     */
    public int[] dices() {
        int[] dices = new int[cards.length()];
        for (int i = 0; i < dices.length; i++) {
            dices[i] = cards.charAt(i) - '0';
        }
        return dices;
    }

    @Override
    public boolean hasUpper() {
        return false;
    }

    @Override
    public boolean hasLower() {
        return false;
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
     * The colours' initials, e.g. "YRB".
     */
    @Override
    public String pearlText(Context context) {
        StringBuilder text = new StringBuilder();
        for (int dice : dices()) {
            text.append(COLOURS.charAt(dice - 1));
        }
        return text.toString();
    }

    @Override
    public long roundId() {
        return roundId;
    }

    @Override
    public void annouceResult() {
    }
}
