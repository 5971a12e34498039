/*
 * Shows, as large centred white text filling the view, the last card of a Super Hi-Lo result: the
 * rank from RANKS by card value, then the first character of the card code in upper case. An empty
 * card list clears the text, and reset only clears.
 */
package gameplay.casinomobile.controls.basic;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gameplay.casinomobile.domains.Card;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.SuperHiloResult;
import gameplay.casinomobile.domains.messages.History;

/**
 * The Super Hi-Lo desk shown while the video is off: the card of the last round, as rank and suit
 * ("7 H").
 */
public class SuperhiloCard extends RelativeLayout {
    /**
     * Indexed by Card.getValue(): slot 0 is empty, so value 1 maps to "A" and 13 to "K".
     */
    private static final String[] RANKS = {"", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "J", "Q", "K"};

    private final TextView card;

    public SuperhiloCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        card = new TextView(context);
        card.setGravity(Gravity.CENTER);
        card.setTextSize(40);
        card.setTextColor(Color.WHITE);
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void show(GameResult result) {
        String[] codes = History.parseCards(((SuperHiloResult) result).cards);
        // With no parsed codes the view is left blank instead of indexing codes[-1].
        if (codes.length == 0) {
            clear();
            return;
        }
        String code = codes[codes.length - 1];
        // The value must lie in 0 to 13 to index RANKS. A value of 12 and a code whose first
        // character is 's' give "Q S".
        card.setText(RANKS[new Card(code).getValue()] + " " + code.substring(0, 1).toUpperCase());
    }

    public void clear() {
        card.setText("");
    }

    public void reset() {
        clear();
    }
}
