/*
 * Builds in code a centred column with a row of three square dice images above a white text line,
 * and fills it from a Sic Bo result. show(GameResult) casts the result to SicboResult and passes
 * the drawable prefix, the dice values and a formatted total to the protected show, which finds
 * each image by name at run time. clear hides the dice but keeps their room, and waiting clears
 * the view and then sets the waiting text.
 */
package gameplay.casinomobile.controls.basic;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.SicboResult;
import gameplay.casinomobile.utils.Configuration;

/**
 * The virtual desk shown instead of the video: the round's three dice ("sicbo_dice<n>") with a
 * line of text under them.
 */
public class SicboDices extends RelativeLayout {

    private ImageView[] dices;
    private TextView label;

    public SicboDices(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout row = new LinearLayout(context);
        dices = new ImageView[3];
        // The size from Configuration.toPixels(48) is used for width and height, and an eighth of
        // it is the margin on each side: a size of 96 px gives 12 px on the left and right of each
        // die.
        int size = Configuration.toPixels(48);
        for (int i = 0; i < dices.length; i++) {
            dices[i] = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 8, 0, size / 8, 0);
            row.addView(dices[i], lp);
        }
        column.addView(row);

        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(18);
        column.addView(label);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(column, lp);

        // Starts with the dice INVISIBLE and the label empty, so nothing shows before the first
        // result.
        clear();
    }

    public void show(GameResult result) {
        // Any other GameResult subtype fails this cast with a ClassCastException.
        SicboResult sicbo = (SicboResult) result;
        show("sicbo_dice", sicbo.dices(), getContext().getString(R.string.dice_total, sicbo.total()));
    }

    /**
     * Shows the dice image "<prefix><value>" for each value, with the text under them.
     */
    protected void show(String prefix, int[] values, String text) {
        // The loop runs over the three image views, not over the values, so values past the third
        // are ignored and missing ones become GONE. For example, values {2, 5} show "sicbo_dice2"
        // and "sicbo_dice5" and remove the third slot from the row.
        for (int i = 0; i < dices.length; i++) {
            if (i < values.length) {
                // The drawable name is the prefix with the value appended, looked up in the app's
                // own package: prefix "sicbo_dice" and value 4 give "sicbo_dice4".
                dices[i].setImageResource(getResources().getIdentifier(prefix + values[i], "drawable", getContext().getPackageName()));
                dices[i].setVisibility(VISIBLE);
            } else {
                dices[i].setVisibility(GONE);
            }
        }
        label.setText(text);
    }

    public void clear() {
        for (ImageView dice : dices) {
            // INVISIBLE rather than GONE keeps the row's space, so the label stays in place
            // between rounds.
            dice.setVisibility(INVISIBLE);
        }
        label.setText("");
    }

    /**
     * Bets are closed: no dice yet.
     */
    public void waiting() {
        clear();
        // Must come after clear, which empties the label.
        label.setText(R.string.dice_waiting);
    }
}
