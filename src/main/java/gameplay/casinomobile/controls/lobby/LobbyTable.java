/*
 * Grid cell view for one lobby table. The constructor inflates the layout and caches its text
 * views and road container. setInfo fills name, dealer and open/closed status, countdown shows the
 * seconds left, and showHistory redraws the result road. showHistory reads tableInfo's id, so the
 * TableInfo passed in must be non-null.
 */
package gameplay.casinomobile.controls.lobby;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.messages.TableInfo;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;

import org.codehaus.jackson.JsonNode;

/**
 * One cell of the lobby grid: table name, dealer, status, countdown and the latest results.
 */
public class LobbyTable extends LinearLayout {
    /**
     * Results shown in the road; older ones are left out.
     */
    private static final int ROAD_SIZE = 20;

    public TableInfo tableInfo;
    private TextView name;
    private TextView dealer;
    private TextView status;
    private TextView timer;
    private LinearLayout road;

    public LobbyTable(Context context, TableInfo info) {
        super(context);
        // Stored before any setInfo call so that showHistory can already read the table id.
        tableInfo = info;
        inflate(context, R.layout.view_lobby_table, this);
        name = (TextView) findViewById(R.id.table_name);
        dealer = (TextView) findViewById(R.id.dealer_name);
        status = (TextView) findViewById(R.id.table_status);
        timer = (TextView) findViewById(R.id.table_countdown);
        road = (LinearLayout) findViewById(R.id.table_road);
    }

    public void setInfo(TableInfo info) {
        tableInfo = info;
        name.setText(info.gameName + " " + Configuration.gameDisplayID(info.id));
        dealer.setText(info.dealerName);
        // Any status other than 1 shows as closed.
        status.setText(Configuration.tableStatus(info.id) == 1 ? R.string.table_open : R.string.table_closed);
    }

    public void countdown(int seconds) {
        // Zero or a negative count clears the timer instead of showing 0.
        timer.setText(seconds > 0 ? String.valueOf(seconds) : "");
    }

    /**
     * Draws one bead per result. Card games' flag results ("1" at index 0, 1 or 2: banker/dragon,
     * player/tiger, tie) are coloured red, blue or green; dice and numbers are shown as their text.
     */
    public void showHistory(ArrayList<JsonNode> results) {
        road.removeAllViews();
        int size = Configuration.toPixels(16);
        // Starts 20 results before the end, so 35 results draw indices 15 to 34; with fewer than
        // 20 it starts at 0.
        for (int i = Math.max(0, results.size() - ROAD_SIZE); i < results.size(); i++) {
            String result = results.get(i).path("result").asText();
            TextView bead = new TextView(getContext());
            bead.setMinWidth(size);
            bead.setHeight(size);
            // In sicbo and colordice a 0/1 string is shown as text. Elsewhere it picks a colour,
            // and with "001" neither of the first two flags is set, so green is used.
            if (result.matches("[01]{3,}") && !Configuration.gameType(tableInfo.id).matches("sicbo|colordice")) {
                bead.setBackgroundResource(result.charAt(0) == '1' ? R.color.lobby_road_red
                        : result.charAt(1) == '1' ? R.color.lobby_road_blue : R.color.lobby_road_green);
            } else {
                bead.setText(result);
                bead.setTextColor(getResources().getColor(R.color.lobby_text));
            }
            // Each bead is 16dp high with a 4dp gap to its right; its width wraps its text but is
            // never under 16dp.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
            params.rightMargin = Configuration.toPixels(4);
            road.addView(bead, params);
        }
    }
}
