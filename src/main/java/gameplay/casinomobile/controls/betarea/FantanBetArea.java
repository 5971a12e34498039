/*
 * Highlights Fan Tan spots by walking the FantanResult flag indices from ODD to TIE and selecting
 * the spot tagged one above each index whose flag is set.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.FantanResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * Fan Tan bet area: spot "n" wins when flag n-1 of the result is set.
 */
public class FantanBetArea extends BetAreaOptimize {

    public FantanBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_fantan_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        FantanResult fantanResult = (FantanResult) result;
        // Assumes ODD through TIE are consecutive ints. Flag index i drives spot tag i + 1, so the
        // first flag maps to the spot numbered one above it.
        for (int i = FantanResult.ODD; i <= FantanResult.TIE; i++) {
            setButtonState(String.valueOf(i + 1), fantanResult.is(i));
        }
    }
}
