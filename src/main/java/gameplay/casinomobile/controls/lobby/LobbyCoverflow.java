/*
 * Shows the lobby's table grid, filtered by a row of tab buttons, and keeps the visible table
 * views' result history current. list() takes the full table set, then sizes the grid, wires the
 * tab buttons and selects a tab. select() dims the other buttons and calls show(), which rebuilds
 * mList from that tab's id list and swaps in a new LobbyAdapter. Commit, history, new-shoe and
 * rollback messages update the shared LobbyHistory first and then redraw only the matching child
 * view; countdown messages go to that view directly. Tapping a grid item posts a
 * TableSelectedEvent with the table id on the injected bus.
 */
package gameplay.casinomobile.controls.lobby;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;

import gameplay.casinomobile.R;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.domains.messages.TableInfo;
import gameplay.casinomobile.events.TableSelectedEvent;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import javax.inject.Inject;

public class LobbyCoverflow extends RelativeLayout {

    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.tableGrid) GridView tableGrid;
    @BindView(R.id.container) RelativeLayout container;
    @BindView(R.id.back) ImageView back;
    @Inject Bus mBus;

    /**
     * -1 means no tab has been chosen yet, so the first list() falls back to defaultTab; later
     * calls keep whatever tab the user picked.
     */
    private int selectedTab = -1;
    private int defaultTab = 0;
    private LobbyHistory history;
    TableInfo[] tableInfos;
    /**
     * Keys are tab indexes 0 to 5, matching the btn0..btn5 buttons; each list's order is the order
     * tables appear on that tab.
     */
    protected Hashtable<Integer, ArrayList<Integer>> tabList;
    private TableInfo[] mList;

    public LobbyCoverflow(Context c) {
        super(c);
        inflate(c, R.layout.view_lobby_coverflow, this);
        ButterKnife.bind(this);
        ((BaseActivity) c).inject(this);
        tableGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // LobbyAdapter.getItemId returns the table id, so the event carries the table id
                // rather than the grid position.
                int tableId = (int) tableGrid.getAdapter().getItemId(position);
                mBus.post(new TableSelectedEvent(tableId));
            }
        });

        // table ids shown on each tab
        tabList = new Hashtable<>();
        tabList.put(0, new ArrayList<>(Arrays.asList(67, 61, 613, 53, 66, 1,4,5)));
        tabList.put(1, new ArrayList<>(Arrays.asList(61, 613, 51, 52, 53, 57, 223, 1, 2, 3, 13, 7)));
        tabList.put(2, new ArrayList<>(Arrays.asList(54, 4, 14)));
        tabList.put(3, new ArrayList<>(Arrays.asList(55, 59, 5, 15, 9)));
        tabList.put(4, new ArrayList<>(Arrays.asList(56, 66, 6)));
        tabList.put(5, new ArrayList<>(Arrays.asList(68, 72, 58, 62, 8, 12, 17, 67)));
        history = new LobbyHistory();
    }

    /**
     * Appends each tableInfos entry whose id matches and whose Configuration.tableStatus is 1,
     * growing mList by one copy per match; ids that are absent or have another status add nothing.
     * Needs tableInfos set by list() and mList reset by show() first.
     */
    private void addTable(int tableId) {
        for (TableInfo info : this.tableInfos) {
            if (info.id == tableId && Configuration.tableStatus(tableId) == 1) {
                int len = mList.length;
                TableInfo[] tmp = new TableInfo[len + 1];
                System.arraycopy(mList, 0, tmp, 0, len);
                mList = tmp;
                mList[len] = info;
            }
        }
    }

    /**
     * Scans only the children the GridView currently has attached, so a table scrolled out of view
     * or on another tab yields null and callers skip the redraw; getView later rebuilds it with
     * current history.
     */
    private LobbyTable findTableInGridView(int tableId) {
        LobbyTable table = null;
        for (int i = 0; i < tableGrid.getChildCount(); i++) {
            table = (LobbyTable) tableGrid.getChildAt(i);
            if (table != null && table.tableInfo.id == tableId) {
                break;
            }
            // Reset so that finishing the loop without a match returns null instead of the last
            // child checked.
            table = null;
        }
        return table;
    }

    /**
     * Looks the button up by resource name at run time; callers null-check because the layout may
     * lack a given btnN id.
     */
    private ImageView findView(String viewName) {
        return (ImageView) findViewById(getResources().getIdentifier(viewName, "id", getContext().getPackageName()));
    }

    private void refreshHistoryPanel(int tableId) {
        LobbyTable table = findTableInGridView(tableId);
        if (table != null)
            table.showHistory(history.getTableHistory(tableId));
    }

    private void select(int tabId) {
        selectedTab = tabId;
        for (int i = 0; i <= 5; i++) {
            ImageView view = findView("btn" + i);
            if (view != null) {
                // The selected tab is drawn fully opaque and the others at half alpha.
                view.setAlpha(i == selectedTab ? 1.0f : 0.5f);
            }
        }
        // The grid is rebuilt on every selection, including re-selecting the same tab.
        show();
    }

    private void setupTab() {
        for (int i = 0; i <= 5; i++) {
            final int tabId = i;
            ImageView view = findView("btn" + i);
            if (view != null) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only the finger lift selects the tab; returning true consumes every
                        // touch event on the button.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            select(tabId);
                        }
                        return true;
                    }
                });
            }
        }
    }

    private void show() {
        Log.d("Limiter", "Show table :  " + selectedTab);
        ArrayList<Integer> showList = tabList.get(selectedTab);
        // Starts from an empty array so each call rebuilds the list from scratch; for tab 2, ids
        // 54, 4 and 14 give at most three entries, in that order.
        mList = new TableInfo[0];
        for (Integer i : showList) {
            addTable(i);
        }
        // A fresh adapter replaces the old one, so every visible LobbyTable is recreated from
        // mList.
        tableGrid.setAdapter(new LobbyAdapter(mList));
    }

    public void clear() {
        tableGrid.setAdapter(new LobbyAdapter(new TableInfo[0]));
    }

    public void commitsucceed(Message message) {
        history.addTableHistory(message);
        refreshHistoryPanel(message.tableId());
    }

    public void countdown(Message message) {
        LobbyTable table = findTableInGridView(message.tableId());
        if (table != null) {
            // The view is given one less than the received tick, e.g. a tick of 10 passes 9.
            table.countdown(message.content.get("tick").asInt() - 1);
        }
    }

    public void history(Message message) {
        history.setTableHistory(message);
        refreshHistoryPanel(message.tableId());
    }

    public void list(TableInfo[] tableInfos) {
        this.tableInfos = tableInfos;
        setupTableGrid();
        setupTab();
        // Keeps the current tab across repeated list updates from the server.
        select(selectedTab >= 0 ? selectedTab : defaultTab);
    }

    public void newshoesucceed(int tableId) {
        history.newshoe(tableId);
        refreshHistoryPanel(tableId);
    }

    public void rollbacksucceed(Message m) {
        // The panel is redrawn only when findAndReplace returns a non-negative result.
        if (history.findAndReplace(m) >= 0) {
            refreshHistoryPanel(m.tableId());
        }
    }

    public void setupTableGrid() {
        ViewGroup.LayoutParams params = tableGrid.getLayoutParams();
        // The grid is stretched to the full display width, read through the application context;
        // the fragment calls this again on configuration changes.
        params.width = Configuration.appContext.getResources().getDisplayMetrics().widthPixels;
        tableGrid.setLayoutParams(params);
        // Two columns in landscape, one in portrait.
        tableGrid.setNumColumns(Configuration.landscapeOrientation() ? 2 : 1);
    }

    public void showProgressBar(boolean show) {
        if (show)
            progress_bar.setVisibility(VISIBLE);
        else
            progress_bar.setVisibility(INVISIBLE);
    }

    class LobbyAdapter extends BaseAdapter {
        TableInfo[] tableInfos;

        public LobbyAdapter(TableInfo[] tableInfos) {
            this.tableInfos = tableInfos;
        }

        @Override
        public int getCount() {
            return tableInfos.length;
        }

        @Override
        public Object getItem(int i) {
            return tableInfos[i];
        }

        @Override
        public long getItemId(int i) {
            return tableInfos[i].id;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new LobbyTable is built for every call and the recycled view is ignored, so each
            // row always shows the current history.
            LobbyTable table = new LobbyTable(getContext(), tableInfos[i]);
            table.setInfo(tableInfos[i]);
            table.showHistory(history.getTableHistory(tableInfos[i].id));
            return table;
        }
    }
}
