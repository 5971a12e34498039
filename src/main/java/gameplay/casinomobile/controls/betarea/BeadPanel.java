package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.TextView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.Card;

/**
 * The beads of the Super Fan Tan cards opened so far (a card's value in beads, by position), with
 * the fan they make: the total modulo 4, 4 for none left over.
 */
public class BeadPanel extends TextView {

    private final SparseIntArray beads = new SparseIntArray();

    public BeadPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        clear();
    }

    public void add(int pos, String cardCode) {
        beads.put(pos, new Card(cardCode).getValue());
        refresh();
    }

    public void remove(int pos) {
        beads.delete(pos);
        refresh();
    }

    public void clear() {
        beads.clear();
        refresh();
    }

    private void refresh() {
        int total = 0;
        for (int i = 0; i < beads.size(); i++) {
            total += beads.valueAt(i);
        }
        int fan = total % 4 == 0 ? 4 : total % 4;
        setText(beads.size() == 0 ? "" : getContext().getString(R.string.bead_panel, total, fan));
    }
}
