package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.SicboResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * Sic Bo bet area; the types are listed in SicboTypes (android:tag of each spot). The winning
 * spots are worked out from the dice.
 */
public class SicboBetArea extends BetAreaOptimize {

    public SicboBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_sicbo_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        int[] dices = ((SicboResult) result).dices();
        int[] counts = new int[7];
        int total = 0;
        for (int dice : dices) {
            counts[dice]++;
            total += dice;
        }
        boolean triple = counts[dices[0]] == 3;

        // Big, small, odd and even lose on any triple.
        setButtonState("1", !triple && total >= 11);
        setButtonState("2", !triple && total <= 10);
        setButtonState("3", !triple && total % 2 == 1);
        setButtonState("4", !triple && total % 2 == 0);
        for (int t = 4; t <= 17; t++) {
            setButtonState(String.valueOf(t + 1), total == t);
        }
        setButtonState("19", triple);

        int combo = 38;
        for (int n = 1; n <= 6; n++) {
            setButtonState(String.valueOf(19 + n), counts[n] == 3);
            setButtonState(String.valueOf(25 + n), counts[n] >= 2);
            setButtonState(String.valueOf(31 + n), counts[n] >= 1);
            for (int m = n + 1; m <= 6; m++) {
                setButtonState(String.valueOf(combo++), counts[n] > 0 && counts[m] > 0);
            }
        }
    }

    @Override
    public void initLayout(int width, int height, Boolean initial) {
        if (initial) {
            addBetTypes(mainLayout);
        }
        super.initLayout(width, height, initial);
    }

    @Override
    protected void onLayoutHandler(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            initLayout(mainLayout.getWidth(), mainLayout.getHeight(), false);
        }
    }

    /**
     * While the video is zoomed over its upper half, the area shrinks to half size at its bottom
     * edge.
     */
    @Override
    public void resizeBetArea(Boolean zoom) {
        setPivotX(getWidth() / 2);
        setPivotY(getHeight());
        setScaleX(zoom ? 0.5f : 1f);
        setScaleY(zoom ? 0.5f : 1f);
    }

    /**
     * Registers every ImageView of the layout that has a tag; the tag is its bet type.
     */
    private void addBetTypes(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                addBetTypes((ViewGroup) child);
            } else if (child instanceof ImageView && child.getTag() != null) {
                addBetType((ImageView) child);
            }
        }
    }
}
