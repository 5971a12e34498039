package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import gameplay.casinomobile.domains.GameResult;

/**
 * A table's betting surface. Spots take chips only while it is enabled, that is while bets are
 * open.
 */
public abstract class BetArea extends RelativeLayout {

    public BetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }

    public void exit() {
    }

    /**
     * Marks the spots that won in the round's result.
     */
    public abstract void highlight(GameResult result);
}
