package gameplay.casinomobile.controls.lobby;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import gameplay.casinomobile.Launch;
import gameplay.casinomobile.LoginActivity;
import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.GameFragment;
import gameplay.casinomobile.home.HomeFragment;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.utils.Configuration;
import gameplay.casinomobile.webview.WebViewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LobbyFragmentTest {
    private static final List<Integer> ORDER = Arrays.asList(61, 613, 51, 52, 53, 57, 54, 55, 59, 56, 66, 58, 62, 68,
            72, 67, 223, 1, 2, 3, 7, 4, 14, 5, 15, 9, 6, 8, 12, 17, 13);
    private static int accounts;
    private String user;
    private ActivityController<FrameActivity> controller;
    private FrameActivity frame;

    @After
    public void tablesOpen() {
        Launch.backend().displayStatus(53, 1);
    }

    @Test
    public void asksForTheOpenTablesAndShowsThemInTheCodesOrder() {
        Launch.backend().displayStatus(53, 0);
        login();
        View entry = find(frame.getWindow().getDecorView(), frame.getString(R.string.menu_live_casino));
        while (!entry.isClickable())
            entry = (View) entry.getParent();
        assertTrue(entry.performClick());
        while (!(frame.getRouterInstance().getCurrentFragment() instanceof LobbyFragment
                && frame.getRouterInstance().getCurrentFragment().isResumed()))
            shadowOf(Looper.getMainLooper()).runOneTask();
        LobbyFragment lobby = (LobbyFragment) frame.getRouterInstance().getCurrentFragment();
        assertEquals(View.VISIBLE, lobby.getView().findViewById(R.id.progress_bar).getVisibility());
        assertNull(grid(lobby).getAdapter());

        Launch.until("tables", () -> grid(lobby).getAdapter() != null);
        assertEquals(View.INVISIBLE, lobby.getView().findViewById(R.id.progress_bar).getVisibility());
        List<Integer> open = new ArrayList<>(ORDER);
        open.remove((Integer) 53);
        assertEquals(open, ids(((LobbyCoverflow) lobby.getView()).tableInfos));
        assertEquals(Launch.backend().tableIds().length, lobby.mPlayer.tableInfos.length);
        assertEquals(Arrays.asList(67, 61, 613, 66, 1, 4, 5), shown(lobby));
        assertEquals("Fabulous 4 67", text(cell(lobby, 0), R.id.table_name));
        assertEquals("Baccarat 61", text(cell(lobby, 1), R.id.table_name));
        assertEquals(frame.getString(R.string.table_open), text(cell(lobby, 1), R.id.table_status));
    }

    @Test
    public void backGoesHomeForW88() {
        LobbyFragment lobby = lobby();
        View back = lobby.getView().findViewById(R.id.back);
        assertEquals(View.VISIBLE, back.getVisibility());
        touch(back);
        assertTrue(frame.getRouterInstance().getCurrentFragment() instanceof HomeFragment);
    }

    @Test
    public void tabsFilterTheGrid() {
        LobbyFragment lobby = lobby();
        View tabs = lobby.getView().findViewById(R.id.btn0);
        touch(lobby.getView().findViewById(R.id.btn2));
        assertEquals(Arrays.asList(54, 4, 14), shown(lobby));
        assertEquals(1f, lobby.getView().findViewById(R.id.btn2).getAlpha(), 0);
        assertEquals(0.5f, tabs.getAlpha(), 0);
        touch(lobby.getView().findViewById(R.id.btn5));
        assertEquals(Arrays.asList(68, 72, 58, 62, 8, 12, 17, 67), shown(lobby));
        touch(lobby.getView().findViewById(R.id.btn3));
        assertEquals(Arrays.asList(55, 59, 5, 15, 9), shown(lobby));
    }

    @Test
    public void columnsFollowTheOrientation() {
        LobbyFragment lobby = lobby();
        assertEquals(1, grid(lobby).getNumColumns());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Launch.idle();
        LobbyFragment turned = (LobbyFragment) controller.get().getRouterInstance().getCurrentFragment();
        assertEquals(2, grid(turned).getNumColumns());
    }

    @Test
    public void cellsCountDownAndDrawTheirRoads() {
        LobbyFragment lobby = lobby();
        int beads = road(lobby, 1).getChildCount();
        Launch.backend().advance(61);
        Launch.backend().advance(61);
        step("first tick", () -> !text(cell(lobby, 1), R.id.table_countdown).isEmpty());
        assertEquals("14", text(cell(lobby, 1), R.id.table_countdown));
        Launch.idle();
        while (!Launch.backend().phase(61).equals("IDLE"))
            Launch.backend().advance(61);
        Launch.until("a bead more", () -> road(lobby, 1).getChildCount() == Math.min(20, beads + 1));
        assertEquals("", text(cell(lobby, 1), R.id.table_countdown));
    }

    @Test
    public void newShoeClearsTheRoadAndANewDealerShowsOnRedraw() {
        LobbyFragment lobby = lobby();
        round(61);
        Launch.until("road", () -> road(lobby, 1).getChildCount() > 0);
        Launch.backend().newShoe(61);
        Launch.until("empty road", () -> road(lobby, 1).getChildCount() == 0);

        String before = text(cell(lobby, 1), R.id.dealer_name);
        Launch.backend().changeDealer(61);
        Launch.until("dealer stored", () -> !before.equals(dealer(lobby, 61)));
        touch(lobby.getView().findViewById(R.id.btn0));
        assertEquals(dealer(lobby, 61), text(cell(lobby, 1), R.id.dealer_name));
    }

    @Test
    public void aTableWithoutALimitAsksForOneAndEntersTheChoice() {
        LobbyFragment lobby = lobby();
        tap(lobby, 0);
        ListView limits = selector();
        assertEquals(3, limits.getCount());
        assertEquals("Fabulous 4: 50 - 5,000", limits.getItemAtPosition(1));
        limits.performItemClick(null, 1, 1);
        Launch.idle();
        GameFragment game = (GameFragment) frame.getRouterInstance().getCurrentFragment();
        assertEquals("67", game.getArguments().getString("tableID"));
        assertEquals("672", game.getArguments().getString("limitID"));
        assertEquals(Configuration.getTableOrientation(67), frame.getRequestedOrientation());
    }

    @Test
    public void aTableWithAStoredLimitIsEnteredAtOnce() {
        LobbyFragment lobby = lobby();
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
        assertNull(frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector"));
    }

    @Test
    public void super98TablesNeedTheTwinsLimitBeforeTheChooserOpensAtOnce() {
        LobbyFragment lobby = lobby();
        tap(lobby, 1);
        ListView limits = selector();
        assertEquals(6, limits.getCount());
        assertEquals("Super 98 Baccarat: 10 - 1,000", limits.getItemAtPosition(3));
        ((DialogFragment) frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector")).dismiss();
        lobby.mPlayer.storeSelectedLimitId(61, 612);
        grid(lobby).performItemClick(null, 1, 61);
        assertEquals(View.VISIBLE, lobby.getView().findViewById(R.id.progress_bar).getVisibility());
        selector();
        ((DialogFragment) frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector")).dismiss();
        Launch.idle();
        lobby.mPlayer.storeSelectedLimitId(511, 5111);
        grid(lobby).performItemClick(null, 1, 61);
        assertEquals(View.INVISIBLE, lobby.getView().findViewById(R.id.progress_bar).getVisibility());
        assertEquals(6, selector().getCount());
    }

    @Test
    public void drawerOpensTheReportAndTheRules() {
        LobbyFragment lobby = lobby();
        click(find(frame.getWindow().getDecorView(), frame.getString(R.string.side_menu_report)));
        DialogFragment report = (DialogFragment) frame.getSupportFragmentManager().findFragmentByTag("Report");
        Launch.click(report.getDialog().findViewById(R.id.btn_search));
        Launch.until("report", () -> !"".equals(text(report.getDialog().getWindow().getDecorView(), frame.getString(R.string.bet_amount))));
        report.dismiss();
        Launch.idle();
        click(find(frame.getWindow().getDecorView(), frame.getString(R.string.side_menu_rules)));
        assertTrue(frame.getRouterInstance().getCurrentFragment() instanceof WebViewFragment);
    }

    @Test
    public void anotherLoginEndsTheSession() throws Exception {
        lobby();
        try (Socket other = new Socket("127.0.0.1", Integer.parseInt(Launch.backend().server().split(":")[1]))) {
            OutputStreamWriter out = new OutputStreamWriter(other.getOutputStream(), StandardCharsets.UTF_8);
            out.write("{\"type\":\"auth\",\"content\":{\"token\":\"" + Launch.backend().token(user, "pw1234") + "\"}}\n");
            out.flush();
            new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8)).readLine();
            Launch.next(frame, LoginActivity.class);
        }
        assertTrue(frame.isFinishing());
    }

    @Test
    public void aClosedSocketEndsTheSession() throws Exception {
        lobby();
        Launch.backend().disconnect(user);
        Launch.next(frame, LoginActivity.class);
        assertTrue(frame.isFinishing());
    }

    private void login() {
        user = "lobby" + ++accounts;
        Launch.backend().addAccount(user, "pw1234", new BigDecimal("1000"));
        LoginActivity login = Launch.toLogin();
        ((TextView) login.findViewById(R.id.usernameInput)).setText(user);
        ((TextView) login.findViewById(R.id.passwordInput)).setText("pw1234");
        Launch.click(login.findViewById(R.id.loginButton));
        Intent[] started = new Intent[1];
        Launch.until("frame", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(FrameActivity.class.getName()));
        controller = Robolectric.buildActivity(FrameActivity.class, started[0]).setup();
        frame = controller.get();
        Launch.idle();
    }

    /** Logs in (W88) and opens the lobby from the home's entry. */
    private LobbyFragment lobby() {
        login();
        click(find(frame.getWindow().getDecorView(), frame.getString(R.string.menu_live_casino)));
        LobbyFragment lobby = (LobbyFragment) frame.getRouterInstance().getCurrentFragment();
        Launch.until("tables", () -> grid(lobby).getAdapter() != null);
        return lobby;
    }

    private static GridView grid(LobbyFragment lobby) {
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
        return Arrays.stream(lobby.mPlayer.tableInfos).filter(info -> info.id == table).findFirst().get().dealerName;
    }

    private static LobbyTable cell(LobbyFragment lobby, int position) {
        return (LobbyTable) grid(lobby).getChildAt(position);
    }

    private static ViewGroup road(LobbyFragment lobby, int position) {
        return (ViewGroup) cell(lobby, position).findViewById(R.id.table_road);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the view that follows the label's text view in its row (report rows). */
    private static String text(View root, String label) {
        View labelView = find(root, label);
        ViewGroup row = (ViewGroup) labelView.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(labelView) + 1)).getText().toString();
    }

    private void tap(LobbyFragment lobby, int position) {
        GridView grid = grid(lobby);
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
        Launch.idle();
    }

    private ListView selector() {
        Launch.until("limit chooser", () -> frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector") != null
                && ((DialogFragment) frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector")).getDialog() != null);
        return (ListView) ((DialogFragment) frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector"))
                .getDialog().findViewById(R.id.limit_list);
    }

    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Launch.idle();
    }

    /** Taps the clickable view holding the text (a home entry, a drawer item). */
    private static void click(View view) {
        while (!view.isClickable())
            view = (View) view.getParent();
        Launch.click(view);
    }

    private static View find(View root, String text) {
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
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for: " + what, System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle())
                Thread.yield();
            else
                shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static void round(int table) {
        do
            Launch.backend().advance(table);
        while (!Launch.backend().phase(table).equals("IDLE"));
    }
}
