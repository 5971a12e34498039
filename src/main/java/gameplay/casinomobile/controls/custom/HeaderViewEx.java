/*
 * The drawer header: two white-on-blue lines built in code, the nickname and the balance, filled
 * in by update.
 */
package gameplay.casinomobile.controls.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.utils.Configuration;

/**
 * The drawer header: the player's name and balance.
 */
public class HeaderViewEx extends LinearLayout {
    private final TextView name;
    private final TextView balance;

    public HeaderViewEx(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp of padding on each side, converted to pixels with the screen density.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xFF1565C0);

        name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setTextSize(18);
        addView(name);

        balance = new TextView(context);
        balance.setTextColor(0xFFE3F2FD);
        addView(balance);
    }

    /**
     * Nothing refreshes the header by itself; call this again whenever the user's name or balance
     * changes.
     */
    public void update(User user) {
        name.setText(user.getNickname());
        // A null balance shows an empty line rather than being formatted.
        balance.setText(user.balance == null ? "" : Configuration.currencyFormatter.format(user.balance));
    }
}
