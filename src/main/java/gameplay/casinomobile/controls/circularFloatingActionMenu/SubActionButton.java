/*
 * A round, near-white, clickable frame that shows one content view as its icon, inset by padding;
 * FloatingActionMenu sizes it to SIZE_DP.
 */
package gameplay.casinomobile.controls.circularFloatingActionMenu;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A round button of the floating menu holding one content view (its icon).
 */
public class SubActionButton extends FrameLayout {
    /**
     * FloatingActionMenu uses this value as the width and height of every sub-action view it
     * places.
     */
    static final int SIZE_DP = 40;

    SubActionButton(Activity activity, View contentView) {
        super(activity);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFFFAFAFA);
        setBackground(background);
        // The padding is 8 dp on each side, so inside a 40 dp button the icon gets a 24 dp square.
        int padding = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        // The content view fills the frame, and the padding set next keeps it clear of the round
        // edge.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setPadding(padding, padding, padding, padding);
        setClickable(true);
    }

    public static class Builder {
        private final Activity activity;
        private View contentView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButton build() {
            return new SubActionButton(activity, contentView);
        }
    }
}
