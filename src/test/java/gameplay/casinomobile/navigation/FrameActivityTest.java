/*
 * Exercises FrameActivity, the logged-in shell, under Robolectric: its drawer and toolbar, the
 * route paths that open screens, back handling, announcement badges, web pages and their script
 * bridge, the floating slot menu, bus events, downloads and the ways a session ends. Each test
 * starts from Launch.loggedIn and waits for HomeFragment before acting. Tests act through the
 * router, the bus, drawer selection, WebViewClient callbacks, or the page's "Android" object
 * invoked by reflection. They read results from the router's current fragment, the web view's last
 * loaded URL, started intents, dialogs, and private fields through Launch.field. settle advances
 * the drawer animations, and tests that leave the shell wait for LoginActivity through
 * Launch.next.
 */
package gameplay.casinomobile.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

import gameplay.casinomobile.Launch;
import gameplay.casinomobile.LoginActivity;
import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.GameFragment;
import gameplay.casinomobile.controls.lobby.LobbyFragment;
import gameplay.casinomobile.data.config.SlotsConfiguration;
import gameplay.casinomobile.data.local.SharedPrefs;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.events.CloseSlotGameEvent;
import gameplay.casinomobile.events.DownloadEvent;
import gameplay.casinomobile.events.DrawerMenuOpenedEvent;
import gameplay.casinomobile.events.LogoutEvent;
import gameplay.casinomobile.events.OpenDepositEvent;
import gameplay.casinomobile.events.OpenLiveChatEvent;
import gameplay.casinomobile.events.OpenMenuEvent;
import gameplay.casinomobile.events.OpenSlotGameEvent;
import gameplay.casinomobile.events.RouteEvent;
import gameplay.casinomobile.events.ShowRulesEvent;
import gameplay.casinomobile.home.HomeFragment;
import gameplay.casinomobile.settings.SettingsFragment;
import gameplay.casinomobile.ui.fragment.AnnouncementFragment;
import gameplay.casinomobile.ui.fragment.ClubFragment;
import gameplay.casinomobile.ui.fragment.LotteryFragment;
import gameplay.casinomobile.ui.fragment.P2PFragment;
import gameplay.casinomobile.ui.fragment.SlotsFragment;
import gameplay.casinomobile.ui.fragment.SportsFragment;
import gameplay.casinomobile.utils.Configuration;
import gameplay.casinomobile.webview.WebViewEx;
import gameplay.casinomobile.webview.WebViewFragment;
import gameplay.casinomobile.FrameReplies;

import static gameplay.casinomobile.Launch.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {
    /**
     * Runs after every test, passing FrameReplies.landed the frame that Launch most recently
     * started.
     */
    @After
    public void repliesLanded() throws Exception {
        FrameReplies.landed(Launch.lastFrame());
    }


    @Test
    public void shellIsBuiltForTheOperator() throws Exception {
        // The default operator's drawer holds identifiers 1 to 8 in order. Its header's first
        // child shows the user's nickname, the announcement popup is built, and the floating slot
        // menu starts invisible.
        FrameActivity frame = home(Launch.loggedIn());
        Drawer drawer = field(frame, "drawer");
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L), ids(drawer));
        TextView name = (TextView) ((ViewGroup) drawer.getHeader()).getChildAt(0);
        assertEquals(frame.user.getNickname(), name.getText().toString());
        assertNotNull(field(frame, "popupWindow"));
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.layout_menu).getVisibility());

        LoginActivity login = Launch.toLogin();
        // Logs in again with OPERATOR set to "OTHER". That shell starts on the lobby, and its
        // drawer keeps only item 8, so items 1 to 7 must all be absent.
        Configuration.OPERATOR = "OTHER";
        FrameActivity other = Launch.next(type(login, "demo", "demo123"), FrameActivity.class);
        Launch.until("lobby", () -> other.router.getCurrentFragment() instanceof LobbyFragment);
        // The drawer may be rebuilt after the lobby shows, so the test waits for item 8 before
        // checking that the others are gone.
        Launch.until("menu", () -> ids(field(other, "drawer")).contains(8L));
        for (long id = 1; id <= 7; id++)
            assertFalse(ids(field(other, "drawer")).contains(id));
        FrameReplies.landed(other); // the unread count, with no messages item to badge
    }

    @Test
    public void eachRouteOpensItsScreen() {
        FrameActivity frame = home(Launch.loggedIn());
        // Each pair holds a path and the fragment class it must open. The path is the assertion
        // message, so a failure names the route.
        Object[][] routes = {{"/sports", SportsFragment.class}, {"/lottery", LotteryFragment.class},
                {"/p2p", P2PFragment.class}, {"/announcements", AnnouncementFragment.class},
                {"/slots", SlotsFragment.class}, {"/club", ClubFragment.class}, {"/livecasino", LobbyFragment.class},
                {"/settings", SettingsFragment.class}, {"/web", WebViewFragment.class},
                {"/livecasino/table/1/11", GameFragment.class}, {"/", HomeFragment.class}};
        for (Object[] route : routes) {
            frame.router.route((String) route[0]);
            Launch.idle();
            assertEquals((String) route[0], route[1], frame.router.getCurrentFragment().getClass());
            // After the lobby opens, a "limits" message listing table 1 is sent through the
            // client. The test waits until the user holds a limit for table 1, and only then
            // routes the following /livecasino/table/1/11 path.
            if (route[1] == LobbyFragment.class) {
                Message limits = Message.create("limits");
                limits.content.putArray("tables").add(1);
                frame.client.send(limits);
                Launch.until("table limits", () -> frame.user.findTableLimit(1) != null);
            }
        }
        String page = Configuration.MEMBERSITE_DOMAIN + "/v2/Promotions";
        // Uri.encode also escapes the slashes and colon, so the whole page address travels as one
        // path segment after /web2/. The web view must load it decoded, exactly as page.
        frame.router.route("/web2/" + Uri.encode(page));
        Launch.idle();
        assertEquals(page, url(frame));
        frame.router.route("/funds");
        Launch.idle();
        // /funds is checked only for opening a web screen; its URL is not compared.
        assertTrue(frame.router.getCurrentFragment() instanceof WebViewFragment);
    }

    @Test
    public void toolbarFollowsTheScreen() {
        FrameActivity frame = home(Launch.loggedIn());
        // On home, the toggle shows the drawer indicator. On sports it is turned off, and the
        // action bar shows the sports title.
        assertTrue(((android.support.v7.app.ActionBarDrawerToggle) field(frame, "actionBarDrawerToggle")).isDrawerIndicatorEnabled());
        frame.router.route("/sports");
        Launch.idle();
        assertTrue(frame.getSupportActionBar().isShowing());
        assertEquals(frame.getString(R.string.sports), ((TextView) frame.findViewById(R.id.mainTitle)).getText().toString());
        assertFalse(((android.support.v7.app.ActionBarDrawerToggle) field(frame, "actionBarDrawerToggle")).isDrawerIndicatorEnabled());
        frame.router.route("/settings");
        Launch.idle();
        // Settings shows a literal "Settings" title, hides the announcement strip, and its
        // fragment must hold the PREF_UNMUTE preference.
        assertEquals("Settings", ((TextView) frame.findViewById(R.id.mainTitle)).getText().toString());
        assertEquals(View.GONE, frame.findViewById(R.id.announcement_container).getVisibility());
        SettingsFragment settings = (SettingsFragment) frame.router.getCurrentFragment();
        assertNotNull(settings.findPreference("PREF_UNMUTE"));
        frame.router.route("/announcements");
        Launch.idle();
        // Announcements shows a close button. Clicking it returns to the screen opened before,
        // here settings.
        assertEquals(View.VISIBLE, frame.findViewById(R.id.close).getVisibility());
        Launch.click(frame.findViewById(R.id.close));
        assertTrue(frame.router.getCurrentFragment() instanceof SettingsFragment);
    }

    @Test
    public void backClosesTheDrawerThenPopsThenAsksToLeave() {
        FrameActivity frame = home(Launch.loggedIn());
        Drawer drawer = field(frame, "drawer");
        // Opening the drawer through the toolbar's navigation button animates, so settle runs its
        // frames before the state is read.
        clickNavigation(frame);
        settle(frame);
        assertTrue(drawer.isDrawerOpen());
        frame.router.route("/sports");
        Launch.idle();
        // Back is handled in three steps. The first press only closes the drawer and sports stays.
        // The second returns to home. The third, on home, asks before leaving.
        frame.onBackPressed();
        settle(frame);
        assertFalse(drawer.isDrawerOpen());
        assertTrue(frame.router.getCurrentFragment() instanceof SportsFragment);
        frame.onBackPressed();
        Launch.idle();
        assertTrue(frame.router.getCurrentFragment() instanceof HomeFragment);
        frame.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(frame.getString(R.string.close_activity_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog starts LoginActivity and finishes the frame.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.next(frame, LoginActivity.class);
        assertTrue(frame.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        FrameActivity frame = home(Launch.loggedIn());
        Drawer drawer = field(frame, "drawer");
        String site = Configuration.MEMBERSITE_DOMAIN;
        // Drawer items 2 to 7 open these pages in order, so index i belongs to identifier i + 2.
        // The rewards page also carries the user's token and lang=en-us.
        String[] pages = {"/v2/Messages", "/v2/Account", "/v2/FundTransfer", "/v2/Rebates",
                "/v2/Rewards?token=" + frame.user.token + "&lang=en-us", "/v2/ContactUs"};
        for (int i = 0; i < pages.length; i++) {
            drawer.setSelection(i + 2L, true);
            Launch.idle();
            assertEquals(site + pages[i], url(frame));
        }
        drawer.setSelection(1L, true);
        Launch.idle();
        assertTrue(frame.router.getCurrentFragment() instanceof HomeFragment);
        // Item 8 leaves the shell for the login screen.
        drawer.setSelection(8L, true);
        Launch.next(frame, LoginActivity.class);
    }

    @Test
    public void unreadAndAnnouncementBadgesUntilSeen() {
        FrameActivity frame = home(Launch.loggedIn());
        Drawer drawer = field(frame, "drawer");
        // The unread badge on item 2 appears once the count arrives, and it must read "3".
        Launch.until("unread badge", () -> ((PrimaryDrawerItem) drawer.getDrawerItem(2L)).getBadge() != null);
        assertEquals("3", ((PrimaryDrawerItem) drawer.getDrawerItem(2L)).getBadge().getText());
        View badge = frame.findViewById(R.id.badge);
        Launch.until("announcement badge", () -> badge.getVisibility() == View.VISIBLE);

        // Opening the popup shows the announcement text, hides the badge, and stores its id 11 in
        // SharedPrefs under a key that ends with the user's id.
        Launch.click(frame.findViewById(R.id.announcement));
        PopupWindow popup = field(frame, "popupWindow");
        assertTrue(popup.isShowing());
        assertEquals("Welcome! The live casino is open.", ((TextView) popup.getContentView().findViewById(R.id.note)).getText().toString().trim());
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(11L, SharedPrefs.getLong(frame, "PREF_KEY_NOTIFICATION_ID" + frame.user.id, 0));

        // View all closes the popup and opens announcements with PARAMS_ID set to the shown id.
        Launch.click(popup.getContentView().findViewById(R.id.view_all));
        assertFalse(popup.isShowing());
        Fragment announcements = frame.router.getCurrentFragment();
        assertTrue(announcements instanceof AnnouncementFragment);
        assertEquals(11L, announcements.getArguments().getLong("PARAMS_ID"));

        // Clearing the note and routing home makes the test wait for the text to be filled again.
        // The badge stays hidden because id 11 is already stored as seen.
        TextView note = field(frame, "note");
        note.setText("");
        frame.router.route("/");
        Launch.until("announcement again", () -> note.getText().length() > 0);
        assertEquals(View.GONE, badge.getVisibility());

        org.robolectric.util.ReflectionHelpers.setField(frame, "notification", null); // none loaded
        Launch.click(frame.findViewById(R.id.announcement));
        Launch.click(((PopupWindow) field(frame, "popupWindow")).getContentView().findViewById(R.id.view_all));
        // With no notification held, view all opens announcements with no PARAMS_ID argument.
        assertFalse(frame.router.getCurrentFragment().getArguments().containsKey("PARAMS_ID"));
    }

    @Test
    public void webPageCarriesTheCookieAndGoesBackInside() {
        FrameActivity frame = home(Launch.loggedIn());
        String first = Configuration.MEMBERSITE_DOMAIN + "/v2/Promotions", second = Configuration.MEMBERSITE_DOMAIN + "/v2/Rebates";
        frame.router.route("/web", WebViewFragment.makeArgs(first));
        Launch.idle();
        WebViewFragment web = (WebViewFragment) frame.router.getCurrentFragment();
        // The shadow web view keeps history only through pushEntryToHistory, so each load is
        // pushed by hand before back is tested.
        shadowOf(web.getWebView()).pushEntryToHistory(first);
        String cookie = CookieManager.getInstance().getCookie(Configuration.MEMBERSITE_DOMAIN);
        // The member site cookie must be named palazzo, with a value of letters, digits, + and /
        // followed by optional = padding.
        assertTrue(cookie, cookie.matches("palazzo=[A-Za-z0-9+/]+=*"));
        frame.router.route("/web", WebViewFragment.makeArgs(second));
        Launch.idle();
        // Routing /web again reuses the same fragment and only loads the new URL in it.
        assertSame(web, frame.router.getCurrentFragment());
        assertEquals(second, url(frame));
        shadowOf(web.getWebView()).pushEntryToHistory(second);
        // The first back press goes back in the web history to the first page. The second, with no
        // history left, leaves the web screen for home.
        frame.onBackPressed();
        Launch.idle();
        assertEquals(first, web.getWebView().getUrl());
        frame.onBackPressed();
        Launch.idle();
        assertTrue(frame.router.getCurrentFragment() instanceof HomeFragment);
        frame.router.route("/web", WebViewFragment.makeArgs(first));
        Launch.idle();
        // The page's openLiveCasino call routes to the lobby.
        js(((WebViewFragment) frame.router.getCurrentFragment()).getWebView(), "openLiveCasino");
        assertTrue(frame.router.getCurrentFragment() instanceof LobbyFragment);
    }

    @Test
    public void pageCallbacksReachTheFrame() {
        FrameActivity frame = home(Launch.loggedIn());
        String page = Configuration.MEMBERSITE_DOMAIN + "/v2/Promotions";
        frame.router.route("/web", WebViewFragment.makeArgs(page));
        Launch.idle();
        WebViewEx view = ((WebViewFragment) frame.router.getCurrentFragment()).getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The progress bar shows while a page loads and is set invisible when any page finishes.
        client.onPageStarted(view, page, null);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.progress_bar).getVisibility());
        client.onPageFinished(view, Configuration.MEMBERSITE_DOMAIN + "/v2/Account");
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.progress_bar).getVisibility());
        // Fullscreen stays off after the account page finishes and turns on after the promotions
        // page finishes.
        assertFalse(fullscreen(frame));
        client.onPageFinished(view, page);
        assertTrue(fullscreen(frame));

        // A tel: link is taken out of the web view and handed to an ACTION_VIEW intent with the
        // same data.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:12345"));
        Intent browser = shadowOf(frame).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("tel:12345", browser.getDataString());

        js(view, "openSlidingMenu");
        settle(frame);
        assertTrue(((Drawer) field(frame, "drawer")).isDrawerOpen());
        js(view, "logout");
        Launch.next(frame, LoginActivity.class);
    }

    @Test
    public void slotGameTurnsTheScreenAndShowsTheFloatingMenu() {
        FrameActivity frame = home(Launch.loggedIn());
        frame.router.route("/slots");
        // The slots screen loads SlotsConfiguration.clubList, which is static, so the test waits
        // until it is filled before opening a game.
        Launch.until("slots config", () -> !SlotsConfiguration.clubList.isEmpty());
        String game = Configuration.MEMBERSITE_DOMAIN + "/v2/Slots/mg1";
        frame.router.route("/web", WebViewFragment.makeArgs(game));
        Launch.idle();
        WebViewEx view = ((WebViewFragment) frame.router.getCurrentFragment()).getWebView();
        View menu = frame.findViewById(R.id.layout_menu);

        // Opening an mg game locks the screen to portrait and shows the floating menu. Closing it
        // unlocks the orientation and hides the menu.
        js(view, "slotGameOpened", "mg", "mg1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, frame.getRequestedOrientation());
        assertEquals(View.VISIBLE, menu.getVisibility());
        js(view, "slotGameClosed");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, frame.getRequestedOrientation());
        assertEquals(View.INVISIBLE, menu.getVisibility());

        // With a qt game open, back loads the Slots/apollo page in place of the previous page.
        js(view, "slotGameOpened", "qt", "qt7");
        frame.onBackPressed();
        Launch.idle();
        assertEquals(Configuration.MEMBERSITE_DOMAIN + "/v2/Slots/apollo", url(frame));

        // The arrow is tapped with raw touch events. It opens a dim layer, and back then only
        // hides the dim layer while the page stays the same.
        tap(frame.findViewById(R.id.img_arrow));
        assertEquals(View.VISIBLE, frame.findViewById(R.id.layout_dim).getVisibility());
        frame.onBackPressed();
        assertEquals(View.GONE, frame.findViewById(R.id.layout_dim).getVisibility());
        assertEquals(Configuration.MEMBERSITE_DOMAIN + "/v2/Slots/apollo", url(frame));
        tap(frame.findViewById(R.id.img_arrow));
        // subActionViews is read once from the floating menu and reused below, so the same button
        // list serves both taps.
        List<View> buttons = field(field(frame, "floatingActionMenu"), "subActionViews");
        // The third button opens FundTransfer and hides the menu. When that page finishes loading,
        // the web history is cleared.
        Launch.click(buttons.get(2));
        assertEquals(Configuration.MEMBERSITE_DOMAIN + "/v2/FundTransfer", url(frame));
        assertEquals(View.INVISIBLE, menu.getVisibility());
        shadowOf(view).getWebViewClient().onPageFinished(view, url(frame));
        assertTrue(shadowOf(view).wasClearHistoryCalled());

        js(view, "slotGameOpened", "mg", "mg1");
        tap(frame.findViewById(R.id.img_arrow));
        // The first button returns home and unlocks the orientation.
        Launch.click(buttons.get(0));
        assertTrue(frame.router.getCurrentFragment() instanceof HomeFragment);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, frame.getRequestedOrientation());
    }

    @Test
    public void busEventsDoTheirJobs() {
        FrameActivity frame = home(Launch.loggedIn());
        frame.bus.post(new RouteEvent("/lottery"));
        Launch.idle();
        assertTrue(frame.router.getCurrentFragment() instanceof LotteryFragment);
        frame.bus.post(new ShowRulesEvent());
        Launch.idle();
        // ShowRulesEvent loads the backend's rules page in a web screen.
        assertEquals(Launch.backend().httpRoot() + "rules", url(frame));

        // Deposit and live chat leave the app: each starts an activity whose data is the page, and
        // live chat's page carries the user name.
        frame.bus.post(new OpenDepositEvent());
        assertEquals(Configuration.MEMBERSITE_DOMAIN + "/v2/Deposit", shadowOf(frame).getNextStartedActivity().getDataString());
        frame.bus.post(new OpenLiveChatEvent());
        assertEquals(Launch.backend().httpRoot() + "livechat?user=demo", shadowOf(frame).getNextStartedActivity().getDataString());

        Drawer drawer = field(frame, "drawer");
        // Both OpenMenuEvent and DrawerMenuOpenedEvent open the drawer. It is closed in between,
        // so the second event's effect can be seen.
        frame.bus.post(new OpenMenuEvent());
        settle(frame);
        assertTrue(drawer.isDrawerOpen());
        drawer.closeDrawer();
        settle(frame);
        frame.bus.post(new DrawerMenuOpenedEvent());
        settle(frame);
        assertTrue(drawer.isDrawerOpen());
        frame.bus.post(new OpenSlotGameEvent("mg", "mg1"));
        Launch.idle();
        assertEquals(View.VISIBLE, frame.findViewById(R.id.layout_menu).getVisibility());
        frame.bus.post(new CloseSlotGameEvent());
        Launch.idle();
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.layout_menu).getVisibility());

        String fish = Configuration.MEMBERSITE_DOMAIN + "/downloads/fishingmaster.apk";
        Dialog before = ShadowDialog.getLatestDialog();
        // A download with false shows no new dialog, so the latest dialog must be the same object
        // as before. Its message text is only the failure message. Either way, the frame's web
        // view loads the URL.
        frame.bus.post(new DownloadEvent(fish, false));
        Launch.idle();
        assertSame(before == null ? null : String.valueOf(((TextView) before.findViewById(android.R.id.message)).getText()), before, ShadowDialog.getLatestDialog());
        assertEquals(fish, shadowOf(frame.webView).getLastLoadedUrl());
        String poker = Configuration.MEMBERSITE_DOMAIN + "/downloads/poker.apk";
        // A download with true shows the downloads notice and also loads the URL.
        frame.bus.post(new DownloadEvent(poker, true));
        Launch.idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(frame.getString(R.string.downloads_notify), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertEquals(poker, shadowOf(frame.webView).getLastLoadedUrl());

        frame.bus.post(new LogoutEvent());
        Launch.next(frame, LoginActivity.class);
    }

    @Test
    public void downloadAsksForStorageThenQueuesTheFile() {
        FrameActivity frame = home(Launch.loggedIn());
        // With a rationale marked as shown, the download request asks for storage permission
        // first.
        shadowOf(frame.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true); // denied once before
        String fish = Configuration.MEMBERSITE_DOMAIN + "/downloads/fishingmaster.apk";
        frame.onDownloadRequested(fish, "agent", "attachment; filename=fish.apk", "application/vnd.android.package-archive", 10);
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(frame).getLastRequestedPermission().requestedPermissions[0]);
        // After the permission result for request code 888, the file is queued as the
        // DownloadManager's first request.
        frame.onRequestPermissionsResult(888, new String[0], new int[0]);
        android.app.DownloadManager manager = (android.app.DownloadManager) frame.getSystemService(Activity.DOWNLOAD_SERVICE);
        assertEquals(fish, shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }

    @Test
    public void aSecondLoginOrAClosedSocketEndsTheSession() throws Exception {
        // A separate account is used so that the second session below ends only this test's frame.
        Launch.backend().addAccount("twice", "twice123", new BigDecimal("10"));
        FrameActivity frame = home(Launch.loggedIn("twice", "twice123"));
        String[] server = Launch.backend().server().split(":");
        // A raw socket to the backend's host:port sends a one-line JSON auth with the same
        // account's token. The frame then goes back to login and shows the multiple-session toast.
        try (Socket other = new Socket(server[0], Integer.parseInt(server[1]))) {
            OutputStreamWriter out = new OutputStreamWriter(other.getOutputStream(), StandardCharsets.UTF_8);
            out.write("{\"type\":\"auth\",\"content\":{\"token\":\"" + Launch.backend().token("twice", "twice123") + "\"}}\n");
            out.flush();
            Launch.next(frame, LoginActivity.class);
            assertEquals(frame.getString(R.string.multiple_session_error), ShadowToast.getTextOfLatestToast());
        }

        FrameActivity again = home(Launch.loggedIn());
        // When the backend drops the demo socket, the frame leaves for login and finishes.
        Launch.backend().disconnect("demo");
        Launch.next(again, LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void tenMinutesInTheBackgroundEndTheSession() throws Exception {
        LoginActivity login = type(Launch.toLogin(), "demo", "demo123");
        // Login starts the frame through an intent, so the test waits for it to be queued and then
        // builds frames from it by hand.
        Launch.until("frame started", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent started = shadowOf(login).getNextStartedActivity();
        Robolectric.buildActivity(FrameActivity.class, started).create().destroy(); // gone before its first screen
        // setup runs the full lifecycle up to resumed, and the controller is kept so pause and
        // resume can be driven.
        ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class, started).setup();
        FrameActivity frame = home(controller.get());
        // Pausing sets Configuration.onBackgroundTimer and resuming clears it.
        controller.pause();
        assertNotNull(Configuration.onBackgroundTimer);
        controller.resume();
        assertNull(Configuration.onBackgroundTimer);
        controller.pause();
        // The second pause's timer task is run at once instead of waiting ten minutes. It clears
        // the timer and finishes the frame.
        timerTask(frame).run();
        Launch.idle();
        assertNull(Configuration.onBackgroundTimer);
        assertTrue(frame.isFinishing());
    }

    // ---- helpers ----

    private static FrameActivity home(FrameActivity frame) {
        // Waits until the router shows HomeFragment. The returned frame is the same one passed in.
        Launch.until("home", () -> frame.router.getCurrentFragment() instanceof HomeFragment);
        return frame;
    }

    private static LoginActivity type(LoginActivity login, String username, String password) {
        ((TextView) login.findViewById(R.id.usernameInput)).setText(username);
        ((TextView) login.findViewById(R.id.passwordInput)).setText(password);
        // Fills in both fields, then clicks login. Callers wait for the next activity themselves.
        Launch.click(login.findViewById(R.id.loginButton));
        return login;
    }

    /**
     * Returns the identifiers in drawer order, so lists can be compared as ordered lists.
     */
    private static List<Long> ids(Drawer drawer) {
        List<Long> ids = new ArrayList<>();
        for (IDrawerItem item : drawer.getDrawerItems())
            ids.add(item.getIdentifier());
        return ids;
    }

    private static String url(FrameActivity frame) {
        // Reads the URL most recently loaded into the current web screen. Any other current
        // fragment throws ClassCastException.
        return shadowOf(((WebViewFragment) frame.router.getCurrentFragment()).getWebView()).getLastLoadedUrl();
    }

    private static boolean fullscreen(FrameActivity frame) {
        // True when the window's flags have the FLAG_FULLSCREEN bit set.
        return (frame.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private static void clickNavigation(FrameActivity frame) {
        Toolbar toolbar = frame.findViewById(R.id.toolbar);
        // Clicks every ImageButton among the toolbar's children, which includes the navigation
        // button that opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                Launch.click(toolbar.getChildAt(i));
    }

    /** The page script's call through the "Android" object WebViewEx adds. */
    private static void js(WebViewEx view, String name, String... args) {
        // Returns the object registered under "Android" on the shadow, then calls each public
        // method with the given name, passing the strings as its arguments.
        Object bridge = shadowOf(view).getJavascriptInterface("Android");
        try {
            for (Method method : bridge.getClass().getMethods())
                if (method.getName().equals(name)) {
                    method.setAccessible(true);
                    method.invoke(bridge, (Object[]) args);
                }
        } catch (Exception e) {
            // Any reflection failure, such as a missing bridge or an argument count that does not
            // fit, fails the test with its cause.
            throw new AssertionError(e);
        }
        Launch.idle();
    }

    /** Draws the frames of the drawer's slide. */
    private static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Draws onto a bitmap the size of the decor view. Bitmap.createBitmap throws when either
        // size is 0, so the window must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty steps of 50 ms advance the main looper by one second in total, drawing after each
        // step so the slide animation moves forward.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at point (1, 1), with the up 50 ms after the down, then idling so the
        // result of the tap has run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Launch.idle();
    }

    /** The task FrameActivity's onPause hands the Timer for 600000 ms later. */
    private static TimerTask timerTask(FrameActivity frame) throws Exception {
        // Tries FrameActivity$1, $2 and onward and returns the first that extends TimerTask. If
        // none does, Class.forName throws ClassNotFoundException once it passes the last numbered
        // class.
        for (int i = 1; ; i++) {
            Class<?> type = Class.forName(FrameActivity.class.getName() + "$" + i);
            if (TimerTask.class.isAssignableFrom(type)) {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                // Its first declared constructor is called with frame as its only argument, so the
                // task acts on this frame.
                return (TimerTask) constructor.newInstance(frame);
            }
        }
    }
}
