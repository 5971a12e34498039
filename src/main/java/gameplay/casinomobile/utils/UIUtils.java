/*
 * Converts dp to pixels by multiplying by the display density and rounding.
 */
package gameplay.casinomobile.utils;

import android.content.Context;

public class UIUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
