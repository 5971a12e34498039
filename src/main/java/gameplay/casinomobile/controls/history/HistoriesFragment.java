/*
 * The history dialog posts SearchHistoryEvent with the chosen dates and page, and does not fetch
 * data itself. Whoever handles the bus events calls showList with the page of histories. A tapped
 * row (posted by HistoriesListPage) is shown through navigateToDetail, then showDetail fills it.
 * The list and detail views share one space, and only one of them is visible at a time. The page
 * field holds the page last asked for, and the previous and next buttons step from it.
 */
package gameplay.casinomobile.controls.history;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Bus;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.textfields.DateField;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.domains.messages.BundleResult;
import gameplay.casinomobile.domains.messages.History;
import gameplay.casinomobile.events.SearchHistoryEvent;
import gameplay.casinomobile.events.SelectDateEvent;
import gameplay.casinomobile.games.BetTypes;

import java.util.ArrayList;

import javax.inject.Inject;


/**
 * Bet history dialog: dates and a page are searched with SearchHistoryEvent, the page of
 * histories is listed, and a row's detail (its bundle results) is shown in place of the list.
 */
public class HistoriesFragment extends DialogFragment {
    @Inject Bus mBus;
    @Inject User mPlayer;

    private DateField startDate;
    private DateField endDate;
    private TextView pageLabel;
    private HistoriesListPage listPage;
    private View listView;
    private View detailView;
    private TextView detailHeader;
    private ListView detailList;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must come before the dialog's content is set, which happens only
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_histories, container, false);
        ((BaseActivity) getActivity()).inject(this);

        startDate = (DateField) v.findViewById(R.id.start_date);
        endDate = (DateField) v.findViewById(R.id.end_date);
        pageLabel = (TextView) v.findViewById(R.id.page_label);
        listView = v.findViewById(R.id.list_view);
        detailView = v.findViewById(R.id.detail_view);
        detailHeader = (TextView) v.findViewById(R.id.detail_header);
        detailList = (ListView) v.findViewById(R.id.detail_list);
        listPage = new HistoriesListPage(getActivity());
        ((FrameLayout) v.findViewById(R.id.list_container)).addView(listPage);

        startDate.prepare(-1);
        endDate.prepare(0);
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking the date happens elsewhere; the field itself travels in the event so
                // that the handler can write the chosen date back into it.
                mBus.post(new SelectDateEvent(startDate));
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBus.post(new SelectDateEvent(endDate));
            }
        });
        v.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new search always starts again at page 1.
                search(1);
            }
        });
        v.findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous stops at page 1. Next checks no upper limit here.
                if (page > 1) search(page - 1);
            }
        });
        v.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(page + 1);
            }
        });
        v.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only swaps visibility; the list keeps the rows it had.
                showListView(true);
            }
        });
        // The first page of the default dates is asked for as soon as the dialog opens.
        search(1);
        return v;
    }

    private void search(int page) {
        // The page and its label change when the request is sent, not when the answer comes back.
        this.page = page;
        pageLabel.setText(getString(R.string.history_page, page));
        // The start is taken at the start of its day and the end at the end of its day, so the
        // same date in both fields covers that whole day.
        mBus.post(new SearchHistoryEvent(startDate.toStartOfDayMillis(), endDate.toEndOfDayMillis(), page));
    }

    private void showListView(boolean show) {
        listView.setVisibility(show ? View.VISIBLE : View.GONE);
        detailView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Switching to the list view also leaves any open detail page.
     */
    public void showList(History[] histories) {
        showListView(true);
        listPage.show(histories);
    }

    /**
     * Opens the detail page for the history at once; its results arrive later in showDetail.
     */
    public void navigateToDetail(History history) {
        showListView(false);
        // The header uses the history's time, table and amounts in the same row format as the
        // list, with the cards on a second line.
        detailHeader.setText(HistoriesListPage.describe(getActivity(), history.time, history.table, history.betAmount, history.winLose)
                + "\n" + history.cards);
        // Clears the previous detail's rows so they are not shown while the new results are
        // awaited.
        detailList.setAdapter(null);
    }

    public void showDetail(BundleResult[] results) {
        // The bets are of the table's game, the one the history was searched for.
        BetTypes types = BetTypes.findTypes(mPlayer.currentGame.gameID);
        ArrayList<String> rows = new ArrayList<>();
        for (BundleResult result : results) {
            // Each result's type goes to a code and then to a string resource for the bet name,
            // which takes the place of the time in the row.
            String name = getString(types.codeToName(types.typeToCode(result.type)));
            rows.add(HistoriesListPage.describe(getActivity(), name, result.table, result.betAmount, result.winLose));
        }
        detailList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
