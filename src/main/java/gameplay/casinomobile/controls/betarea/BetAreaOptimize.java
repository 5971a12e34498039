package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bet area whose spots are the ImageViews of its layout, each keyed by its android:tag (the bet
 * type). The layout's root view is mainLayout; chipsHolder, laid over it by initLayout, holds the
 * table chips of the piles.
 */
public abstract class BetAreaOptimize extends BetArea {

    protected ViewGroup mainLayout;

    protected RelativeLayout chipsHolder;

    private Map<String, ImageView> betTypes = new LinkedHashMap<>();

    public BetAreaOptimize(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, getLayout(), this);
        mainLayout = (ViewGroup) getChildAt(0);
        ButterKnife.bind(this);

        initLayout(0, 0, true);
    }

    protected abstract int getLayout();

    /**
     * The initial call (from the constructor) registers the tagged spots (Spots) and adds
     * chipsHolder over mainLayout; every call lays it to mainLayout's bounds.
     */
    public void initLayout(int width, int height, Boolean initial) {
        if (initial) {
            Spots.register(this, mainLayout);
            chipsHolder = new RelativeLayout(getContext());
            mainLayout.addView(chipsHolder, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        chipsHolder.layout(0, 0, mainLayout.getWidth(), mainLayout.getHeight());
    }

    protected void onLayoutHandler(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            initLayout(mainLayout.getWidth(), mainLayout.getHeight(), false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        onLayoutHandler(changed, l, t, r, b);
    }

    protected void addBetType(ImageView spot) {
        betTypes.put((String) spot.getTag(), spot);
    }

    public Map<String, ImageView> getBetTypesList() {
        return betTypes;
    }

    /**
     * Shows whether the spot of that type won.
     */
    protected void setButtonState(String type, boolean on) {
        ImageView spot = betTypes.get(type);
        if (spot != null) spot.setSelected(on);
    }

    /**
     * Highlights the spot being pressed; "" clears it.
     */
    public void highlight_ball(String type) {
        for (Map.Entry<String, ImageView> entry : betTypes.entrySet()) {
            entry.getValue().setPressed(entry.getKey().equals(type));
        }
    }

    public void showPayout(Boolean show) {
    }

    /**
     * While the video is zoomed over its upper half (the dice tables), the area shrinks to half
     * size at its bottom edge.
     */
    public void resizeBetArea(Boolean zoom) {
        setPivotX(getWidth() / 2);
        setPivotY(getHeight());
        setScaleX(zoom ? 0.5f : 1f);
        setScaleY(zoom ? 0.5f : 1f);
    }

    /**
     * A new round clears last round's highlights.
     */
    @Override
    public void enable() {
        for (String type : betTypes.keySet()) setButtonState(type, false);
        super.enable();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (ImageView spot : betTypes.values()) spot.setEnabled(enabled);
    }

    @Override
    public void exit() {
        if (chipsHolder != null) chipsHolder.removeAllViews();
    }
}
