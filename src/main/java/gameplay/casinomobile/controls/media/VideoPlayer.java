package gameplay.casinomobile.controls.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import gameplay.casinomobile.R;

/**
 * Stand-in for the table's live video. The live stream comes from the casino's own streaming
 * service, a device-side player this project does not rebuild: this view only shows the loading
 * background while a stream is "playing" and a "no video" notice when the video is off.
 */
public class VideoPlayer extends FrameLayout {
    private final TextView label;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xffffffff);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void play(String uri) {
        label.setText(R.string.video_loading);
    }

    public void stop() {
        label.setText("");
    }

    public void novideo() {
        label.setText(R.string.no_video);
    }

    /**
     * The part of the stream picture to show (x, y, width, height); the stand-in has no picture to
     * crop, so it keeps its notice centred in the whole view.
     */
    public void setViewport(int x, int y, int width, int height) {
    }

    public void updateLoadingBackground(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }
}
