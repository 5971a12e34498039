package gameplay.casinomobile.controls.trends;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Recent results as one row of cells, in the order given (first on the left), as many as fit.
 */
public class RowResultsPanel extends Panel {

    public RowResultsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = drawTitle(canvas);
        if (results == null) return;
        float cell = getHeight() - top;
        for (int i = 0; i < results.value.size() && (i + 1) * cell <= getWidth(); i++) {
            drawCell(canvas, results.value.get(i), i * cell, top, cell);
        }
    }
}
