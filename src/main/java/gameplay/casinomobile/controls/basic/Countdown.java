/*
 * Draws the betting countdown: a dark disc, a ring swept by the share of the maximum left, red at
 * 5 or fewer seconds, and the number in the middle; -1 seconds hides it all.
 */
package gameplay.casinomobile.controls.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The seconds left to bet: the number in a ring that empties from the maximum down to 0.
 */
public class Countdown extends View {
    private int mMaximum = 20;
    private int seconds = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public Countdown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaximum(int maximum) {
        mMaximum = maximum;
        invalidate();
    }

    public void tick(int seconds) {
        this.seconds = seconds;
        // A tick above the maximum raises it, so tick(25) with a maximum of 20 draws a full ring.
        if (seconds > mMaximum) mMaximum = seconds;
        invalidate();
    }

    public void reset() {
        seconds = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (seconds < 0) return;
        float size = Math.min(getWidth(), getHeight());
        // For a 100 px square view the stroke is 10 and the oval spans 10 to 90, keeping the ring
        // inside the bounds.
        float stroke = size / 10;
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xcc000000);
        canvas.drawOval(oval, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(seconds <= 5 ? Color.RED : Color.GREEN);
        // Clockwise from the top: 5 of 20 seconds sweeps 90 degrees; a maximum of 0 or less draws
        // no arc instead of dividing by zero.
        canvas.drawArc(oval, -90, mMaximum > 0 ? 360f * seconds / mMaximum : 0, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.4f);
        // Shifting by half of ascent plus descent centres the digits vertically on the view's
        // middle.
        canvas.drawText(String.valueOf(seconds), size / 2, size / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
