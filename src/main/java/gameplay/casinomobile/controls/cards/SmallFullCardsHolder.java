package gameplay.casinomobile.controls.cards;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The smaller copy of the dealt cards, shown while the video plays.
 */
public class SmallFullCardsHolder extends FullCardsHolder {

    public SmallFullCardsHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int defaultCardHeightDp() {
        return 30;
    }
}
