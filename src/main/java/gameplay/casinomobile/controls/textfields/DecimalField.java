/*
 * Text view that shows a BigDecimal through the shared currency formatter, or as plain digits
 * without an exponent when no formatter is set.
 */
package gameplay.casinomobile.controls.textfields;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;

/**
 * A decimal amount in the currency format.
 */
public class DecimalField extends TextView {

    public DecimalField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDecimal(BigDecimal value) {
        setText(Configuration.currencyFormatter != null ? Configuration.currencyFormatter.format(value) : value.toPlainString());
    }
}
