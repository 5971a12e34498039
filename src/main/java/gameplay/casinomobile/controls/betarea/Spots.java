package gameplay.casinomobile.controls.betarea;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Registers as the area's spots every ImageView under a view group whose android:tag is set (the
 * tag is the bet type).
 */
final class Spots {

    private Spots() {
    }

    static void register(BetAreaOptimize area, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof ViewGroup) {
                register(area, (ViewGroup) view);
            } else if (view instanceof ImageView && view.getTag() != null) {
                area.addBetType((ImageView) view);
            }
        }
    }
}
