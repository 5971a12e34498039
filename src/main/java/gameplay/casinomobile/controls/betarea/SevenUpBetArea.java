package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.SevenUpResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * Seven Up bet area: types "1" banker, "2" player, "3" tie, "4" Super 7 (android:tag of each
 * spot).
 */
public class SevenUpBetArea extends BetAreaOptimize {

    public SevenUpBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_sevenup_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        SevenUpResult suResult = (SevenUpResult) result;

        setButtonState("1", suResult.isBanker());
        setButtonState("2", suResult.isPlayer());
        setButtonState("3", suResult.isTie());
        setButtonState("4", suResult.isSuper7());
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
