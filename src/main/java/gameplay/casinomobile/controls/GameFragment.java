/*
 * Runs one live-casino table screen. onCreateView builds the table's Game view from the table id
 * in the arguments. onStart sends an enter request and starts a ten-second balance poll and a
 * ten-minute idle timer; onStop sends exit, clears the player's current game and stops both.
 * Methods marked @Received handle server messages while the fragment is attached to the client,
 * and those tied to a table act only when the message's table id matches
 * mPlayer.currentGame.tableId before forwarding to mGame. Methods marked @Subscribe react to Otto
 * bus events by opening dialogs or sending requests, and a move to another table or limit goes
 * through the router, which builds a new fragment.
 */
package gameplay.casinomobile.controls;

import android.app.DatePickerDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.history.HistoriesFragment;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.controls.payout.PayoutDialog;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.Limit;
import gameplay.casinomobile.domains.RoundResults;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.domains.messages.BetTypeLimit;
import gameplay.casinomobile.domains.messages.BundleResult;
import gameplay.casinomobile.domains.messages.CardsMessage;
import gameplay.casinomobile.domains.messages.ClearCardMessage;
import gameplay.casinomobile.domains.messages.CurrentBets;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.domains.messages.History;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.domains.messages.ReportMessage;
import gameplay.casinomobile.domains.messages.RewardMessage;
import gameplay.casinomobile.domains.messages.TableLimit;
import gameplay.casinomobile.events.ChangeLimitEvent;
import gameplay.casinomobile.events.DisconnectEvent;
import gameplay.casinomobile.events.ExitTableEvent;
import gameplay.casinomobile.events.LimitSelectedEvent;
import gameplay.casinomobile.events.ListBetHistories;
import gameplay.casinomobile.events.ListBundleResult;
import gameplay.casinomobile.events.LiveBetStats;
import gameplay.casinomobile.events.LoginDuplicatedEvent;
import gameplay.casinomobile.events.LogoutEvent;
import gameplay.casinomobile.events.MinibetStats;
import gameplay.casinomobile.events.OpenMenuEvent;
import gameplay.casinomobile.events.RequestBundleResult;
import gameplay.casinomobile.events.ResetLongTimeNoBetEvent;
import gameplay.casinomobile.events.RetrieveReportEvent;
import gameplay.casinomobile.events.SearchHistoryEvent;
import gameplay.casinomobile.events.SelectDateEvent;
import gameplay.casinomobile.events.ShowHistoryEvent;
import gameplay.casinomobile.events.ShowLimitSelectorEvent;
import gameplay.casinomobile.events.ShowPayoutEvent;
import gameplay.casinomobile.events.ShowReportsEvent;
import gameplay.casinomobile.events.ShowRulesEvent;
import gameplay.casinomobile.events.TableSelectedEvent;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.Router;
import gameplay.casinomobile.net.Client;
import gameplay.casinomobile.net.Received;
import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class GameFragment extends BaseFragment {

    @Inject
    Bus bus;

    /**
     * Server connection: send carries outgoing Message objects, and this fragment is attached in
     * onStart and detached in onStop.
     */
    @Inject
    Client mClient;

    /**
     * Shared player state: balance, stored table limits and currentGame, whose tableId filters
     * most handlers here; onStop sets currentGame to null.
     */
    @Inject
    User mPlayer;

    /**
     * Table view created in onCreateView from the game name and set to null in onDestroyView; it
     * also runs the balance poll through postDelayed.
     */
    public Game mGame;
    BaseActivity activity;

    @Inject
    Router router;

    /**
     * Last dialog opened of each kind, kept so that bus replies (limits, histories, reports) can
     * be passed into it.
     */
    private PayoutDialog payoutDialog;
    private LimitSelector limitSelector;
    private ReportDialog mReportDialog;
    private HistoriesFragment mHistoriesDialog;
    /**
     * Limit the player sits at. It is resolved from the arguments in onCreateView, replaced when a
     * tablelimit message arrives, and supplies both the chip list and the limit id sent with
     * enter.
     */
    private Limit currentLimit;

    /**
     * Polls the balance every 10000 ms by reposting itself on mGame after each run.
     * stopGetBalanceScheduler removes this same instance, which is what lets removeCallbacks match
     * it.
     */
    final Runnable getBalanceRunner = new Runnable() {
        public void run() {
            getBalance();
            mGame.postDelayed(this, 10000);
        }
    };

    /**
     * Null until the first onStop records the table being left; a non-null value in onStart means
     * the fragment is coming back, so it routes to that table instead of entering again.
     */
    private Integer currentTableID;
    /**
     * Set once a route to another table or a stop is under way, so onConfigurationChanged does not
     * route a second time.
     */
    private Boolean switchTable = false;

    /**
     * Removes the four dialogs by the tags they are shown under; used on pause and before an
     * orientation reroute.
     */
    private void dismissAllDialog() {
        removeFragmentByTag("Payout", true);
        removeFragmentByTag("limit_selector", true);
        removeFragmentByTag("History", true);
        removeFragmentByTag("Report", true);
    }

    /**
     * Results drawn on the trends panel. history100, history15 and trends replace it,
     * commitsucceed extends it, rollbacksucceed patches it and a new shoe clears it.
     */
    private RoundResults<GameResult> mHistory;

    /**
     * Needs currentLimit and mPlayer.currentGame, both set in onCreateView. Sends enter with the
     * table and limit ids, starts the balance poll and stores the table as the player's last
     * selection.
     */
    private void enterTable() {
        Log.d("Enter table", "Enter table id : " + mPlayer.currentGame.tableId);
        Log.d("Enter table", "Enter table limit : " + currentLimit.id);
        Message enter = Message.create("enter");
        enter.content.put("table", mPlayer.currentGame.tableId);
        enter.content.put("limit", currentLimit.id);
        mClient.send(enter);

        startGetBalanceScheduler();
        mPlayer.storeSelectedTableId(mPlayer.currentGame.tableId);
    }

    /**
     * Unlike the no-argument overload, this sends nothing to the server. It sets the orientation
     * the target table needs and routes to its path; for example, table 5 at limit 12 gives
     * /livecasino/table/5/12. switchTable is set first so the resulting configuration change is
     * not handled as a rotation.
     */
    private void enterTable(long limitID, int tableID) {
        switchTable = true;
        getActivity().setRequestedOrientation(Configuration.getTableOrientation(tableID));
        router.route("/livecasino/table/" + tableID + "/" + limitID);
    }

    private void getBalance() {
        mClient.send(Message.create("getbalance"));
    }

    /**
     * For these games, history comes from history100 and new results are appended to mHistory
     * (super_hilo excepted); the other games use history15 and put new results at the head.
     */
    private boolean isGameWithTrend(String gameName) {
        return gameName.equals("baccarat") || gameName.equals("sevenup") ||
                gameName.equals("dragontiger") || gameName.equals("fabulous4") ||
                gameName.equals("super_threepicture") || gameName.equals("super_hilo");
    }

    /**
     * super_hilo is a trend game whose newest result goes at the head of mHistory instead of the
     * tail.
     */
    private boolean isTrendReverse(String gameName) {
        return gameName.equals("super_hilo");
    }

    /**
     * Both ids are stored as strings under tableID and limitID and parsed back in onCreateView, so
     * the keys must match there.
     */
    public static Fragment newInstance(long limitID, int tableID) {
        GameFragment fragment = new GameFragment();
        Bundle b = new Bundle();
        b.putString("tableID", String.valueOf(tableID));
        b.putString("limitID", String.valueOf(limitID));
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * When dismiss is true, the fragment is dismissed first, and the cast requires any fragment
     * under the tag to be a DialogFragment; it is then removed in a fresh transaction. Nothing is
     * committed when the tag is absent.
     */
    private void removeFragmentByTag(String tag, Boolean dismiss) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (f != null) {
            if (dismiss) {
                DialogFragment df = (DialogFragment) f;
                df.dismiss();
            }
            ft.remove(f);
            ft.commit();
        }
    }

    /**
     * The reply arrives in servertime(long), which passes it to the trends panel.
     */
    private void requestServerTime() {
        mClient.send(Message.create("servertime"));
    }

    // Picks the first table with limits that is of the same kind (Super98 / commission) as the current one.
    private TableLimit reselectTableForBaccarat(TableLimit[] limits) {
        TableLimit t = null;
        Boolean fromSuper98 = false;
        Boolean fromCommi = false;
        if (mPlayer.currentGame != null) {
            // Ids of 100 and up mark Super98 tables, as in onCreateView.
            if (mPlayer.currentGame.tableId >= 100) {
                fromSuper98 = true;
            } else {
                if (Configuration.isCommissionBaccarat(mPlayer.currentGame.tableId))
                    fromCommi = true;
            }
        }
        // Only tables with at least one limit qualify, and the first match wins. Coming from
        // Super98, only a Super98 table is taken. With no current game, the first non-commission
        // table is taken. Returns null if nothing matches.
        for (TableLimit l : limits) {
            if (l.limits.size() > 0 && t == null) {
                if (fromSuper98 && l.table >= 100) {
                    t = l;
                } else if (fromCommi && Configuration.isCommissionBaccarat(l.table)) {
                    t = l;
                } else if (!fromSuper98 && !fromCommi && !Configuration.isCommissionBaccarat(l.table)) {
                    t = l;
                }
            }
        }
        return t;
    }

    /**
     * Loads the current limit's chips into the picker and preselects the smallest. It must run
     * after currentLimit is set, which is why tablelimit calls it again after a limit change.
     */
    private void setupChips() {
        mGame.leftPanel.chipsPicker.list(currentLimit.chips);
        mGame.leftPanel.initSelectedChip(mGame.leftPanel.chipsPicker.getSmallestChip());
    }

    /**
     * Configuration.error maps a server code to a string resource; -1 means there is no text, and
     * then nothing is shown.
     */
    private void showError(int errorCode) {
        Integer errorMsgId = Configuration.error(errorCode);
        if (errorMsgId != -1) {
            showToast(getString(errorMsgId));
        }
    }

    /**
     * Falls back to the activity's toast once the game view is gone, for example after
     * onDestroyView.
     */
    private void showToast(String message) {
        if (mGame != null)
            mGame.showToast(message);
        else
            activity.showToast(message);
    }

    private void startGetBalanceScheduler() {
        mGame.postDelayed(getBalanceRunner, 10000);
    }

    /**
     * Restarts the idle countdown by cancelling any previous timer and scheduling a task after 10
     * * 60 * 1000 = 600000 ms. The Timer runs on its own thread, so the task hops to the main
     * looper through noBetHandler before showing a toast and posting LogoutEvent. A
     * ResetLongTimeNoBetEvent calls this again to push the timeout back.
     */
    private void startLongTimeNoBetTimer() {
        stopLongTimeNoBetTimer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                noBetHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Event", "Timer timeout");
                        ((BaseActivity) getActivity()).showToast(getString(R.string.been_disconnected));
                        stopLongTimeNoBetTimer();
                        bus.post(new LogoutEvent());
                    }
                });
            }
        };
        // The timer is stored in a static field on Configuration, so at most one is referenced at
        // a time across fragments.
        Configuration.onLongTimeNoBetTimer = new Timer();
        Configuration.onLongTimeNoBetTimer.schedule(task, 10 * 60 * 1000);
    }

    /**
     * Uses the same mGame that posted the runnable, so it must run before mGame is set to null.
     */
    private void stopGetBalanceScheduler() {
        mGame.removeCallbacks(getBalanceRunner);
    }

    /**
     * Cancelling and nulling the shared timer means a later call finds nothing to cancel.
     */
    private void stopLongTimeNoBetTimer() {
        if (Configuration.onLongTimeNoBetTimer != null) {
            Configuration.onLongTimeNoBetTimer.cancel();
            Configuration.onLongTimeNoBetTimer = null;
        }
    }

    @Received
    public void actiondown(Message actionDown) {
        if (actionDown.tableId() == mPlayer.currentGame.tableId) {
            mGame.showActiondown(actionDown);
        }
    }

    /**
     * Updates the balance from every balance message, whatever its table. mGame can be null here,
     * so the refresh is guarded.
     */
    @Received
    public void balance(Message balance) {
        mPlayer.balance = balance.content.get("value").getDecimalValue();
        if (mGame != null)
            mGame.refreshBalance();
    }

    /**
     * If the error code maps to a text, that text is appended to the generic failure message; an
     * unmapped code shows bet_fail alone.
     */
    @Received
    public void betfail(Message message) {
        if (message.tableId() == mPlayer.currentGame.tableId) {
            mGame.betFailed(message);
            Integer errorMsgId = Configuration.error(message.content.get("error").asInt());
            if (errorMsgId == -1)
                showToast(getString(R.string.bet_fail));
            else
                showToast(getString(R.string.bet_fail) + " " + getString(errorMsgId));
        }
    }

    /**
     * Server replies such as this are relayed as bus events, so the histories dialog, if one was
     * opened, gets them through listBetHistories.
     */
    @Received
    public void bethistory(History[] histories) {
        bus.post(new ListBetHistories(histories));
    }

    @Received
    public void bethistoryerr(int error) {
        showError(error);
    }

    /**
     * The bet-type limits are always stored on the current game, but the selector is refreshed and
     * the user told only while the selector is on screen.
     */
    @Received
    public void betlimit(BetTypeLimit[] limits) {
        mPlayer.currentGame.betTypeLimits = limits;
        if (limitSelector != null && limitSelector.isVisible()) {
            limitSelector.listLimits(mPlayer.currentGame);
            showToast(getString(R.string.limit_changed));
        }
    }

    @Received
    public void betsucceed(Message message) {
        if (message.tableId() == mPlayer.currentGame.tableId) {
            mGame.betSucceed(message);
            showToast(getString(R.string.bet_successful));
        }
    }

    @Received
    public void bundleresult(BundleResult[] bundleResults) {
        bus.post(new ListBundleResult(bundleResults));
    }

    @Received
    public void bundleresulterr(int error) {
        showError(error);
    }

    /**
     * Resets the game's counter before dealing the whole batch in the order received.
     */
    @Received
    public void cards(CardsMessage cards) {
        if (cards.table == mPlayer.currentGame.tableId) {
            mGame.resetCounter();
            for (DealMessage card : cards.value) {
                mGame.deal(card);
            }
        }
    }

    /**
     * Stores the chosen limit locally and asks the server to update it. currentLimit and the chips
     * change only when the server answers with a tablelimit message.
     */
    @Subscribe
    public void changeLimit(ChangeLimitEvent event) {
        mPlayer.storeSelectedLimitId(event.tableID, event.limit.id);
        Message setLimit = Message.create("updatelimit");
        setLimit.content.put("table", mPlayer.currentGame.tableId);
        setLimit.content.put("limit", event.limit.id);
        mClient.send(setLimit);
    }

    @Received
    public void clear(ClearCardMessage message) {
        if (message.table == mPlayer.currentGame.tableId)
            mGame.clearCard(message);
    }

    /**
     * Builds the round result from the message and shows it. The result is then appended to
     * mHistory for trend games, or put at the head for super_hilo and for non-trend games, and the
     * trends are redrawn. mHistory must already have been filled by a history message.
     */
    @Received
    public void commitsucceed(Message message) {
        if (message.tableId() == mPlayer.currentGame.tableId) {
            GameResult newVal = mGame.createResult(message.content);
            mGame.commitSucceed(newVal);

            String gameName = Configuration.gameName(mPlayer.currentGame.tableId);
            if (isGameWithTrend(gameName)) {
                if (isTrendReverse(gameName))
                    mHistory.head(newVal);
                else
                    mHistory.add(newVal);
            } else {
                mHistory.head(newVal);
            }
            mGame.showTrends(mHistory);
        }
    }

    @Received
    public void countdown(Message message) {
        if (message.tableId() == mPlayer.currentGame.tableId) {
            // The server's tick is shown one lower; for example, tick 20 displays 19.
            int tick = message.content.get("tick").asInt() - 1;
            mGame.tick(tick);
        }
    }

    @Received
    public void currentbets(CurrentBets currentBets) {
        if (currentBets.table == mPlayer.currentGame.tableId) {
            mGame.currentBets(currentBets);
        }
    }

    @Received
    public void deal(DealMessage card) {
        if (card.table == mPlayer.currentGame.tableId) {
            mGame.deal(card);
        }
    }

    /**
     * Not filtered by table: dealer info is updated for whichever table the message names.
     */
    @Received
    public void dealerchanged(Message message) {
        mPlayer.updateDealerInfo(message.tableId(), message.content.get("name").asText(), message.content.get("photo").asText());
    }

    /**
     * Bound to the main looper so the idle-timeout task, which fires on the Timer thread, can
     * touch the UI and the bus.
     */
    private Handler noBetHandler = new Handler(Looper.getMainLooper());

    @Subscribe
    public void exitedTable(ExitTableEvent e) {
        router.route("/livecasino");
    }

    /**
     * The game id serves as the fragment name, so this needs mGame to be set.
     */
    @Override
    public String getFragmentName() {
        return String.valueOf(mGame.getGameInfo().gameID);
    }

    @Override
    public List<IDrawerItem> getMenus() {
        return Arrays.asList(new IDrawerItem[]{new PrimaryDrawerItem().withIdentifier(9).withName(R.string.side_menu_limit)
                    .withIcon(R.drawable.ic_change_limit_blue).withTag(new ShowLimitSelectorEvent()).withSelectable(false)
                ,new PrimaryDrawerItem().withIdentifier(10).withName(R.string.side_menu_history)
                    .withIcon(R.drawable.ic_history_blue).withTag(new ShowHistoryEvent()).withSelectable(false)
                ,new PrimaryDrawerItem().withIdentifier(11).withName(R.string.side_menu_report)
                    .withIcon(R.drawable.ic_reports_blue).withTag(new ShowReportsEvent()).withSelectable(false)
                ,new PrimaryDrawerItem().withIdentifier(12).withName(R.string.side_menu_rules)
                    .withIcon(R.drawable.ic_rules_blue).withTag(new ShowRulesEvent())});
    }

    /**
     * Only trend games take this 100-round list, and history15 takes only the others, so each game
     * builds mHistory from one of the two.
     */
    @Received
    public void history100(Message histories) {
        if (histories.tableId() == mPlayer.currentGame.tableId) {
            String gameName = Configuration.gameName(mPlayer.currentGame.tableId);
            if (isGameWithTrend(gameName)) {
                mHistory = mGame.createResults(histories);
                mGame.showTrends(mHistory);
            }
        }
    }

    @Received
    public void history15(Message histories) {
        if (histories.tableId() == mPlayer.currentGame.tableId) {
            String gameName = Configuration.gameName(mPlayer.currentGame.tableId);
            if (!isGameWithTrend(gameName)) {
                mHistory = mGame.createResults(histories);
                mGame.showTrends(mHistory);
            }
        }
    }

    /**
     * Restores the round state on entering: it fills the current game info, hands it to the view,
     * calls enter, then puts the view into the phase that status names. The stop-bet and finish
     * phases also show the powerup value, and any other status only enters.
     */
    @Received
    public void lastround(Message round) {
        mPlayer.currentGame.initWith(round);
        mGame.setGameInfo(mPlayer.currentGame);
        mGame.enter();
        int status = round.content.get("status").asInt();
        if (status == GameInfo.START_BET) {
            showToast(getString(R.string.place_your_bets));
            mGame.startBet();
        } else if (status == GameInfo.STOP_BET) {
            mGame.stopBet();
            mGame.showPowerup(round.content.get("powerup").asInt());
        } else if (status == GameInfo.FINISH) {
            mGame.finish();
            mGame.showPowerup(round.content.get("powerup").asInt());
        }
    }

    @Subscribe
    public void limitSelected(LimitSelectedEvent event) {
        enterTable(event.limitID, event.tableID);
    }

    /**
     * Stores every table's limits and picks the first table that has at least one. For baccarat,
     * reselectTableForBaccarat may swap in a table of the same kind. The chosen table's first
     * limit is then posted as LimitSelectedEvent, which limitSelected turns into a route. For
     * example, tables [3 with no limits, 7 with two] give table 7 and its first limit id.
     */
    @Received
    public void limits(TableLimit[] tableLimits) {
        TableLimit defaultLimit = null;
        for (TableLimit d : tableLimits) {
            mPlayer.storeTableLimits(d);
            if (d.limits.size() > 0 && defaultLimit == null) {
                defaultLimit = d;
                Log.d("Game", "default limit : " + d.table);
            }
        }
        if (defaultLimit != null && "baccarat".equals(Configuration.gameName(defaultLimit.table))) {
            TableLimit t = reselectTableForBaccarat(tableLimits);
            if (t != null) {
                defaultLimit = t;
                Log.d("Game", "new limit : " + defaultLimit.table);
            }
        }
        if (defaultLimit != null && defaultLimit.limits.size() > 0) {
            bus.post(new LimitSelectedEvent(defaultLimit.limits.get(0).id, defaultLimit.table));
        }
    }

    @Subscribe
    public void listBetHistories(ListBetHistories histories) {
        if (mHistoriesDialog != null)
            mHistoriesDialog.showList(histories.histories);
    }

    /**
     * Uses mHistoriesDialog without a check, so a histories dialog must have been opened first, as
     * requestBundleResult also requires.
     */
    @Subscribe
    public void listBundleResult(ListBundleResult event) {
        mHistoriesDialog.showDetail(event.results);
    }

    @Received
    public void livebetstats(ReportMessage report) {
        bus.post(new LiveBetStats(report));
    }

    @Received
    public void livebetstatserr(int error) {
        showError(error);
    }

    @Received
    public void loginduplicated() {
        bus.post(new LoginDuplicatedEvent());
    }

    @Received
    public void minibetstats(ReportMessage report) {
        bus.post(new MinibetStats(report));
    }

    @Received
    public void minibetstatserr(int error) {
        showError(error);
    }

    /**
     * History is kept across shoes only for super_hilo; every other game starts the new shoe with
     * an empty mHistory.
     */
    @Received
    public void newshoesucceed(int tableID) {
        if (tableID == mPlayer.currentGame.tableId) {
            String gameName = Configuration.gameName(mPlayer.currentGame.tableId);
            if (!gameName.equals("super_hilo"))
                mHistory.clear();
            mGame.newShoe();
            showToast(getString(R.string.new_shoe));
        }
    }

    @Received
    public void notice(Message notice) {
        if (notice.tableId() == mPlayer.currentGame.tableId) {
            mGame.showNotice(notice);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change rebuilds the table only when the view's orientation is
        // unspecified and no table switch is under way. Dialogs are dropped and the same table and
        // limit are routed to again.
        if (mGame.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && !switchTable) {
            Log.d("Orientation", "Change orientation : " + mPlayer.currentGame.tableId);
            dismissAllDialog();
            enterTable(currentLimit.id, mPlayer.currentGame.tableId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        activity.inject(this);
        // Requires limits for this table to have been stored earlier (limits() does this);
        // otherwise findTableLimit has nothing to resolve the limit from.
        Bundle args = getArguments();
        int mTableID = Integer.parseInt(args.getString("tableID"));
        long mLimitID = Long.parseLong(args.getString("limitID"));
        currentLimit = mPlayer.findTableLimit(mTableID).find(mLimitID);
        Log.d("Enter", "tableID : " + mTableID);
        Log.d("Enter", "limitID : " + mLimitID);
        Log.d("Enter", "currentLimit : " + currentLimit);

        // Records the table's studio and the limit before the view is built.
        Configuration.selectStudio = Configuration.tableStudio(mTableID);
        mPlayer.storeSelectedLimitId(mTableID, mLimitID);

        // Chooses the Game subclass by game name. Baccarat splits by squeeze type and then by id,
        // below 100 versus Super98 at 100 and up. An unknown name throws IllegalArgumentException.
        String gameName = Configuration.gameName(mTableID);
        if (gameName.equals("baccarat")) {
            if (Configuration.gameType(mTableID).equals("squeeze_baccarat"))
                if (mTableID < 100)
                    mGame = new SqueezeBaccaratGame(getActivity(), mTableID);
                else
                    mGame = new SqueezeBaccaratSuper98Game(getActivity(), mTableID);
            else {
                if (mTableID < 100)
                    mGame = new BaccaratGame(getActivity(), mTableID);
                else
                    mGame = new BaccaratSuper98Game(getActivity(), mTableID);
            }
        } else if (gameName.equals("dragontiger"))
            mGame = new DragonTigerGame(getActivity(), mTableID);
        else if (gameName.equals("sicbo"))
            mGame = new SicboGame(getActivity(), mTableID);
        else if (gameName.equals("roulette"))
            mGame = new RouletteGame(getActivity(), mTableID);
        else if (gameName.equals("sevenup"))
            mGame = new SevenUpGame(getActivity(), mTableID);
        else if (gameName.equals("threepicture"))
            mGame = new ThreepicturesGame(getActivity(), mTableID);
        else if (gameName.equals("colordice"))
            mGame = new ColordiceGame(getActivity(), mTableID);
        else if (gameName.equals("tambola"))
            mGame = new TambolaGame(getActivity(), mTableID);
        else if (gameName.equals("fantan"))
            mGame = new FantanGame(getActivity(), mTableID);
        else if (gameName.equals("fabulous4"))
            mGame = new Fabulous4Game(getActivity(), mTableID);
        else if (gameName.equals("super_threepicture"))
            mGame = new SuperThreepicturesGame(getActivity(), mTableID);
        else if (gameName.equals("super_fantan"))
            mGame = new SuperFantanGame(getActivity(), mTableID);
        else if (gameName.equals("super_hilo"))
            mGame = new SuperHiloGame(getActivity(), mTableID);
        else
            throw new IllegalArgumentException(String.format("Table%s is not support.", mTableID));

        // The game view is injected as well before its panels are wired.
        activity.inject(mGame);
        mGame.leftPanel.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bus.post(new OpenMenuEvent());
            }
        });
        // The exit button toggles the change-table jump on the view instead of leaving the table.
        mGame.rightPanel.btnExitToLobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGame.toggleChangeTableJump();
            }
        });
        // Every table filter in the handlers reads this, and it is set only once the view exists.
        mPlayer.currentGame = mGame.getGameInfo();
        return mGame;
    }

    /**
     * Drops the view reference and requests a collection; after this, showToast falls back to the
     * activity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGame = null;
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs are removed on pause so they do not outlive the table.
        dismissAllDialog();
    }

    /**
     * Attaches to the client and, unless the player is already marked as in a table, does one of
     * two things. On a first start it requests server time, enters, and initialises the balance,
     * view, chips and idle timer. On a return after onStop, with currentTableID set, it routes to
     * the table it left, and that route builds a new fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        mClient.attach(this);
        if (!mPlayer.inTable) {
            if (currentTableID == null) {
                requestServerTime();
                enterTable();
                mGame.refreshBalance();
                mGame.init();
                setupChips();
                startLongTimeNoBetTimer();
            } else {
                enterTable(currentLimit.id, currentTableID);
            }
        }
    }

    /**
     * On the first stop it records the table and sets switchTable so no reroute fires. Exit is
     * sent with currentTableID each time. The order matters: currentGame is read before it is set
     * to null. The player's table state is then cleared, the client detached and both timers
     * stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (currentTableID == null) {
            currentTableID = mPlayer.currentGame.tableId;
            switchTable = true;
            mGame.exit();
        }
        Message exit = Message.create("exit");
        exit.content.put("table", currentTableID);
        mClient.send(exit);
        mPlayer.inTable = false;
        mPlayer.currentGame = null;
        mClient.detach(this);
        stopGetBalanceScheduler();
        stopLongTimeNoBetTimer();
    }

    @Received
    public void payouts(Message payouts) {
        if (payouts.tableId() == mPlayer.currentGame.tableId) {
            mGame.showPayouts(payouts);
        }
    }

    @Received
    public void powerup(Message message) {
        if (message.tableId() == mPlayer.currentGame.tableId) {
            int value = message.content.get("value").asInt();
            mGame.showPowerup(value);
        }
    }

    @Received
    public void powerupserr(int error) {
        showError(error);
    }

    /**
     * Delegates the jump to the view and does nothing once the view is gone.
     */
    @Subscribe
    public void quickJumpTable(TableSelectedEvent event) {
        if (mGame != null) {
            mGame.changeTable(event.tableId);
        }
    }

    /**
     * Sends the bundle request and moves the dialog to its detail page right away; the reply comes
     * back through bundleresult and then listBundleResult.
     */
    @Subscribe
    public void requestBundleResult(RequestBundleResult event) {
        Message result = Message.create("bundleresult");
        result.content.put("bundleid", event.mHistory.id);
        mClient.send(result);
        mHistoriesDialog.navigateToDetail(event.mHistory);
    }

    /**
     * Opens a picker preset to the field's stored year, month and day, and writes the chosen
     * values back into that same field unchanged.
     */
    @Subscribe
    public void requestSelectDate(SelectDateEvent event) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                event.dateField.setDate(year, month, dayOfMonth);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), listener, event.dateField.time.year,
                event.dateField.time.month, event.dateField.time.monthDay);
        dialog.show();
    }

    @Subscribe
    public void resetLongTimeNoBet(ResetLongTimeNoBetEvent event) {
        startLongTimeNoBetTimer();
    }

    /**
     * Sends the start and end times exactly as carried by the event.
     */
    @Subscribe
    public void retrieveReport(RetrieveReportEvent eventMessage) {
        Message req = Message.create("userbetstats");
        req.content.put("starttime", eventMessage.startTime);
        req.content.put("endtime", eventMessage.endTime);
        mClient.send(req);
    }

    /**
     * Acts only on rewards above zero. The amount is shown with the currency formatter, added to
     * the local balance ahead of the next balance poll, and accompanied by a sound. Zero or
     * negative rewards are ignored.
     */
    @Received
    public void reward(RewardMessage info) {
        if (info.table == mPlayer.currentGame.tableId) {
            if (info.reward.compareTo(BigDecimal.ZERO) > 0) {
                showToast(String.format(getString(R.string.you_win), Configuration.currencyFormatter.format(info.reward)));
                mPlayer.addBalance(info.reward);
                mGame.reward();
                SoundManager.append(R.raw.sfx_congratulations_you_win);
            }
        }
    }

    @Received
    public void rollbacksucceed(Message message) {
        if (message.tableId() == mPlayer.currentGame.tableId) {
            GameResult rollback = mGame.createResult(message.content);
            // A negative index means no entry matched, and then nothing is updated or redrawn.
            int index = mHistory.findAndReplace(rollback);
            Log.d("Rollback", "index : " + index);
            if (index >= 0) {
                // Only a rollback of the newest entry is also pushed to the game view: the tail
                // for trend games (but super_hilo), the head for the others.
                boolean isLastResult = false;
                String gameName = Configuration.gameName(mPlayer.currentGame.tableId);
                if (isGameWithTrend(gameName) && !isTrendReverse(gameName)) {
                    // For example, with five entries in a trend game only index 4 counts as
                    // newest, while for the other games only index 0 does.
                    if (index == mHistory.value.size() - 1)
                        isLastResult = true;
                } else {
                    if (index == 0)
                        isLastResult = true;
                }
                if (isLastResult)
                    mGame.commitSucceed(rollback);
                mGame.showTrends(mHistory);
            }
        }
    }

    /**
     * Skipped when no game is current, as after onStop, because the request carries the current
     * game's id.
     */
    @Subscribe
    public void searchHistories(SearchHistoryEvent event) {
        if (mPlayer.currentGame != null) {
            Message req = Message.create("bethistory");
            req.content.put("starttime", event.startTime);
            req.content.put("endtime", event.endTime);
            req.content.put("pageindex", event.page);
            req.content.put("game", mPlayer.currentGame.gameID);
            mClient.send(req);
        }
    }

    @Received
    public void servertime(long time) {
        mGame.trendsPanel.setServerTime(time);
    }

    /**
     * A new dialog is shown each time under the tag dismissAllDialog removes, and the stored
     * reference lets bus replies reach it.
     */
    @Subscribe
    public void showHistoryHandler(ShowHistoryEvent event) {
        mHistoriesDialog = new HistoriesFragment();
        mHistoriesDialog.show(getActivity().getSupportFragmentManager(), "History");
    }

    /**
     * Built from the current game so it lists that game's limits; betlimit refreshes it while it
     * is visible.
     */
    @Subscribe
    public void showLimitSelectorHandler(ShowLimitSelectorEvent event) {
        limitSelector = LimitSelector.newInstance(mPlayer.currentGame);
        limitSelector.show(getActivity().getSupportFragmentManager(), "limit_selector");
    }

    /**
     * Ignored until a report dialog has been opened, as is showMinibetStats below.
     */
    @Subscribe
    public void showLiveBetStats(LiveBetStats event) {
        Log.d("report", "receive liveBetStats");
        if (mReportDialog != null)
            mReportDialog.showLivebets(event.reportMessage);
    }

    @Subscribe
    public void showMinibetStats(MinibetStats event) {
        if (mReportDialog != null)
            mReportDialog.showMinibets(event.reportMessage);
    }

    @Subscribe
    public void showPayoutHandler(ShowPayoutEvent event) {
        payoutDialog = PayoutDialog.newInstance(mPlayer.currentGame);
        payoutDialog.show(getActivity().getSupportFragmentManager(), "Payout");
    }

    @Subscribe
    public void showReportsHandler(ShowReportsEvent event) {
        mReportDialog = new ReportDialog();
        mReportDialog.show(getActivity().getSupportFragmentManager(), "Report");
    }

    /**
     * A closed socket ends the session by posting LogoutEvent.
     */
    @Subscribe
    public void socketClosed(DisconnectEvent event) {
        bus.post(new LogoutEvent());
    }

    @Received
    public void squeezerollbacksucceed(Message message) {
        if (message.tableId() == mPlayer.currentGame.tableId) {
            mGame.squeezeRollbackSucceed(message);
        }
    }

    /**
     * Records the new round id, shoe and round index on the current game before opening betting.
     */
    @Received
    public void startbetsucceed(Message message) {
        if (message.tableId() == mPlayer.currentGame.tableId) {
            showToast(getString(R.string.place_your_bets));
            mPlayer.currentGame.roundId = message.content.get("roundid").asLong();
            mPlayer.currentGame.shoeIndex = message.content.get("shoe").asInt();
            mPlayer.currentGame.roundIndex = message.content.get("round").asInt();
            mGame.startBet();
        }
    }

    @Received
    public void stopbetsucceed(int tableID) {
        if (tableID == mPlayer.currentGame.tableId) {
            showToast(getString(R.string.no_more_bets));
            mGame.stopBet();
        }
    }

    /**
     * Server confirmation of a limit change: currentLimit is replaced from the stored limits and
     * saved as the selected limit, and the chips are reloaded.
     */
    @Received
    public void tablelimit(Message tablelimit) {
        if (tablelimit.tableId() == mPlayer.currentGame.tableId) {
            int tableID = tablelimit.tableId();
            long mSelectedLimitID = tablelimit.content.get("id").asLong();
            currentLimit = mPlayer.findTableLimit(tableID).find(mSelectedLimitID);
            mPlayer.storeSelectedLimitId(tableID, mSelectedLimitID);
            setupChips();
        }
    }

    @Received
    public void ticks(Message countDown) {
        if (countDown.tableId() == mPlayer.currentGame.tableId) {
            // Keeps the value minus one as both the game's tick and the countdown maximum; for
            // example, 30 gives 29.
            mPlayer.currentGame.tick = countDown.content.get("value").asInt() - 1;
            mGame.countdown.setMaximum(mPlayer.currentGame.tick);
        }
    }

    /**
     * Replaces mHistory whatever the game kind, unlike history100 and history15.
     */
    @Received
    public void trends(Message histories) {
        if (histories.tableId() == mPlayer.currentGame.tableId) {
            mHistory = mGame.createResults(histories);
            mGame.showTrends(mHistory);
        }
    }
}
