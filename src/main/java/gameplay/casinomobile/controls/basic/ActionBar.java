/*
 * A bare View built from XML attributes, with no drawing or behaviour added.
 */
package gameplay.casinomobile.controls.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ActionBar extends View {
    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
