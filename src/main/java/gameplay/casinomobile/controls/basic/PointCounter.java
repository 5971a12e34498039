/*
 * Shows a point total for cards placed at numbered positions. place and remove update two
 * position-to-value maps, and a Calculator turns the map that is visible so far into the displayed
 * text. cards holds every placed card at once, while a delayed card reaches tempCards only after
 * three seconds, so the shown point lags for it. Baccarat scoring is used when no calculator has
 * been set.
 */
package gameplay.casinomobile.controls.basic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gameplay.casinomobile.R;
import gameplay.casinomobile.utils.Configuration;

public class PointCounter extends LinearLayout {

    /**
     * All placed cards by position; tempCards holds only those the display has caught up with, and
     * is the map the calculator reads.
     */
    SparseIntArray cards = new SparseIntArray();
    SparseIntArray tempCards = new SparseIntArray();

    public Calculator calculator;

    @BindView(R.id.label) TextView label;
    @BindView(R.id.point) TextView point;

    public PointCounter(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context, attrs);
    }

    private void calculate() {
        // Set only on first use, so a calculator assigned any time before the first calculation is
        // the one used.
        if (calculator == null) {
            calculator = new BaccaratPointCalculator();
        }
        point.setText(String.valueOf(calculator.execute(tempCards)));
    }

    private void initialize(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_point_counter, this);

        ButterKnife.bind(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PointCounter);

        // Styled attributes are read by index 0 to 2: label text, point colour and point size, the
        // last two with defaults.
        label.setText(a.getString(0));
        label.setVisibility( View.GONE);

        point.setTextColor(a.getColor(1, getResources().getColor(R.color.player)));
        // getDimension gives pixels, hence COMPLEX_UNIT_PX; the fallback is 22 passed through
        // Configuration.toPixels.
        point.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)a.getDimension(2, Configuration.toPixels(22)));

        a.recycle();

        // reset writes "0" directly without calling the calculator.
        reset();
    }

    public int cardSize() {
        return cards.size();
    }

    /**
     * 放牌
     */
    public void place(final int pos, int value, boolean delay) {
        cards.put(pos, value);

        // After 3000 ms the value is read again from cards, so a card removed or reset in the
        // meantime (read as -1) never reaches tempCards, and a later place at the same position
        // wins; calculate still runs either way.
        if (delay) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int value = cards.get(pos, -1);
                    if (value >= 0) {
                        tempCards.put(pos, value);
                    }
                    calculate();
                }
            }, 3000);
        } else {
            tempCards.put(pos, value);
            calculate();
        }
    }

    public void remove(int pos) {
        cards.delete(pos);
        tempCards.delete(pos);

        calculate();
    }

    public void reset() {
        point.setText("0");
        cards.clear();
        tempCards.clear();
    }

    public interface Calculator {
        String execute(SparseIntArray cards);
    }

    public static class BaccaratPointCalculator implements Calculator {
        @Override
        public String execute(SparseIntArray cards) {
            int point = 0;
            for (int i = 0; i < cards.size(); i++) {
                point += cards.valueAt(i);
            }
            // Sum of all values mod 10: cards 7 and 8 give 15, shown as "5".
            return String.valueOf(point % 10);
        }
    }

    public static class DragonTigerCalculator implements Calculator {
        @Override
        public String execute(SparseIntArray cards) {
            // Shows only the value at the lowest position, since SparseIntArray keeps keys sorted;
            // an empty map shows "0".
            return cards.size() > 0 ? String.valueOf(cards.valueAt(0)) : "0";
        }
    }

    public static class SuperThreepicturesPointCalculator implements Calculator {
        @Override
        public String execute(SparseIntArray cards) {
            // Values below 10 add up mod 10, values 11 and up count as pictures, and a value of 10
            // adds nothing. Cards 3, 12, 9 give sum 2 and one picture, shown as "1P2"; three
            // pictures show "3P" alone.
            int sum = 0, pictures = 0;

            for(int i = 0; i < cards.size(); i++) {
                if(cards.valueAt(i) < 10) {
                    sum += cards.valueAt(i);
                    if(sum >= 10)
                        sum -= 10;
                } else if(cards.valueAt(i) >= 11) {
                    pictures ++;
                }


            }

            String txt = "";
            if(pictures > 0) txt = pictures + "P";
            if(pictures < 3)
                txt += sum;

            return  txt;
        }
    }
}
