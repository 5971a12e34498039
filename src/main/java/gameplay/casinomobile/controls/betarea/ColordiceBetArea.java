package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.ColordiceResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * Color Dice bet area: types "1" to "6", one per colour as in ColordiceTypes (android:tag of each
 * spot).
 */
public class ColordiceBetArea extends BetAreaOptimize {

    public ColordiceBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_colordice_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        int[] dices = ((ColordiceResult) result).dices();

        // A colour wins when at least one dice shows it.
        for (int colour = 1; colour <= 6; colour++) {
            boolean won = false;
            for (int dice : dices) {
                won |= dice == colour;
            }
            setButtonState(String.valueOf(colour), won);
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
