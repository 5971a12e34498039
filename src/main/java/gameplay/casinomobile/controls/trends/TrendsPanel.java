/*
 * Draws a table's results as two roads side by side in a six-row grid below the title. onDraw
 * makes square cells from the height left under the title, then gives a third of the columns, at
 * least one, to the pearl road and the rest to the big road. The pearl road fills columns top to
 * bottom in result order. The big road first places every non-tie round at a column and row, then
 * draws only the rightmost columns that fit. Each draw calls init on every result and raises the
 * tie count of the round before a tie, so results are changed on every redraw.
 */
package gameplay.casinomobile.controls.trends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameResult;

import java.util.ArrayList;

/**
 * The roads of a table: the pearl road (one cell per round, six to a column) on the left and the
 * big road (a column per run of red or blue, ties as a green stroke with their count) on the
 * right.
 */
public class TrendsPanel extends Panel {
    private static final int ROWS = 6;

    public TrendsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = drawTitle(canvas);
        if (results == null || results.value.isEmpty()) return;
        // A 200-px view with a 20-px title gives 30-px cells.
        float cell = (getHeight() - top) / ROWS;
        if (cell <= 0) return;
        int columns = (int) (getWidth() / cell);
        // A 600-px width with 30-px cells gives 20 columns: 6 for the pearl road and 14 for the
        // big road.
        int pearlColumns = Math.max(1, columns / 3);
        drawPearlRoad(canvas, top, cell, pearlColumns);
        drawBigRoad(canvas, top, pearlColumns * cell, cell, columns - pearlColumns);
    }

    private void drawPearlRoad(Canvas canvas, float top, float cell, int columns) {
        int count = results.value.size();
        // Skips whole columns from the start so the last filled column lands in the last visible
        // one. 40 results with 6 columns need 7 columns, so the first 6 results are skipped.
        int first = Math.max(0, (count + ROWS - 1) / ROWS - columns) * ROWS;
        for (int i = first; i < count; i++) {
            int n = i - first;
            drawCell(canvas, results.value.get(i), (n / ROWS) * cell, top + (n % ROWS) * cell, cell);
        }
    }

    private void drawBigRoad(Canvas canvas, float top, float left, float cell, int columns) {
        // Lay the rounds out: same outcome as the last red/blue round goes down the column (or
        // right along the bottom row), a new outcome starts a new column; ties count on the last.
        ArrayList<int[]> places = new ArrayList<int[]>();
        ArrayList<GameResult> placed = new ArrayList<GameResult>();
        GameResult last = null;
        int col = -1;
        int row = 0;
        int maxCol = 0;
        for (GameResult result : results.value) {
            result.init();
            if (result.green()) {
                // A tie before any red or blue round has no cell to count on and is dropped.
                if (last != null) last.increaseGreenCount();
                continue;
            }
            if (last != null && last.equals(result)) {
                // Once at the bottom row, a repeat moves right and stays in row 5.
                if (row < ROWS - 1) row++;
                else col++;
            } else {
                // One column right of the column where the latest run began at row 0; the first
                // round gets column 0 from the -1 returned for an empty list.
                col = lastStartColumn(places) + 1;
                row = 0;
            }
            places.add(new int[]{col, row});
            maxCol = Math.max(maxCol, col);
            placed.add(result);
            last = result;
        }
        // Columns beyond the visible count are dropped from the left: maxCol 16 with 14 columns
        // shifts by 3 and hides columns 0 to 2.
        int shift = Math.max(0, maxCol + 1 - columns);
        // The stroke is a tenth of the cell, but at least 2 px.
        paint.setStrokeWidth(Math.max(2, cell / 10));
        for (int i = 0; i < placed.size(); i++) {
            int c = places.get(i)[0] - shift;
            if (c < 0) continue;
            GameResult result = placed.get(i);
            float x = left + c * cell;
            float y = top + places.get(i)[1] * cell;
            float r = cell / 2;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(colorOf(result));
            canvas.drawCircle(x + r, y + r, r * 0.8f, paint);
            if (result.greenCount() > 0) {
                paint.setColor(getResources().getColor(R.color.tie));
                canvas.drawLine(x + cell * 0.2f, y + cell * 0.8f, x + cell * 0.8f, y + cell * 0.2f, paint);
                // One tie shows only the stroke; two or more also print the count.
                if (result.greenCount() > 1) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(cell * 0.5f);
                    canvas.drawText(String.valueOf(result.greenCount()), x + r, y + r - (paint.ascent() + paint.descent()) / 2, paint);
                }
            }
            drawPairs(canvas, result, x, y, cell);
        }
    }

    /**
     * Returns the column of the most recent place on row 0, which is the start of the latest run,
     * or -1 when nothing is placed yet.
     */
    private int lastStartColumn(ArrayList<int[]> places) {
        for (int i = places.size() - 1; i >= 0; i--) {
            if (places.get(i)[1] == 0) return places.get(i)[0];
        }
        return -1;
    }
}
