package gameplay.casinomobile.controls.basic;

import android.content.Context;
import android.widget.TextView;

/**
 * A short hint in a dark box, placed by its caller next to the view it explains.
 */
public class ToolTip extends TextView {

    public ToolTip(Context context, String text) {
        super(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xdd000000);
        setTextColor(0xffffffff);
        setText(text);
    }
}
