/*
 * A ListView that shows one page of histories as text rows built by describe. It keeps the array
 * it was given so that a tapped row's history can be posted with RequestBundleResult. describe is
 * also used by HistoriesFragment to build the detail page's header and rows.
 */
package gameplay.casinomobile.controls.history;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.squareup.otto.Bus;

import gameplay.casinomobile.R;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.messages.History;
import gameplay.casinomobile.events.RequestBundleResult;
import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * One page of bet histories; tapping a row asks for its detail with RequestBundleResult.
 */
public class HistoriesListPage extends ListView {
    @Inject Bus mBus;

    /**
     * Starts empty, so the list has no rows (and nothing to tap) before show is called.
     */
    private History[] histories = new History[0];

    public HistoriesListPage(Context context) {
        super(context);
        ((BaseActivity) context).inject(this);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are built in array order, so the tapped position is also the history's
                // index.
                mBus.post(new RequestBundleResult(histories[position]));
            }
        });
    }

    public void show(History[] histories) {
        // Each call replaces the array and sets a new adapter, so no rows from the previous page
        // remain.
        this.histories = histories;
        ArrayList<String> rows = new ArrayList<>();
        for (History history : histories) {
            rows.add(describe(getContext(), history.time, history.table, history.betAmount, history.winLose));
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }

    /**
     * One row: when (a time in millis, or a bet type), the table's title, the bet and the win/lose.
     */
    static String describe(Context context, Object when, int table, BigDecimal bet, BigDecimal winLose) {
        // A title of 0 or less means there is no title string, and the row shows only the display
        // id.
        int title = Configuration.gameTitle(table);
        // A Long is formatted as a date and time, for example "yyyy-MM-dd HH:mm". Anything else,
        // such as a bet name, is passed to the format string as it is. A null amount shows as "-".
        return context.getString(R.string.history_row,
                when instanceof Long ? DateFormat.format("yyyy-MM-dd HH:mm", (Long) when) : when,
                (title > 0 ? context.getString(title) + " " : "") + Configuration.gameDisplayID(table),
                bet == null ? "-" : Configuration.currencyFormatter.format(bet),
                winLose == null ? "-" : Configuration.currencyFormatter.format(winLose));
    }
}
