package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.Card;

/**
 * The cards dealt from the Super Hi-Lo shoe (one deck), by position, with how many sevens are
 * left. A new shoe resets it.
 */
public class HiloCardPanel extends TextView {
    private static final int SEVENS = 4;

    private final SparseArray<String> cards = new SparseArray<>();

    public HiloCardPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void place(int pos, String card, boolean animate) {
        cards.put(pos, card);
        refresh();
    }

    public void reset() {
        cards.clear();
        refresh();
    }

    /**
     * The seven bet takes chips only while a seven is left in the shoe.
     */
    public boolean is7available() {
        return sevensLeft() > 0;
    }

    private int sevensLeft() {
        int left = SEVENS;
        for (int i = 0; i < cards.size(); i++) {
            if (new Card(cards.valueAt(i)).getValue() == 7) left--;
        }
        return left;
    }

    private void refresh() {
        setText(getContext().getString(R.string.hilo_card_panel, cards.size(), sevensLeft()));
    }
}
