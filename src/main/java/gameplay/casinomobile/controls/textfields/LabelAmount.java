package gameplay.casinomobile.controls.textfields;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An amount after its label (the text given in the layout), for summaries without icons.
 */
public class LabelAmount extends IconAmount {

    public LabelAmount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
