/*
 * Checks the menus reachable from a table and from the lobby inside one FrameActivity. These are
 * the drawer items, the limit selector, bet-type limit rows per game, bet history with its detail
 * and paging, reports over chosen dates, the rules page and the Fabulous 4 payout image. login
 * creates the player and frame once per test; open enters a table through TableRun.enter;
 * betAndSettle drives the backend through one 10-chip round and returns the win/lose. Dialogs are
 * found by fragment tag and list rows are rebuilt from their adapters. Two @After methods clear
 * the backend's busy-search flag and pass the frame to FrameReplies.landed.
 */
package gameplay.casinomobile.controls;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import backend.Backend;
import gameplay.casinomobile.Launch;
import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.history.HistoriesFragment;
import gameplay.casinomobile.controls.lobby.LobbyFragment;
import gameplay.casinomobile.controls.payout.PayoutDialog;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.RoundResults;
import gameplay.casinomobile.events.ShowHistoryEvent;
import gameplay.casinomobile.events.ShowLimitSelectorEvent;
import gameplay.casinomobile.events.ShowReportsEvent;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.utils.Configuration;
import gameplay.casinomobile.webview.WebViewFragment;

import static gameplay.casinomobile.Launch.field;
import static gameplay.casinomobile.controls.VariantTables.tap;
import static gameplay.casinomobile.controls.VariantTables.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TableMenusTest {
    /**
     * The backend from Launch.backend(), which the tests drive directly to move rounds along and
     * read balances.
     */
    private final Backend backend = Launch.backend();
    /**
     * Null until login runs; JUnit makes a new instance for each test, so each test logs in
     * afresh.
     */
    private FrameActivity frame;
    /**
     * The logged-in player, used to read the player's balance from the backend.
     */
    private String user;

    @After
    public void backendAsUsual() {
        // Clears the busy-search flag that the bet-history test turns on at its end.
        backend.searchesBusy(false);
    }

    @After
    public void repliesLanded() throws Exception {
        gameplay.casinomobile.FrameReplies.landed(frame);
    }

    @Test
    public void tableDrawerItemsOpenTheirMenus() {
        // Items 9 to 11 open dialogs tagged limit_selector, History and Report, while item 12
        // routes to the rules page.
        GameFragment table = open(1, 12);
        Launch.click(table.mGame.leftPanel.menuButton);
        shown(9, "limit_selector", LimitSelector.class);
        shown(10, "History", HistoriesFragment.class);
        shown(11, "Report", ReportDialog.class);
        tapDrawer(12);
        rulesShown();
    }

    @Test
    public void limitSelectorChangesTheTableLimit() {
        GameFragment table = open(1, 12);
        table.bus.post(new ShowLimitSelectorEvent());
        Launch.until("limit selector", () -> dialog("limit_selector") != null);
        LimitSelector selector = (LimitSelector) dialog("limit_selector");
        // The table was entered with limit 12, which is position 1 of the three limits. Picking
        // position 2 switches to limit 13, and the smallest chip becomes 100.
        assertEquals(3, selector.limitPicker.getCount());
        assertEquals("10 - 1,000", row(selector.limitPicker, 0, android.R.id.text1));
        assertEquals("100 - 20,000", row(selector.limitPicker, 2, android.R.id.text1));
        assertEquals(1, selector.limitPicker.getSelectedItemPosition());
        assertEquals("50 - 5,000", row(selector.betTypeLimits, 0, R.id.bet_type_limit));
        // The first row's name is the string resource that codeToName gives for code 10001.
        assertEquals(table.getString(table.mPlayer.currentGame.codeToName(10001)), row(selector.betTypeLimits, 0, R.id.bet_type_name));

        selector.limitPicker.setSelection(2);
        // The limit_changed toast shows that the switch has gone through before the new limit is
        // read.
        Launch.until("limit changed", () -> table.getString(R.string.limit_changed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, table.mPlayer.findSelectedLimit(1).id);
        assertEquals(100.0, table.mGame.leftPanel.chipsPicker.getSmallestChip(), 0);
        assertEquals("100 - 20,000", row(selector.betTypeLimits, 0, R.id.bet_type_limit));
    }

    @Test
    public void betTypeRowsFollowTheGame() {
        GameFragment sicbo = open(5, 52);
        // For sic bo, the rows start with "Min per bet" and "Max per bet", the latter with an
        // empty value, and the first bet-type code follows at row 2.
        assertArrayEquals(new String[]{"Min per bet", "50"}, selectorRow(sicbo, 0));
        assertArrayEquals(new String[]{"Max per bet", ""}, selectorRow(sicbo, 1));
        assertEquals(sicbo.getString(sicbo.mPlayer.currentGame.codeToName(limitCode(sicbo))), selectorRow(sicbo, 2)[0]);

        GameFragment roulette = open(56, 563);
        assertArrayEquals(new String[]{"Min per bet", "100"}, selectorRow(roulette, 0));
        // Roulette adds a "Total max per hand" row, so its count is three fixed rows plus one per
        // named bet-type limit.
        assertArrayEquals(new String[]{"Total max per hand", "100,000"}, selectorRow(roulette, 1));
        assertArrayEquals(new String[]{"Max per bet", ""}, selectorRow(roulette, 2));
        assertEquals(3 + named(roulette), ((LimitSelector) dialog("limit_selector")).betTypeLimits.getCount());
    }

    @Test
    public void betHistoryListsTheRoundsBetsAndTheirDetail() {
        GameFragment table = open(1, 11);
        // The bet is 10 on spot "1", which the detail later lists under the banker label.
        BigDecimal winLose = betAndSettle(table, "1");
        table.bus.post(new ShowHistoryEvent());
        // Waits until the History dialog exists and its first page holds exactly one row, the
        // round just settled.
        Launch.until("history list", () -> dialog("History") != null && listPage().getCount() == 1);
        assertTrue(row(listPage(), 0, android.R.id.text1).endsWith("bet " + money(10) + " win/lose " + money(winLose)));

        // Clicking a freshly built row view opens the detail, which loads the round's single bet.
        listPage().performItemClick(listPage().getAdapter().getView(0, null, listPage()), 0, 0);
        Launch.idle();
        View detail = dialog("History").getView();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_view).getVisibility());
        Launch.until("bundle detail", () -> adapter(detail) != null && adapter(detail).getCount() == 1);
        assertTrue(row(detail.findViewById(R.id.detail_list), 0, android.R.id.text1).startsWith(table.getString(R.string.banker) + " "));
        Launch.click(detail.findViewById(R.id.btn_back));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.list_view).getVisibility());
        // There is no second page of rounds, so next shows an empty list and prev returns to the
        // one-row page.
        Launch.click(detail.findViewById(R.id.btn_next));
        Launch.until("page 2", () -> listPage().getCount() == 0);
        Launch.click(detail.findViewById(R.id.btn_prev));
        Launch.until("page 1", () -> listPage().getCount() == 1);

        // While the backend reports busy searches, the search button shows the error_busy toast.
        backend.searchesBusy(true);
        Launch.click(detail.findViewById(R.id.btn_search));
        Launch.until("busy toast", () -> table.getString(R.string.error_busy).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportsShowTheBetAndWinLoseOfTheDates() {
        GameFragment table = open(1, 11);
        BigDecimal winLose = betAndSettle(table, "2");
        // Start time, used at the end to show that the second report search came at least 5000 ms
        // later.
        long opened = System.currentTimeMillis();
        // Posting the event twice starts a second search while the first is still running, which
        // raises search_busy_error.
        table.bus.post(new ShowReportsEvent());
        table.bus.post(new ShowReportsEvent());
        Launch.idle();
        assertEquals(table.getString(R.string.search_busy_error), ShadowToast.getTextOfLatestToast());
        ReportDialog report = (ReportDialog) dialog("Report");
        Launch.until("report", () -> report.mBetAmount.amount.getText().length() > 0);
        assertEquals(money(10), report.mBetAmount.amount.getText().toString());
        assertEquals(money(winLose), report.mWinLoseAmount.amount.getText().toString());
        assertEquals("-USD 10.00", money(-10)); // a loss keeps its currency
        Launch.click(report.searchButton);
        assertTrue("searched again within 5 s", report.searchButton.isEnabled());

        // The start date defaults to yesterday in ISO form (yyyy-MM-dd).
        assertEquals(java.time.LocalDate.now().minusDays(1).toString(), report.startDate.getText().toString());
        Launch.click(report.endDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the end date to the start date's year, month and day, so the search covers
        // yesterday alone.
        picker.updateDate(report.startDate.time.year, report.startDate.time.month, report.startDate.time.monthDay);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertEquals(report.startDate.getText().toString(), report.endDate.getText().toString());
        // Clicks search whenever the button is enabled until the bet amount reads money(0);
        // yesterday holds no bets.
        Launch.until("yesterday's report", () -> {
            if (report.searchButton.isEnabled()) Launch.click(report.searchButton);
            return report.mBetAmount.amount.getText().toString().equals(money(0));
        });
        assertTrue(System.currentTimeMillis() - opened >= 5000);

        // A report with only returnAmount set to 15 still shows 15 as the win/lose.
        gameplay.casinomobile.domains.messages.ReportMessage noBet = new gameplay.casinomobile.domains.messages.ReportMessage();
        noBet.returnAmount = new BigDecimal("15");
        report.showLivebets(noBet);
        assertEquals(money(15), report.mWinLoseAmount.amount.getText().toString());
    }

    @Test
    public void lobbyDrawerOpensReportsAndRules() {
        login();
        ((Drawer) field(frame, "drawer")).openDrawer();
        Launch.idle();
        tapDrawer(11);
        ReportDialog report = (ReportDialog) dialog("Report");
        Launch.until("lobby report", () -> report.mBetAmount.amount.getText().length() > 0);
        assertEquals(money(0), report.mWinLoseAmount.amount.getText().toString());
        Launch.click(report.startDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker opens on the start date's day of month.
        assertEquals(report.startDate.time.monthDay, picker.getDatePicker().getDayOfMonth());
        picker.dismiss();
        report.dismiss();
        Launch.idle();
        tapDrawer(12);
        rulesShown();
    }

    @Test
    public void fabulous4LogoShowsItsPayoutTable() {
        GameFragment table = open(67, 671);
        ImageView logo = ((Fabulous4Game) table.mGame).logo;
        // ACTION_DOWN alone opens nothing; the payout dialog appears only after ACTION_UP.
        touch(logo, MotionEvent.ACTION_DOWN, 1, 1);
        assertNull(dialog("Payout"));
        touch(logo, MotionEvent.ACTION_UP, 1, 1);
        Launch.until("payout table", () -> dialog("Payout") instanceof PayoutDialog);
        ImageView image = dialog("Payout").getView().findViewById(R.id.payout_table);
        // Shows the payout image really comes from R.drawable.payout_fabulous4.
        assertEquals(R.drawable.payout_fabulous4, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    // --- helpers ---

    private void login() {
        // The framework's clock shows today, as a device's does (the stand-in stamps bets with it).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // A TableRun given only a balance logs in without entering a table; the test keeps its
        // user and frame.
        TableRun player = new TableRun("1000.00");
        user = player.user;
        frame = player.frame;
        // Routes to the lobby and waits until the router's current fragment is the LobbyFragment.
        frame.getRouterInstance().route("/livecasino");
        Launch.until("lobby", () -> current() instanceof LobbyFragment);
    }

    /** Logs a fresh player in (or goes back to the lobby), then into a table and limit as the lobby's selector does. */
    private GameFragment open(int tableId, long limitId) {
        // Logs in only on the first call in a test; later calls reuse the frame.
        if (frame == null) login();
        return TableRun.enter(frame, tableId, limitId);
    }

    /** Places the smallest chip (10) on a spot in a new round, confirms it and plays the round out: the win/lose. */
    private BigDecimal betAndSettle(GameFragment table, String spot) {
        int id = table.mPlayer.currentGame.tableId;
        long last = table.mGame.getGameInfo().roundId; // entered while betting, the app shows that round's START_BET
        while (!backend.phase(id).equals("IDLE")) backend.advance(id);
        backend.advance(id);
        Launch.until("bets open", () -> table.mGame.getGameInfo().status == GameInfo.START_BET && table.mGame.getGameInfo().roundId != last);
        tap(table.mGame.ba.getBetTypesList().get(spot));
        Launch.click(table.mGame.rightPanel.btnConfirm);
        // The bet is taken once the backend balance drops from 1000 to 990.
        Launch.until("bet taken", () -> backend.balance(user).compareTo(new BigDecimal("990")) == 0);
        // The do-while advances at least once, even if the phase already reads IDLE.
        do backend.advance(id); while (!backend.phase(id).equals("IDLE"));
        // The round counts as settled when the last history entry is the current round and the
        // app's balance equals the backend's.
        Launch.until("round settled", () -> {
            RoundResults<?> rounds = TableRun.history(table);
            return !rounds.value.isEmpty() && rounds.value.get(rounds.value.size() - 1).roundId() == table.mPlayer.currentGame.roundId
                    && table.mPlayer.balance.compareTo(backend.balance(user)) == 0;
        });
        // Win/lose is the final balance minus the starting 1000; for a lost 10 bet that is 990 -
        // 1000 = -10.
        return backend.balance(user).subtract(new BigDecimal("1000"));
    }

    private String[] selectorRow(GameFragment table, int position) {
        // Opens the limit selector only when no dialog tagged limit_selector exists, so repeated
        // calls reuse the open one.
        if (dialog("limit_selector") == null) {
            table.bus.post(new ShowLimitSelectorEvent());
            Launch.until("limit selector", () -> dialog("limit_selector") != null);
        }
        AdapterView<?> list = ((LimitSelector) dialog("limit_selector")).betTypeLimits;
        return new String[]{row(list, position, R.id.bet_type_name), row(list, position, R.id.bet_type_limit)};
    }

    private static String money(Object amount) {
        // Anything that is not a BigDecimal is converted through its toString, so money(10)
        // formats new BigDecimal("10").
        return Configuration.currencyFormatter.format(amount instanceof BigDecimal ? amount : new BigDecimal(amount.toString()));
    }

    private static int limitCode(GameFragment table) {
        return table.mPlayer.currentGame.betTypeLimits[0].code;
    }

    /**
     * Counts the bet-type limits whose code has a name, meaning codeToName does not return -1.
     */
    private static int named(GameFragment table) {
        int n = 0;
        for (gameplay.casinomobile.domains.messages.BetTypeLimit l : table.mPlayer.currentGame.betTypeLimits)
            if (table.mPlayer.currentGame.codeToName(l.code) != -1) n++;
        return n;
    }

    private void rulesShown() {
        Launch.until("rules page", () -> current() instanceof WebViewFragment);
        // The expected rules address is Configuration.RULES_URL when it is set, otherwise the
        // rules_url string, and it must match the fragment's "PARAMS_URI" argument.
        String url = Configuration.RULES_URL != null ? Configuration.RULES_URL : frame.getString(R.string.rules_url);
        assertEquals(url, current().getArguments().getString("PARAMS_URI"));
    }

    private AdapterView<?> listPage() {
        // The current history page is the first child of list_container.
        return (AdapterView<?>) ((FrameLayout) dialog("History").getView().findViewById(R.id.list_container)).getChildAt(0);
    }

    private static android.widget.Adapter adapter(View detail) {
        return ((AdapterView<?>) detail.findViewById(R.id.detail_list)).getAdapter();
    }

    private static String row(AdapterView<?> list, int position, int id) {
        // Builds a fresh row view from the adapter and uses it directly when it is a TextView,
        // otherwise finds the view with the given id inside it.
        View v = list.getAdapter().getView(position, null, list);
        TextView text = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(id);
        return text.getText().toString();
    }

    private Fragment current() {
        // Null before login, because no frame exists yet.
        return frame == null ? null : frame.getRouterInstance().getCurrentFragment();
    }

    /**
     * Returns null when no fragment carries the tag, which the waits rely on.
     */
    private Fragment dialog(String tag) {
        return frame.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Taps the drawer item, checks the dialog's type, then dismisses it and idles so the next item
     * starts with no dialog open.
     */
    private void shown(long item, String tag, Class<?> type) {
        tapDrawer(item);
        assertTrue(tag, type.isInstance(dialog(tag)));
        ((android.support.v4.app.DialogFragment) dialog(tag)).dismiss();
        Launch.idle();
    }

    private void tapDrawer(long id) {
        Drawer drawer = field(frame, "drawer");
        // Maps the drawer item's identifier to its adapter position. Clicking needs a view holder
        // at that position, so the drawer's list must already be laid out.
        int position = drawer.getAdapter().getPosition(id);
        Launch.click(drawer.getRecyclerView().findViewHolderForAdapterPosition(position).itemView);
    }
}
