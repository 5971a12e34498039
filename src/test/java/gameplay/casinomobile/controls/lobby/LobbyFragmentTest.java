/*
 * Drives the live-casino lobby end to end under Robolectric: each test logs a fresh account in
 * through the login screen, reaches a LobbyFragment, and checks how its grid, tabs, cells and
 * limit chooser react to the in-process backend's tables. The helpers at the bottom share the
 * `frame` field set by `login`, so `login` (directly or through `lobby`) must run before any
 * helper that reads `frame`. Waiting is done either with `Launch.until` or with `step`, which runs
 * main-looper tasks one by one under a 15-second deadline.
 */
package gameplay.casinomobile.controls.lobby;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import gameplay.casinomobile.Launch;
import gameplay.casinomobile.LoginActivity;
import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.GameFragment;
import gameplay.casinomobile.home.HomeFragment;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.utils.Configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LobbyFragmentTest {
    /**
     * Table ids in the order the app's code lists them; the first test expects the lobby's
     * coverflow to keep exactly this order, minus any table the backend hides.
     */
    private static final List<Integer> ORDER = Arrays.asList(61, 613, 51, 52, 53, 57, 54, 55, 59, 56, 66, 58, 62, 68,
            72, 67, 223, 1, 2, 3, 7, 4, 14, 5, 15, 9, 6, 8, 12, 17, 13);
    /**
     * Shared across tests so every login in the run creates a distinct user name ("lobby1",
     * "lobby2", and so on).
     */
    private static int accounts;
    private String user;
    private FrameActivity frame;

    @After
    public void tablesOpen() {
        // Table 53's display status is set back to 1 because
        // `asksForTheOpenTablesAndShowsThemInTheCodesOrder` sets it to 0; without this, later
        // tests would see one table fewer.
        Launch.backend().displayStatus(53, 1);
    }

    @After
    public void repliesLanded() throws Exception {
        gameplay.casinomobile.FrameReplies.landed(frame);
    }

    @Test
    public void asksForTheOpenTablesAndShowsThemInTheCodesOrder() {
        // Table 53 is hidden before login, so the first reply the lobby gets already leaves it
        // out.
        Launch.backend().displayStatus(53, 0);
        login("W88");
        View entry = find(frame.getWindow().getDecorView(), frame.getString(R.string.menu_live_casino));
        // The matched label is usually not clickable itself, so the loop climbs to its nearest
        // clickable ancestor.
        while (!entry.isClickable())
            entry = (View) entry.getParent();
        assertTrue(entry.performClick());
        // Tasks run one at a time and stop as soon as the lobby is resumed, which leaves its
        // tables reply unhandled so the loading state can be checked next.
        while (!(frame.getRouterInstance().getCurrentFragment() instanceof LobbyFragment
                && frame.getRouterInstance().getCurrentFragment().isResumed()))
            shadowOf(Looper.getMainLooper()).runOneTask();
        LobbyFragment lobby = (LobbyFragment) frame.getRouterInstance().getCurrentFragment();
        assertEquals(View.VISIBLE, lobby.getView().findViewById(R.id.progress_bar).getVisibility());
        assertNull(grid(lobby).getAdapter());

        Launch.until("tables", () -> grid(lobby).getAdapter() != null);
        assertEquals(View.INVISIBLE, lobby.getView().findViewById(R.id.progress_bar).getVisibility());
        List<Integer> open = new ArrayList<>(ORDER);
        // The cast makes `remove` drop the value 53 rather than the element at index 53.
        open.remove((Integer) 53);
        assertEquals(open, ids(((LobbyCoverflow) lobby.getView()).tableInfos));
        // The player model keeps every backend table, including hidden ones, while the coverflow
        // above holds only the shown tables.
        assertEquals(Launch.backend().tableIds().length, lobby.mPlayer.tableInfos.length);
        // The first tab's grid shows only the featured subset, here seven tables, in this order.
        assertEquals(Arrays.asList(67, 61, 613, 66, 1, 4, 5), shown(lobby));
        assertEquals("Fabulous 4 67", text(cell(lobby, 0), R.id.table_name));
        assertEquals("Baccarat 61", text(cell(lobby, 1), R.id.table_name));
        assertEquals(frame.getString(R.string.table_open), text(cell(lobby, 1), R.id.table_status));
        // The account was created with 1000, so the drawer header must show that amount formatted
        // with its currency.
        assertTrue("the drawer header's balance", find(frame.getWindow().getDecorView(), "USD 1,000.00") != null);
    }

    @Test
    public void backGoesHomeForW88Only() {
        LobbyFragment lobby = lobby("W88");
        View back = lobby.getView().findViewById(R.id.back);
        assertEquals(View.VISIBLE, back.getVisibility());
        Launch.touch(back);
        assertTrue(frame.getRouterInstance().getCurrentFragment() instanceof HomeFragment);
        // The back touch has already left the lobby, so this call checks that a late reply does
        // not fail once the view is gone.
        lobby.showlobby(lobby.mPlayer.tableInfos); // a reply after the lobby's view is gone
        // A second login as a different operator opens a new lobby, and there the back button is
        // hidden.
        assertEquals(View.GONE, lobby("OTHER").getView().findViewById(R.id.back).getVisibility());
    }

    @Test
    public void tabsFilterTheGrid() {
        LobbyFragment lobby = lobby("OTHER");
        View featured = lobby.getView().findViewById(R.id.btn0);
        Launch.touch(lobby.getView().findViewById(R.id.btn2));
        assertEquals(Arrays.asList(54, 4, 14), shown(lobby));
        // The active tab is fully opaque and the tab it replaced drops to half alpha.
        assertEquals(1f, lobby.getView().findViewById(R.id.btn2).getAlpha(), 0);
        assertEquals(0.5f, featured.getAlpha(), 0);
        Launch.touch(lobby.getView().findViewById(R.id.btn5));
        assertEquals(Arrays.asList(68, 72, 58, 62, 8, 12, 17, 67), shown(lobby));
        Launch.touch(lobby.getView().findViewById(R.id.btn3));
        assertEquals(Arrays.asList(55, 59, 5, 15, 9), shown(lobby));
        // The seed goes into table 55's own Random inside the backend, reached by reflection, so
        // that the next round's dice are fixed.
        ReflectionHelpers.<Random>getField(ReflectionHelpers.<Map<?, ?>>getField(Launch.backend(), "tables").get(55), "random").setSeed(229);
        round(55); // the dice throw 1, 1, 1: a Sic Bo result, not flags
        Launch.until("111 as text", () -> cell(lobby, 0) != null && find(road(lobby, 0), "111") != null);
    }

    @Test
    public void columnsFollowTheOrientation() {
        LobbyFragment lobby = lobby("OTHER");
        assertEquals(1, grid(lobby).getNumColumns());
        // Switching the qualifier to landscape and sending a configuration change makes the grid
        // re-read its column count, which goes from 1 to 2.
        RuntimeEnvironment.setQualifiers("+land");
        Launch.lastFrameController().configurationChange();
        Launch.idle();
        assertEquals(2, grid(lobby).getNumColumns());
    }

    @Test
    public void cellsCountDownAndDrawEachRoundOnTheirRoadUntilANewShoe() {
        LobbyFragment lobby = lobby("OTHER");
        // Table 61 sits at grid position 1 in the featured tab, so all cell and road lookups below
        // use position 1.
        Launch.backend().newShoe(61);
        Launch.until("new shoe", () -> road(lobby, 1).getChildCount() == 0);
        Launch.backend().advance(61);
        Launch.backend().advance(61);
        // a late "showlobby" reply swaps the grid's adapter: its cells are back at the next layout
        step("first tick", () -> cell(lobby, 1) != null && !text(cell(lobby, 1), R.id.table_countdown).isEmpty());
        assertEquals("14", text(cell(lobby, 1), R.id.table_countdown));
        round(61);
        Launch.until("a bead", () -> road(lobby, 1).getChildCount() == 1);
        // Once the round ends, the countdown text is cleared and the round's result is drawn as a
        // single bead on the road.
        assertEquals("", text(cell(lobby, 1), R.id.table_countdown));
        Launch.backend().newShoe(61);
        Launch.until("empty road", () -> road(lobby, 1).getChildCount() == 0);
    }

    @Test
    public void aNewDealerShowsWhenTheGridIsRedrawn() {
        LobbyFragment lobby = lobby("OTHER");
        String before = text(cell(lobby, 1), R.id.dealer_name);
        Launch.backend().changeDealer(61);
        // The new dealer reaches the player model first; the cell still shows the old name until
        // the grid is redrawn.
        Launch.until("dealer stored", () -> !before.equals(dealer(lobby, 61)));
        // Touching the featured tab again rebuilds the grid, and this is what makes the cell pick
        // up the stored dealer.
        Launch.touch(lobby.getView().findViewById(R.id.btn0));
        assertEquals(dealer(lobby, 61), text(cell(lobby, 1), R.id.dealer_name));
    }

    @Test
    public void aTableWithoutALimitAsksForOneAndEntersTheChoice() {
        LobbyFragment lobby = lobby("OTHER");
        Launch.touch(lobby.getView().findViewById(R.id.btn1));
        // Position 6 on the second tab is table 223, which has no stored limit, so a tap opens the
        // limit chooser.
        tap(lobby, 6);
        ListView limits = selector();
        assertEquals(3, limits.getCount());
        assertEquals("Squeeze Baccarat: 50 - 5,000", limits.getItemAtPosition(1));
        limits.performItemClick(null, 1, 1);
        Launch.idle();
        GameFragment game = (GameFragment) frame.getRouterInstance().getCurrentFragment();
        assertEquals("223", game.getArguments().getString("tableID"));
        // Picking chooser row 1 enters table 223 with limit id 2232, which is the table id times
        // 10 plus the row plus 1.
        assertEquals("2232", game.getArguments().getString("limitID"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, frame.getRequestedOrientation());
    }

    @Test
    public void aTableWithAStoredLimitIsEnteredAtOnce() {
        // Row 2 on table 67 (grid position 0) stores limit 673, and routing back to the lobby then
        // creates a new LobbyFragment.
        LobbyFragment lobby = lobby("OTHER");
        tap(lobby, 0);
        selector().performItemClick(null, 2, 2);
        Launch.idle();
        frame.getRouterInstance().route("/livecasino");
        Launch.idle();
        LobbyFragment again = (LobbyFragment) frame.getRouterInstance().getCurrentFragment();
        Launch.until("tables", () -> grid(again).getAdapter() != null);
        tap(again, 0);
        GameFragment game = (GameFragment) frame.getRouterInstance().getCurrentFragment();
        assertEquals("673", game.getArguments().getString("limitID"));
        // Because the limit was stored, the second tap enters the table at once and no chooser
        // fragment exists.
        assertNull(frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector"));
    }

    @Test
    public void super98TablesNeedTheTwinsLimitBeforeTheChooserOpensAtOnce() {
        LobbyFragment lobby = lobby("OTHER");
        // Each triple holds the grid position, the Super 98 table id passed as the item id, and
        // the twin table whose limit decides how the chooser opens.
        for (int[] t : new int[][]{{1, 61, 511}, {5, 1, 101}}) {
            grid(lobby).performItemClick(null, t[0], t[1]);
            ListView limits = selector();
            assertEquals(6, limits.getCount());
            assertEquals("Super 98 Baccarat: 10 - 1,000", limits.getItemAtPosition(3));
            dismissSelector();
            // With only the table's own limit stored, the lobby still shows its progress bar and
            // asks the backend before opening the chooser.
            lobby.mPlayer.storeSelectedLimitId(t[1], t[1] * 10 + 2);
            grid(lobby).performItemClick(null, t[0], t[1]);
            assertEquals("asks again", View.VISIBLE, lobby.getView().findViewById(R.id.progress_bar).getVisibility());
            selector();
            dismissSelector();
            // Once the twin table's first limit is stored, the chooser opens without the progress
            // bar and still lists six rows.
            lobby.mPlayer.storeSelectedLimitId(t[2], t[2] * 10 + 1);
            grid(lobby).performItemClick(null, t[0], t[1]);
            assertEquals("opens at once", View.INVISIBLE, lobby.getView().findViewById(R.id.progress_bar).getVisibility());
            assertEquals(6, selector().getCount());
            dismissSelector();
        }
    }

    private void login(String operator) {
        // Each call creates a new account with a balance of 1000, whose name comes from the shared
        // counter.
        user = "lobby" + ++accounts;
        Launch.backend().addAccount(user, "pw1234", new BigDecimal("1000"));
        LoginActivity login = Launch.toLogin();
        // The operator is set after the login screen opens and before login is submitted; it
        // decides the flow that follows, such as the home screen and the back button.
        Configuration.OPERATOR = operator;
        ((TextView) login.findViewById(R.id.usernameInput)).setText(user);
        ((TextView) login.findViewById(R.id.passwordInput)).setText("pw1234");
        Launch.click(login.findViewById(R.id.loginButton));
        // The test's `frame` is replaced on every login, so helpers always work on the latest
        // FrameActivity.
        frame = Launch.next(login, FrameActivity.class);
    }

    /** Logs in and opens the lobby: the home's entry for W88, the first route for others. */
    private LobbyFragment lobby(String operator) {
        login(operator);
        // For W88 the login lands on the home screen, so its live-casino entry has to be clicked;
        // other operators land on the lobby directly.
        if (operator.equals("W88"))
            click(find(frame.getWindow().getDecorView(), frame.getString(R.string.menu_live_casino)));
        LobbyFragment lobby = (LobbyFragment) frame.getRouterInstance().getCurrentFragment();
        Launch.until("tables", () -> grid(lobby).getAdapter() != null);
        return lobby;
    }

    private static GridView grid(LobbyFragment lobby) {
        // The grid is null once the lobby's view has been destroyed, for example after navigating
        // away.
        return lobby.getView() == null ? null : (GridView) lobby.getView().findViewById(R.id.tableGrid);
    }

    private static List<Integer> shown(LobbyFragment lobby) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < grid(lobby).getAdapter().getCount(); i++)
            ids.add((int) grid(lobby).getAdapter().getItemId(i));
        return ids;
    }

    private static List<Integer> ids(gameplay.casinomobile.domains.messages.TableInfo[] infos) {
        List<Integer> ids = new ArrayList<>();
        for (gameplay.casinomobile.domains.messages.TableInfo info : infos)
            ids.add(info.id);
        return ids;
    }

    private static String dealer(LobbyFragment lobby, int table) {
        // Throws if the table id is missing from the player's table infos.
        return Arrays.stream(lobby.mPlayer.tableInfos).filter(info -> info.id == table).findFirst().get().dealerName;
    }

    private static LobbyTable cell(LobbyFragment lobby, int position) {
        // `getChildAt` counts laid-out children, not adapter positions, so this returns null
        // before layout or after the adapter is swapped, and it matches a position only while the
        // grid is scrolled to the top.
        return (LobbyTable) grid(lobby).getChildAt(position);
    }

    private static ViewGroup road(LobbyFragment lobby, int position) {
        return (ViewGroup) cell(lobby, position).findViewById(R.id.table_road);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void tap(LobbyFragment lobby, int position) {
        GridView grid = grid(lobby);
        // The tapped child, its position and its adapter id are all passed, and idling afterwards
        // lets the resulting route or dialog take effect.
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
        Launch.idle();
    }

    private ListView selector() {
        // The wait covers both the fragment being added and its dialog being created, since the
        // list only exists inside the dialog.
        Launch.until("limit chooser", () -> frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector") != null
                && ((DialogFragment) frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector")).getDialog() != null);
        return (ListView) ((DialogFragment) frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector"))
                .getDialog().findViewById(R.id.limit_list);
    }

    private void dismissSelector() {
        ((DialogFragment) frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector")).dismiss();
        // Idling finishes removing the dialog fragment, so the next `selector()` call waits for a
        // fresh one and does not find the old one.
        Launch.idle();
    }

    /** Taps the clickable view holding the text (a home entry, a drawer item). */
    private static void click(View view) {
        while (!view.isClickable())
            view = (View) view.getParent();
        Launch.click(view);
    }

    private static View find(View root, String text) {
        // Matches the whole text ignoring case, searches depth-first in child order, and returns
        // the first hit or null.
        if (root instanceof TextView && text.equalsIgnoreCase(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Runs the main thread's tasks one at a time until the condition holds. */
    private static void step(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time because backend replies can arrive from other threads
        // while the main looper is idle.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for: " + what, System.currentTimeMillis() < end);
            // When the looper has nothing queued, the thread yields so background work can post
            // tasks, instead of spinning on an empty queue.
            if (shadowOf(Looper.getMainLooper()).isIdle())
                Thread.yield();
            else
                shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static void round(int table) {
        // The do-while advances at least once, so a table that is already idle plays one full
        // round rather than none.
        do
            Launch.backend().advance(table);
        while (!Launch.backend().phase(table).equals("IDLE"));
    }
}
