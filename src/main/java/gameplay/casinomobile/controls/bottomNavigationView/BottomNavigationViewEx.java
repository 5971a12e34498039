/*
 * Maps the screens' navigation settings onto the support library's BottomNavigationView. Flags
 * become label-visibility and item-translation calls. Sizes given in dp are converted to pixels
 * through dp(). Text size and icon margin are applied by walking the view tree with itemViews, so
 * they only reach items that already exist when the method is called.
 */
package gameplay.casinomobile.controls.bottomNavigationView;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * BottomNavigationView with the settings the screens use: shifting and animation on or off, icon
 * size, label size and the icons' top margin. Sizes are in dp (text in sp).
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The selected item's sideways move is this support library's item animation.
     */
    public void enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * Off: every item always shows its label.
     */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /**
     * This is the same call as enableAnimation, so whichever of the two runs last decides.
     */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public void setIconSize(float width, float height) {
        // The icon slot is square, so the larger side wins: 20 x 24 dp becomes 24 dp, which is
        // then turned into pixels.
        setItemIconSize(dp(Math.max(width, height)));
    }

    public void setTextSize(float sp) {
        // This reaches every TextView under this view, not only the labels.
        // TextView.setTextSize(float) reads its value as sp.
        for (View view : itemViews(this, TextView.class)) {
            ((TextView) view).setTextSize(sp);
        }
    }

    public void setIconsMarginTop(int marginTop) {
        for (View view : itemViews(this, ImageView.class)) {
            // ImageViews whose parent is not a FrameLayout are skipped and keep their margin.
            if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.topMargin = dp(marginTop);
                // The params are set back on the view so that the new margin triggers a new
                // layout.
                view.setLayoutParams(params);
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Walks the tree depth first: the root comes first if it matches, then each child's subtree in
     * child order. Each call returns a new list, which is empty when nothing matches.
     */
    private static java.util.List<View> itemViews(View root, Class<?> type) {
        java.util.List<View> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(itemViews(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
