package gameplay.casinomobile.controls.trends;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Recent results as a column of cells, in the order given (first on top), as many as fit.
 */
public class ResultsPanel extends Panel {

    public ResultsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = drawTitle(canvas);
        if (results == null) return;
        float cell = getWidth();
        for (int i = 0; i < results.value.size() && top + (i + 1) * cell <= getHeight(); i++) {
            drawCell(canvas, results.value.get(i), 0, top + i * cell, cell);
        }
    }
}
