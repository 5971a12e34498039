package gameplay.casinomobile.controls.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.otto.Bus;

import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.events.OpenCardEvent;

import javax.inject.Inject;

/**
 * A covered card that the player peels open by dragging a finger across it. The face shows from
 * the bottom edge up as far as the drag goes; past half the card it opens and posts OpenCardEvent
 * with the card's position.
 */
public class CardCurlView extends View {

    @Inject
    Bus mBus;

    private Drawable face;
    private int pos;
    private int curlSpeed = 10;
    private int initialEdgeOffset;

    // The shown part of the face, 0 (covered) to 1 (open).
    private float revealed;
    private boolean opened;
    private float downX, downY;
    private final Paint backPaint = new Paint();

    private final Runnable flipStep = new Runnable() {
        @Override
        public void run() {
            revealed = Math.min(1f, revealed + curlSpeed / 100f);
            invalidate();
            if (revealed < 1f) postDelayed(this, 16);
        }
    };

    public CardCurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((BaseActivity) context).inject(this);
        backPaint.setColor(Color.rgb(0x8B, 0x1A, 0x1A));
    }

    public void setCurlView(int drawableId, int pos) {
        this.face = drawableId != 0 ? getResources().getDrawable(drawableId) : null;
        this.pos = pos;
    }

    public void SetCurlSpeed(int speed) {
        curlSpeed = speed;
    }

    public void SetInitialEdgeOffset(int offset) {
        initialEdgeOffset = offset;
    }

    /**
     * Covers the card again, with only the initial edge offset (px) showing.
     */
    public void reset() {
        removeCallbacks(flipStep);
        opened = false;
        revealed = getHeight() > 0 ? Math.min(1f, (float) initialEdgeOffset / getHeight()) : 0;
        invalidate();
    }

    /**
     * Turns the card fully open without posting OpenCardEvent.
     */
    public void autoFlip() {
        opened = true;
        removeCallbacks(flipStep);
        post(flipStep);
    }

    public void exit() {
        removeCallbacks(flipStep);
        face = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (opened) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                revealed = Math.min(1f, Math.max(Math.abs(event.getX() - downX) / getWidth(), Math.abs(event.getY() - downY) / getHeight()));
                if (revealed >= 0.5f) {
                    opened = true;
                    revealed = 1f;
                    mBus.post(new OpenCardEvent(pos));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (face != null) {
            face.setBounds(0, 0, width, height);
            face.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawRect(0, 0, width, height * (1f - revealed), backPaint);
    }
}
