/*
 * Drives the home screen inside a logged-in FrameActivity under Robolectric and checks where each
 * tap leads: grid entries, banner pages, the footer row and the bottom navigation items. Each test
 * starts from Launch.loggedIn and finds the current HomeFragment through the frame's router. To
 * tap a row or page, the helpers force the RecyclerView or ViewPager to measure and lay out, so
 * the target view exists. Results are read from the router's current fragment and its arguments,
 * or from events that a Posted subscriber records on the fragment's bus. After each visit
 * elsewhere, tests take the HomeFragment that back returns rather than keep the old reference.
 */
package gameplay.casinomobile.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.synnapps.carouselview.CarouselView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import gameplay.casinomobile.Launch;
import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.lobby.LobbyFragment;
import gameplay.casinomobile.events.DownloadEvent;
import gameplay.casinomobile.events.DrawerMenuOpenedEvent;
import gameplay.casinomobile.events.OpenDepositEvent;
import gameplay.casinomobile.events.OpenLiveChatEvent;
import gameplay.casinomobile.events.OpenSlotGameEvent;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.ui.fragment.AnnouncementFragment;
import gameplay.casinomobile.ui.fragment.LotteryFragment;
import gameplay.casinomobile.ui.fragment.SportsFragment;
import gameplay.casinomobile.webview.WebViewFragment;
import gameplay.casinomobile.FrameReplies;

import static gameplay.casinomobile.utils.Configuration.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Runs after every test, passing FrameReplies.landed the frame that Launch most recently
     * started.
     */
    @After
    public void repliesLanded() throws Exception {
        FrameReplies.landed(Launch.lastFrame());
    }


    /** Records what the screens post on the app's bus. */
    public static class Posted {
        /**
         * Events are appended in the order the bus delivers them. Nothing clears the list, so it
         * grows over a whole test.
         */
        public final List<Object> events = new ArrayList<>();

        @Subscribe public void download(DownloadEvent e) { events.add(e); }
        @Subscribe public void drawer(DrawerMenuOpenedEvent e) { events.add(e); }
        @Subscribe public void deposit(OpenDepositEvent e) { events.add(e); }
        @Subscribe public void chat(OpenLiveChatEvent e) { events.add(e); }
        @Subscribe public void slot(OpenSlotGameEvent e) { events.add(e); }

        /**
         * Returns the newest recorded event. With nothing recorded, get(-1) throws
         * IndexOutOfBoundsException, so call it only after something that posts.
         */
        public Object last() { return events.get(events.size() - 1); }
    }

    @Test
    public void entriesRouteOpenPagesOrPostDownloads() {
        FrameActivity frame = Launch.loggedIn();
        HomeFragment home = home(frame);
        Posted posted = posted(home);
        RecyclerView grid = home.mainEntries;
        // Ten adapter rows: position 0 is the banner header, 9 is the footer, and 1 to 8 are the
        // entries tapped below.
        assertEquals(10, grid.getAdapter().getItemCount());

        // Entries that open a screen are followed by back to return home. Download entries (4, 6,
        // 7) leave home showing, so the next tap uses the same fragment without going back.
        tap(grid, 1);
        assertTrue(current(frame) instanceof SportsFragment);
        home = back(frame);
        tap(home.mainEntries, 2);
        assertTrue(current(frame) instanceof LobbyFragment);
        home = back(frame);
        tap(home.mainEntries, 3);
        assertWeb(frame, "Slots", getSlotsUrl(home.user));
        home = back(frame);
        tap(home.mainEntries, 4);
        // assertDownload also dismisses the notice dialog, so the next download check reads a new
        // dialog.
        assertDownload(posted, getFishingMasterUrl(home.user));
        tap(home.mainEntries, 5);
        assertTrue(current(frame) instanceof LotteryFragment);
        home = back(frame);
        tap(home.mainEntries, 6);
        assertDownload(posted, getPokerUrl(home.user));
        tap(home.mainEntries, 7);
        assertDownload(posted, getSuperBullUrl(home.user));
        tap(home.mainEntries, 8);
        assertWeb(frame, "Downloads", getDownloadsUrl(home.user));
    }

    @Test
    public void columnsFollowOrientationWithHeaderAndFooterSpanningTheRow() {
        FrameActivity frame = Launch.loggedIn();
        HomeFragment home = home(frame);
        GridLayoutManager grid = (GridLayoutManager) home.mainEntries.getLayoutManager();
        // Portrait gives two columns. The header at 0 and the footer at 9 take both spans, while
        // an entry such as 1 takes one.
        assertEquals(2, grid.getSpanCount());
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(9));

        // Changing qualifiers does not reach the activity on its own, so onConfigurationChanged is
        // called by hand. The layout manager is then read again rather than reused.
        RuntimeEnvironment.setQualifiers("+land");
        frame.onConfigurationChanged(frame.getResources().getConfiguration());
        grid = (GridLayoutManager) home.mainEntries.getLayoutManager();
        // Landscape gives three columns, and the footer widens to all three, so its span follows
        // the column count.
        assertEquals(3, grid.getSpanCount());
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(9));
        // Puts the qualifiers back to portrait once the landscape checks are done.
        RuntimeEnvironment.setQualifiers("+port");
    }

    @Test
    public void bannersShowWithImagesAndBadgeAndActByModule() {
        FrameActivity frame = Launch.loggedIn();
        HomeFragment home = home(frame);
        Posted posted = posted(home);
        // The header row is a CarouselView only once banners have arrived, so the test waits for
        // it before casting.
        Launch.until("banners", () -> row(home.mainEntries, 0) instanceof CarouselView);
        CarouselView carousel = (CarouselView) row(home.mainEntries, 0);
        ViewPager pager = (ViewPager) carousel.getChildAt(0);
        assertEquals(9, pager.getAdapter().getCount());
        // modules: LIVECASINO SPORTS LOTTERY ANNOUNCEMENT DEPOSIT SLOTS PROMOTION SLIDE_MENU LIVE_CHAT
        for (int i = 0; i < 2; i++) {
            // Only the first two pages are checked. Each waits for its image to load; page 0 must
            // show the new badge and page 1 must hide it.
            View page = page(pager, i);
            ImageView image = page.findViewById(R.id.imageView);
            Launch.until("banner image " + i, () -> image.getDrawable() != null);
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, page.findViewById(R.id.new_badge).getVisibility());
        }

        // Pages 0 to 3 open other screens, so back and banners fetch a fresh pager before each
        // next tap. Page 4 only posts OpenDepositEvent and home stays, so the same pager serves
        // pages 7, 8 and 6.
        tapPage(pager, 0);
        assertTrue(current(frame) instanceof LobbyFragment);
        tapPage(pager = banners(back(frame)), 1);
        assertTrue(current(frame) instanceof SportsFragment);
        tapPage(pager = banners(back(frame)), 2);
        assertTrue(current(frame) instanceof LotteryFragment);
        tapPage(pager = banners(back(frame)), 3);
        assertTrue(current(frame) instanceof AnnouncementFragment);
        tapPage(pager = banners(back(frame)), 4);
        assertTrue(posted.last() instanceof OpenDepositEvent);
        tapPage(pager, 7);
        assertTrue(posted.last() instanceof DrawerMenuOpenedEvent);
        // Page 7 opened the drawer, and this back press closes it before page 8 is tapped.
        frame.onBackPressed();
        tapPage(pager, 8);
        assertTrue(posted.last() instanceof OpenLiveChatEvent);
        tapPage(pager, 6);
        // The promotion page carries the banner position as banner=6. Its title argument is the
        // simple name of the WebViewFragment class.
        assertWeb(frame, WebViewFragment.class.getSimpleName(), MEMBERSITE_DOMAIN + "/v2/Promotions?banner=6");
        // The slots banner opens the game's page, posts OpenSlotGameEvent for provider pt and game
        // pt1, and requests landscape.
        tapPage(pager = banners(back(frame)), 5);
        assertWeb(frame, WebViewFragment.class.getSimpleName(), MEMBERSITE_DOMAIN + "/v2/Slots/pt1");
        OpenSlotGameEvent game = (OpenSlotGameEvent) posted.last();
        assertEquals("pt/pt1", game.providerId + "/" + game.gameId);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, frame.getRequestedOrientation());
    }

    @Test
    public void footerShowsTheYear() {
        HomeFragment home = home(Launch.loggedIn());
        TextView footer = row(home.mainEntries, 9).findViewById(R.id.txt_footer_copyright);
        assertTrue(footer.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
    }

    @Test
    public void bottomItemsOpenTheirPages() {
        FrameActivity frame = Launch.loggedIn();
        HomeFragment home = home(frame);
        // items and pages are parallel arrays: the item at index i must open the page at index i.
        int[] items = {R.id.action_funds, R.id.action_rebate, R.id.action_promotion, R.id.action_my_account};
        String[] pages = {getFundsPage(home.user), getRebatesUrl(home.user), getPromotionsUrl(home.user), getAccountPage(home.user)};
        for (int i = 0; i < items.length; i++) {
            Launch.click(home.bottomNavigationViewEx.findViewById(items[i]));
            // A null title skips the title check, so only the URL is compared.
            assertWeb(frame, null, pages[i]);
            home = back(frame);
        }
    }

    // ---- helpers ----

    public static HomeFragment home(FrameActivity frame) {
        // Waits until the current fragment is a HomeFragment whose view exists, so mainEntries and
        // bottomNavigationViewEx are inflated before use.
        Launch.until("home", () -> current(frame) instanceof HomeFragment && current(frame).getView() != null);
        return (HomeFragment) current(frame);
    }

    public static Fragment current(FrameActivity frame) {
        return frame.getRouterInstance().getCurrentFragment();
    }

    /**
     * Presses back, lets queued work run, then waits for home again. Callers replace their
     * HomeFragment reference with the one returned.
     */
    public static HomeFragment back(FrameActivity frame) {
        frame.onBackPressed();
        Launch.idle();
        return home(frame);
    }

    /**
     * Registers a new recorder on the fragment's bus. Events posted before this call are not
     * captured.
     */
    public static Posted posted(HomeFragment home) {
        Posted posted = new Posted();
        home.bus.register(posted);
        return posted;
    }

    /** The row at the position, scrolled into view and laid out. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a scroll. Measuring with EXACTLY at the list's current
        // size and then laying out binds the row, so findViewHolderForAdapterPosition can return
        // its holder.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row that is still unbound fails here, with its position in the message.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    public static void tap(RecyclerView list, int position) {
        Launch.click(row(list, position));
        // Idling after the click lets the routing or posting it started finish before the test
        // checks results.
        Launch.idle();
    }

    public static ViewPager banners(HomeFragment home) {
        Launch.until("banners", () -> row(home.mainEntries, 0) instanceof CarouselView);
        // The carousel's first child is the ViewPager that holds the banner pages.
        return (ViewPager) ((CarouselView) row(home.mainEntries, 0)).getChildAt(0);
    }

    public static View page(ViewPager pager, int position) {
        // Jumps without smooth scrolling so the scroll offset is final at once. Math.max keeps
        // each measure spec at least 1 pixel while the pager has no size.
        pager.setCurrentItem(position, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(Math.max(pager.getWidth(), 1), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(pager.getHeight(), 1), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        // With no page margin, each page is laid out at its position times the pager width, so the
        // shown page is the child whose left edge equals scrollX. With width 1080 and position 2,
        // that is the child at 2160.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX())
                return child;
        }
        // Reached when no laid-out child sits at the scroll offset.
        throw new AssertionError("no banner page " + position);
    }

    public static void tapPage(ViewPager pager, int position) {
        Launch.click(page(pager, position));
        Launch.idle();
    }

    public static void assertDownload(Posted posted, String url) {
        // The newest event must be a DownloadEvent for the url. Any other type throws
        // ClassCastException here.
        assertEquals(url, ((DownloadEvent) posted.last()).url);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(message.getContext().getString(R.string.downloads_notify), message.getText().toString());
        // Dismissing leaves no notice open for the next check.
        ShadowDialog.getLatestDialog().dismiss();
    }

    public static void assertWeb(FrameActivity frame, String title, String url) {
        // Waits for the web screen, then compares the title and URL in the arguments bundle it was
        // opened with.
        Launch.until("web page " + url, () -> current(frame) instanceof WebViewFragment);
        Bundle args = current(frame).getArguments();
        if (title != null)
            assertEquals(title, args.getString("PARAMS_FRAGMENT_NAME"));
        assertEquals(url, args.getString("PARAMS_URI"));
    }
}
