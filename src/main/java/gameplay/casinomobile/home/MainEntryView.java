/*
 * Builds a centred vertical tile entirely in code: a fixed-size icon above a centred label. update
 * fills it from an Entry and can rebind it later.
 */
package gameplay.casinomobile.home;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One home entry: its icon above its name.
 */
public class MainEntryView extends LinearLayout {
    private final ImageView icon;
    private final TextView name;

    public MainEntryView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels: at density 2.0 each side gets 24 px of padding.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        icon = new ImageView(context);
        // The icon is a 64 dp square, for example 192 px per side at density 3.0.
        int size = Math.round(64 * context.getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));

        name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * getIcon must return a drawable resource id, since setImageResource takes one.
     */
    public void update(Entry entry) {
        icon.setImageResource(entry.getIcon());
        name.setText(entry.getName());
    }
}
