package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.DragonTigerResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * Dragon Tiger bet area: types "1" dragon, "2" tiger, "3" tie, "4" dragon odd, "5" tiger odd,
 * "6" dragon even, "7" tiger even (android:tag of each spot).
 */
public class DragonTigerBetArea extends BetAreaOptimize {

    public DragonTigerBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_dragontiger_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        DragonTigerResult dtResult = (DragonTigerResult) result;

        // Type n wins on result flag n-1.
        setButtonState("1", dtResult.isDragon());
        setButtonState("2", dtResult.isTiger());
        setButtonState("3", dtResult.isTie());
        setButtonState("4", dtResult.isDragonOdd());
        setButtonState("5", dtResult.isTigerOdd());
        setButtonState("6", dtResult.isDragonEven());
        setButtonState("7", dtResult.isTigerEven());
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
