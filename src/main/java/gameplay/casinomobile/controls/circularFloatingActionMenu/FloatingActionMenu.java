/*
 * Holds the Builder's settings and, on open, computes each sub-action view's centre on an arc
 * around the main view's centre. It then adds the sub-action views to the activity's content frame
 * with absolute margins. Close takes them out again. Both calls do nothing when the menu is
 * already in that state, and on a change they notify the listener after updating the open flag.
 * attachTo must be set before open, because open reads the main view's position and size.
 */
package gameplay.casinomobile.controls.circularFloatingActionMenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of sub-action buttons laid out on an arc around the view it is attached to. Angles are
 * in degrees, clockwise from the right (screen coordinates); the buttons go from the start angle
 * to the end angle, and the radius is in pixels. Open, the buttons sit over the activity's content.
 */
public class FloatingActionMenu {

    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);
        void onMenuClosed(FloatingActionMenu menu);
    }

    private final Activity activity;
    private final View mainActionView;
    private final int startAngle;
    private final int endAngle;
    private final int radius;
    private final List<View> subActionViews;
    private final MenuStateChangeListener stateChangeListener;
    private boolean open = false;

    private FloatingActionMenu(Builder builder) {
        this.activity = builder.activity;
        this.mainActionView = builder.mainActionView;
        this.startAngle = builder.startAngle;
        this.endAngle = builder.endAngle;
        this.radius = builder.radius;
        this.subActionViews = builder.subActionViews;
        this.stateChangeListener = builder.stateChangeListener;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Shows the buttons; the animated flag is accepted and the buttons appear at once.
     */
    public void open(boolean animated) {
        // A second open adds nothing twice and does not call the listener again.
        if (open) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] contentLocation = new int[2];
        content.getLocationOnScreen(contentLocation);
        int[] location = new int[2];
        mainActionView.getLocationOnScreen(location);
        // Converts from screen coordinates to the content frame's coordinates: the main view's
        // screen position, minus the content frame's screen position, plus half the main view's
        // size gives its centre inside the frame.
        int centerX = location[0] - contentLocation[0] + mainActionView.getWidth() / 2;
        int centerY = location[1] - contentLocation[1] + mainActionView.getHeight() / 2;
        // Each button is SubActionButton.SIZE_DP square; at density 2 that is 80 px.
        int size = Math.round(SubActionButton.SIZE_DP * activity.getResources().getDisplayMetrics().density);

        int count = subActionViews.size();
        // On a full circle the span is split into count parts, so the last button does not land on
        // the first. Otherwise it is split into count - 1 parts, so both ends get a button. With
        // the default 180 to 270 and four buttons, steps is 3 and the angles are 180, 210, 240 and
        // 270.
        int steps = (Math.abs(endAngle - startAngle) >= 360 || count <= 1) ? count : count - 1;
        for (int i = 0; i < count; i++) {
            double angle = Math.toRadians(startAngle + (endAngle - startAngle) * (steps == 0 ? 0 : (double) i / steps));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            // Screen y grows downward, so the angles run clockwise: 180 puts a button to the left
            // of the centre and 270 puts one straight above it. Subtracting half the size centres
            // the button on its arc point.
            params.leftMargin = (int) (centerX + radius * Math.cos(angle)) - size / 2;
            params.topMargin = (int) (centerY + radius * Math.sin(angle)) - size / 2;
            View view = subActionViews.get(i);
            // A view can have only one parent, so it is detached before being added to the content
            // frame.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content.addView(view, params);
        }
        open = true;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    public void close(boolean animated) {
        if (!open) {
            return;
        }
        // Only the sub-action views are removed; the main view stays where it is.
        for (View view : subActionViews) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        open = false;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    public static class Builder {
        private final Activity activity;
        private View mainActionView;
        /**
         * The default arc runs a quarter turn from the left of the main view to straight above it.
         */
        private int startAngle = 180;
        private int endAngle = 270;
        private int radius;
        private final List<View> subActionViews = new ArrayList<>();
        private MenuStateChangeListener stateChangeListener;

        public Builder(Activity activity) {
            this.activity = activity;
            // The default radius is 72 dp converted to pixels, whereas setRadius takes pixels
            // directly.
            this.radius = Math.round(72 * activity.getResources().getDisplayMetrics().density);
        }

        public Builder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder addSubActionView(View subActionView) {
            subActionViews.add(subActionView);
            return this;
        }

        public Builder attachTo(View mainActionView) {
            this.mainActionView = mainActionView;
            return this;
        }

        public Builder setStateChangeListener(MenuStateChangeListener listener) {
            this.stateChangeListener = listener;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(this);
        }
    }
}
