package gameplay.casinomobile.domains;

import android.content.Context;

/**
 * Color Dice round, built from the dealt dice: one digit per dice, each a colour 1 to 6 (yellow,
 * white, pink, blue, red, green), e.g. "154". It stays out of colour trends.
 */
public class ColordiceResult extends PlainResult {

    private static final String COLOURS = "YWPBRG";

    public ColordiceResult() {
    }

    public ColordiceResult(String cards) {
        this.cards = cards;
    }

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
}
