/*
 * Hosts the lobby view and connects it to server messages and bus events. On start and resume it
 * attaches to the Client and sends "showlobby"; the showlobby reply is stored on the player, and
 * showTables filters it into a fixed order for the view. A table tap arrives as
 * TableSelectedEvent: selectedTable either enters the table with a stored limit or requests
 * limits, whose reply opens LobbyLimitSelector, and its LimitSelectedEvent routes to the table.
 * Per-table game messages reach the view only while mLobby exists, between onCreateView and
 * onDestroyView; report messages are re-posted on the bus for the report dialog.
 */
package gameplay.casinomobile.controls.lobby;

import android.app.DatePickerDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.ReportDialog;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.Limit;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.domains.messages.BundleResult;
import gameplay.casinomobile.domains.messages.History;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.domains.messages.ReportMessage;
import gameplay.casinomobile.domains.messages.TableInfo;
import gameplay.casinomobile.domains.messages.TableLimit;
import gameplay.casinomobile.events.ChangeLimitEvent;
import gameplay.casinomobile.events.DisconnectEvent;
import gameplay.casinomobile.events.LimitSelectedEvent;
import gameplay.casinomobile.events.ListBetHistories;
import gameplay.casinomobile.events.ListBundleResult;
import gameplay.casinomobile.events.LiveBetStats;
import gameplay.casinomobile.events.LogoutEvent;
import gameplay.casinomobile.events.MinibetStats;
import gameplay.casinomobile.events.RetrieveReportEvent;
import gameplay.casinomobile.events.SelectDateEvent;
import gameplay.casinomobile.events.ShowReportsEvent;
import gameplay.casinomobile.events.ShowRulesEvent;
import gameplay.casinomobile.events.TableSelectedEvent;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.Router;
import gameplay.casinomobile.net.Client;
import gameplay.casinomobile.net.Received;
import gameplay.casinomobile.utils.Configuration;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.codehaus.jackson.node.ArrayNode;

public class LobbyFragment extends BaseFragment {
    @Inject Bus bus;
    @Inject Client client;
    @Inject Router router;
    @Inject User mPlayer;

    private LobbyCoverflow mLobby;
    /**
     * Blocks a second table tap while a limit lookup or selector is pending; reset to false by
     * showLimitSelector, onCreateView and onStop.
     */
    private Boolean isProcessing;
    private ReportDialog mReportDialog;
    private TableInfo[] tableList;
    private TableInfo[] mList;
    private LobbyLimitSelector limitSelector;

    public LobbyFragment() {
    }

    /**
     * Same filter as in LobbyCoverflow: appends the tableList entry with this id only when its
     * Configuration.tableStatus is 1, growing mList by one each time.
     */
    private void addTable(int tableId) {
        for (TableInfo info : this.tableList) {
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
     * Locks the screen orientation the table needs before routing; onStart unlocks it when the
     * lobby comes back. The route carries the table id, then the limit id.
     */
    private void enterTable(long limitId, int tableId) {
        getActivity().setRequestedOrientation(Configuration.getTableOrientation(tableId));
        router.route("/livecasino/table/" + tableId + "/" + limitId);
    }

    private void exitToLobby() {
        router.route("/");
    }

    public static LobbyFragment newInstance() {
        return new LobbyFragment();
    }


    private void notifySelectedLimit(long limitId, int tableId) {
        enterTable(limitId, tableId);
    }

    /**
     * Dialog fragments are dismissed before being removed in the transaction, so their window
     * closes too; an unknown tag does nothing.
     */
    private void removeFragmentByTag(String tag, Boolean dismissDialog) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment dialogFragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (dialogFragment != null) {
            if (dismissDialog) {
                ((DialogFragment) dialogFragment).dismiss();
            }
            ft.remove(dialogFragment);
            ft.commit();
        }
    }

    /**
     * Asks for limits on every id Configuration.getPlayerTableIds returns for this table, not only
     * the tapped id; the reply is handled by limits().
     */
    private void retrieveLimits(int table) {
        Message message = Message.create("limits");
        ArrayNode arrayNode = message.content.putArray("tables");
        for(Integer tableId : Configuration.getPlayerTableIds(table)) {
            arrayNode.add(tableId.intValue());
        }
        message.content.put("tables", arrayNode);
        client.send(message);
    }

    /**
     * Any open selector is dismissed before a new one is shown, so only one is on screen. The tag
     * used here is the one onPause removes.
     */
    private void showLimitSelector(int tableID) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (limitSelector != null) {
            limitSelector.dismiss();
            limitSelector = null;
        }
        limitSelector = LobbyLimitSelector.newInstance(mPlayer.currentGame, tableID);
        limitSelector.show(ft, "lobby_limit_selector");
        // The pending tap is finished here, so the progress bar is hidden and taps are accepted
        // again.
        isProcessing = false;
        mLobby.showProgressBar(isProcessing);
    }

    private void showTables() {
        tableList = mPlayer.tableInfos;
        mList = new TableInfo[0];

        mLobby.showProgressBar(false);
        for (TableInfo info : tableList) {
            // A game title is used only when Configuration.gameTitle returns a positive resource
            // id.
            int title_id = Configuration.gameTitle(info.id);
            if (title_id > 0) {
                info.gameName = getString(title_id);
            }
            // The status is recorded before any addTable call, so the status check in addTable
            // sees this list's displayStatus.
            Configuration.updateTableStatus(info.id, info.displayStatus);
        }
        // This call order sets the lobby's display order; ids missing from tableList or with a
        // status other than 1 are skipped.
        addTable(61);
        addTable(613);
        addTable(51);
        addTable(52);
        addTable(53);
        addTable(57);
        addTable(54);
        addTable(55);
        addTable(59);
        addTable(56);
        addTable(66);

        addTable(58);
        addTable(62);

        addTable(68);
        addTable(72);
        addTable(67);

        addTable(223);
        addTable(1);
        addTable(2);
        addTable(3);
        addTable(7);
        addTable(4);
        addTable(14);
        addTable(5);
        addTable(15);
        addTable(9);
        addTable(6);
        addTable(8);
        addTable(12);
        addTable(17);
        addTable(13);


        // When nothing qualifies, the view is not updated and keeps its previous list.
        if (mList.length >= 1) {
            mLobby.list(mList);
        }
    }

    @Received
    public void bethistory(History[] histories) {
        bus.post(new ListBetHistories(histories));
    }

    @Received
    public void bundleresult(BundleResult[] result) {
        bus.post(new ListBundleResult(result));
    }

    @Subscribe
    public void changeLimit(ChangeLimitEvent event) {
        // The choice is stored per table first; the updatelimit message then names the player's
        // current game table.
        mPlayer.storeSelectedLimitId(event.tableID, event.limit.id);
        Message message = Message.create("updatelimit");
        message.content.put("table", mPlayer.currentGame.tableId);
        message.content.put("limit", event.limit.id);
        client.send(message);
    }

    @Received
    public void commitsucceed(Message message) {
        if (mLobby != null) {
            mLobby.commitsucceed(message);
        }
    }

    @Received
    public void countdown(Message message) {
        if (mLobby != null) {
            mLobby.countdown(message);
        }
    }

    @Received
    public void dealerchanged(Message message) {
        mPlayer.updateDealerInfo(message.tableId(), message.content.get("name").asText(),
                message.content.get("photo").asText());
    }

    @Override
    public boolean displayNavBar() {
        return false;
    }

    @Override
    public String getFragmentName() {
        return LobbyFragment.class.getName();
    }

    /**
     * Both drawer items are non-selectable and carry a ShowReportsEvent or ShowRulesEvent as their
     * tag.
     */
    @Override
    public List<IDrawerItem> getMenus() {
        return Arrays.asList(
                (IDrawerItem) new PrimaryDrawerItem()
                        .withIdentifier(11L)
                        .withName(R.string.side_menu_report)
                        .withIcon(R.drawable.ic_reports_blue)
                        .withTag(new ShowReportsEvent())
                        .withSelectable(false),
                (IDrawerItem) new PrimaryDrawerItem()
                        .withIdentifier(12L)
                        .withName(R.string.side_menu_rules)
                        .withIcon(R.drawable.ic_rules_blue)
                        .withTag(new ShowRulesEvent())
                        .withSelectable(false)
        );
    }

    @Override
    public String getNavBarTitle() {
        return getString(R.string.menu_live_casino);
    }


    @Received
    public void history(Message message) {
        if (mLobby != null) {
            mLobby.history(message);
        }
    }


    @Subscribe
    public void limitSelected(LimitSelectedEvent event) {
        enterTable(event.limitID, event.tableID);
    }

    @Received
    public void limits(TableLimit[] limits) {
        // Every returned limit is stored, and the selector opens for the table named in the first
        // entry.
        for (TableLimit tableLimit : limits) {
            mPlayer.storeTableLimits(tableLimit);
        }
        showLimitSelector(limits[0].table);
    }

    @Received
    public void livebetstats(ReportMessage reportMessage) {
        bus.post(new LiveBetStats(reportMessage));
    }

    @Received
    public void loginduplicated() {
        bus.post(new LogoutEvent());
    }

    @Received
    public void minibetstats(ReportMessage reportMessage) {
        bus.post(new MinibetStats(reportMessage));
    }

    @Received
    public void newshoesucceed(int tableId) {
        if (mLobby != null) {
            mLobby.newshoesucceed(tableId);
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLobby != null) {
            mLobby.setupTableGrid();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).inject(this);
        // A new LobbyCoverflow is built each time the view is created, after injection so the
        // client and player are ready.
        isProcessing = false;
        mLobby = new LobbyCoverflow(getActivity());
        return mLobby;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so @Received handlers skip view updates until the next onCreateView.
        mLobby = null;
        Log.d("event", "lobby - onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the limit selector so it is not left open over a paused lobby.
        removeFragmentByTag("lobby_limit_selector", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onStart, a fresh start attaches and sends showlobby twice; each reply
        // rebuilds the table list.
        client.attach(this);
        requestLobby();
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        client.attach(this);
        requestLobby();

        // Tables cached from an earlier showlobby are shown at once, before the new reply arrives.
        if (mPlayer.tableInfos != null) {
            showTables();
        }

        // The back button is wired and made visible only for these two configuration values;
        // otherwise it keeps its layout visibility.
        if (Configuration.OPERATOR.equals("W88") || Configuration.SYSTEM.equals("KOISK")) {

            mLobby.back.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        exitToLobby();
                    }
                    return true;
                }
            });
            mLobby.back.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching stops @Received delivery while stopped; the back listener is cleared as well.
        client.detach(this);
        isProcessing = false;
        mLobby.back.setOnTouchListener(null);
    }

    public void requestLobby() {
        client.send(Message.create("showlobby"));
        // The progress bar is hidden again when showTables runs.
        mLobby.showProgressBar(true);
    }

    @Subscribe
    public void requestSelectDate(final SelectDateEvent selectedEvent) {

        // The picker opens on the field's stored year, month and monthDay, and the chosen date is
        // written back into the same field.
        new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        selectedEvent.dateField.setDate(year, monthOfYear, dayOfMonth);
                    }
                }, selectedEvent.dateField.time.year, selectedEvent.dateField.time.month, selectedEvent.dateField.time.monthDay).show();
    }

    @Subscribe
    public void retrieveReport(RetrieveReportEvent event) {
        Message message = Message.create("userbetstats");
        message.content.put("starttime", event.startTime);
        message.content.put("endtime", event.endTime);
        client.send(message);
    }

    @Received
    public void rollbacksucceed(Message message) {
        if (mLobby != null) {
            mLobby.rollbacksucceed(message);
        }
    }

    @Subscribe
    public void selectedTable(TableSelectedEvent event) {

        // While a lookup is pending, later taps are ignored.
        if (!isProcessing) {
            isProcessing = true;
            mLobby.showProgressBar(isProcessing);

            Log.d("Limiter", "table :  " + event.tableId);
            Limit limit = mPlayer.findSelectedLimit(event.tableId);
            // With no stored limit, limits are requested; the selector opens when they arrive.
            if (limit == null) {
                retrieveLimits(event.tableId);
            } else {
                // For these tables a second stored limit is also checked, at tableId + 100 when
                // super98Table(tableId, 1) holds and at tableId + 450 otherwise. If it is missing,
                // limits are requested; if present, the selector opens without a request.
                if (Configuration.super98Table(event.tableId)) {
                    if (Configuration.super98Table(event.tableId, 1)) {
                        if (mPlayer.findSelectedLimit(event.tableId + 100) == null) {
                            retrieveLimits(event.tableId);
                        } else{
                            showLimitSelector(event.tableId);
                        }
                    } else if (mPlayer.findSelectedLimit(event.tableId + 450) == null) {
                        retrieveLimits(event.tableId);
                    } else {
                        showLimitSelector(event.tableId);
                    }
                } else {
                        // A stored limit enters the table directly, e.g. table 61 routes to
                        // /livecasino/table/61/ followed by the limit id; isProcessing stays true
                        // until onStop.
                        notifySelectedLimit(limit.id, event.tableId);
                }
            }
        }
    }

    @Subscribe
    public void showLiveBetStats(LiveBetStats liveBetStats) {
        Log.d("report", "receive liveBetStats");
        // Stats are shown only if the report dialog was opened through showReportsHandler.
        if (mReportDialog != null)
            mReportDialog.showLivebets(liveBetStats.reportMessage);
    }

    @Subscribe
    public void showMinibetStats(MinibetStats minibetStats) {
        if (mReportDialog != null)
            mReportDialog.showMinibets(minibetStats.reportMessage);
    }

    @Subscribe
    public void showReportsHandler(ShowReportsEvent event) {
        mReportDialog = new ReportDialog();
        mReportDialog.show(getActivity().getSupportFragmentManager(), "Report");
    }

    @Received
    public void showlobby(TableInfo[] tables) {
        // The tables are cached even when the view is gone, so the next onStart can show them at
        // once.
        mPlayer.tableInfos = tables;
        if (mLobby != null) {
            showTables();
        }
    }

    @Subscribe
    public void socketClosed(DisconnectEvent event) {
        // A closed socket is handled like a duplicated login, by posting a LogoutEvent.
        bus.post(new LogoutEvent());
    }
}
