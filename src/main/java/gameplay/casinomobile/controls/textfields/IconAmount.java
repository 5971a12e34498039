package gameplay.casinomobile.controls.textfields;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;

/**
 * An amount in the currency format after a fixed prefix (the text given in the layout); its icon
 * is the layout's compound drawable.
 */
public class IconAmount extends TextView {
    private final CharSequence prefix;
    private BigDecimal amount = BigDecimal.ZERO;

    public IconAmount(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefix = getText();
        show();
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
        show();
    }

    public void reset() {
        setAmount(BigDecimal.ZERO);
    }

    private void show() {
        String text = Configuration.currencyFormatter != null ? Configuration.currencyFormatter.format(amount) : amount.toPlainString();
        setText(prefix.length() > 0 ? prefix + " " + text : text);
    }
}
