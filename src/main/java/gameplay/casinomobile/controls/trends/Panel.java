/*
 * Abstract drawing base for result panels. Subclasses call drawTitle and then drawCell or
 * drawPairs from onDraw, reading the shared results and paint. show and clear replace the results
 * and redraw. setGameInfo and setServerTime only store data, which refreshTitle later turns into
 * the title with shoe, round and an HH:mm clock shifted to server time. One Paint object serves
 * every shape and text, so each helper sets style, colour and size before it draws.
 */
package gameplay.casinomobile.controls.trends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.RoundResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the result panels of a table: holds the results shown and the title line (shoe, round
 * and the server clock), and draws one result cell.
 */
public abstract class Panel extends View {
    protected GameInfo gameInfo;
    protected RoundResults<GameResult> results;
    protected String title = "";
    /**
     * Server clock minus device clock in ms; a server 1000 ms ahead gives +1000, which is added to
     * the device time when the title is built.
     */
    private long serverTimeOffset;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF263238);
    }

    public void clear() {
        results = null;
        invalidate();
    }

    public void clearTitle() {
        title = "";
        invalidate();
    }

    public void refreshTitle() {
        // Without game info the title keeps its old text, but the view still redraws.
        if (gameInfo != null) {
            String time = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(System.currentTimeMillis() + serverTimeOffset));
            title = getContext().getString(R.string.trends_title, gameInfo.shoeIndex, gameInfo.roundIndex, time);
        }
        invalidate();
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void show(RoundResults<GameResult> results) {
        this.results = results;
        invalidate();
    }

    public void setServerTime(long time) {
        serverTimeOffset = time - System.currentTimeMillis();
    }

    protected int colorOf(GameResult result) {
        if (result.red()) return getResources().getColor(R.color.banker);
        if (result.blue()) return getResources().getColor(R.color.player);
        if (result.green()) return getResources().getColor(R.color.tie);
        // A result with none of the three colours is filled white, unless its first character's
        // text colour is white and would vanish, in which case dark grey is used.
        return result.getTextColor(getContext(), 1) == Color.WHITE ? Color.DKGRAY : Color.WHITE; // coloured text reads on white
    }

    /**
     * A filled circle in the result's colour with its pearl text, and the pair dots.
     */
    protected void drawCell(Canvas canvas, GameResult result, float left, float top, float size) {
        float r = size / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorOf(result));
        canvas.drawCircle(left + r, top + r, r * 0.9f, paint);
        String text = result.pearlText(getContext());
        if (text != null) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(size * 0.5f);
            // Starts at the centre minus half the full text width, so the characters drawn one by
            // one stay centred as a group.
            float x = left + r - paint.measureText(text) / 2;
            for (int i = 0; i < text.length(); i++) {
                // Each character gets its own colour; the index passed starts at 1.
                paint.setColor(result.getTextColor(getContext(), i + 1));
                // ascent is negative, so subtracting half of ascent plus descent puts the text's
                // vertical middle on the circle's centre.
                canvas.drawText(text, i, i + 1, x, top + r - (paint.ascent() + paint.descent()) / 2, paint);
                x += paint.measureText(text, i, i + 1);
            }
        }
        drawPairs(canvas, result, left, top, size);
    }

    protected void drawPairs(Canvas canvas, GameResult result, float left, float top, float size) {
        paint.setStyle(Paint.Style.FILL);
        // The upper dot sits top-left in banker colour and the lower dot bottom-right in player
        // colour, each with a radius of 12% of the cell.
        if (result.hasUpper()) {
            paint.setColor(getResources().getColor(R.color.banker));
            canvas.drawCircle(left + size * 0.2f, top + size * 0.2f, size * 0.12f, paint);
        }
        if (result.hasLower()) {
            paint.setColor(getResources().getColor(R.color.player));
            canvas.drawCircle(left + size * 0.8f, top + size * 0.8f, size * 0.12f, paint);
        }
    }

    /**
     * Draws the title line; returns the height it took.
     */
    protected float drawTitle(Canvas canvas) {
        if (title == null || title.length() == 0) return 0;
        // An eighth of the view height, capped at 14dp; a 160-px view at density 2 gives min(20,
        // 28) = 20 px.
        float size = Math.min(getHeight() / 8f, 14 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(size);
        canvas.drawText(title, 2, size, paint);
        // The extra 30% is the gap left below the title before the content starts.
        return size * 1.3f;
    }
}
