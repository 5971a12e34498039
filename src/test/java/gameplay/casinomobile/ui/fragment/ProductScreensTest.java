/*
 * Robolectric tests of the product screens (sports, lottery, P2P, slots, club, announcements) and
 * of slot orientation lookup, each starting from a logged-in frame. Every test navigates by route
 * through open(), waits with screen() until the wanted fragment is current and has a view, clicks
 * row buttons through play(), and checks the resulting web page or download. Screens are
 * re-fetched after every back() because the helpers return whatever fragment is current then.
 * Tests that empty a NativeConfiguration list restore it in finally, since those lists are static
 * and shared by later tests.
 */
package gameplay.casinomobile.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import gameplay.casinomobile.Launch;
import gameplay.casinomobile.R;
import gameplay.casinomobile.data.config.NativeConfiguration;
import gameplay.casinomobile.data.config.SlotsConfiguration;
import gameplay.casinomobile.data.model.Lottery;
import gameplay.casinomobile.data.model.Sport;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.FrameReplies;

import static android.content.pm.ActivityInfo.*;
import static gameplay.casinomobile.home.HomeFragmentTest.*;
import static gameplay.casinomobile.utils.Configuration.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {
    /**
     * Runs after every test, on the last frame Launch produced, whether the test passed or not.
     */
    @After
    public void repliesLanded() throws Exception {
        FrameReplies.landed(Launch.lastFrame());
    }


    @Test
    public void sportsRowsFollowTheConfiguredListAndCurrencyOrTheBuiltInOne() {
        FrameActivity frame = Launch.loggedIn();
        SportsFragment sports = open(frame, "/sports", null, SportsFragment.class);
        User user = sports.user;
        // The stand-in offers E sports to RMB only: a USD player gets A, V football, V basketball, X.
        String[] pages = {get_aSportsUrl(user), get_vSportsFootballUrl(user), get_vSportsBasketballUrl(user), get_xSportsRealUrl(user)};
        // The row count must match the expected pages, so a configuration change that adds or
        // drops a sport fails here before any click.
        assertEquals(pages.length, sports.sportsEntries.getAdapter().getItemCount());
        // Only the first row is checked for a hidden try-now button.
        assertEquals(View.GONE, row(sports.sportsEntries, 0).findViewById(R.id.btn_try_now).getVisibility());
        for (int i = 0; i < pages.length; i++) {
            play(sports.sportsEntries, i, R.id.btn_play_now);
            assertWeb(frame, null, pages[i]);
            // Reassigned because back() returns the SportsFragment current after the back press,
            // which the next iteration's rows must come from.
            sports = back(frame, SportsFragment.class);
        }

        List<Sport> configured = NativeConfiguration.sportList;
        // An empty configured list makes the screen use its built-in list; the original is
        // restored in finally even if an assertion throws.
        NativeConfiguration.sportList = new ArrayList<>();
        try {
            sports = open(frame, "/sports", null, SportsFragment.class);
            // The built-in list has 4 rows, and position 1 is the one expected to open the
            // e-sports URL.
            assertEquals(4, sports.sportsEntries.getAdapter().getItemCount());
            play(sports.sportsEntries, 1, R.id.btn_play_now);
            assertWeb(frame, null, get_eSportsUrl(user));
        } finally {
            NativeConfiguration.sportList = configured;
        }
    }

    @Test
    public void lotteryCardsPlayAndTryTheirPages() {
        FrameActivity frame = Launch.loggedIn();
        LotteryFragment lottery = open(frame, "/lottery", null, LotteryFragment.class);
        User user = lottery.user;
        // Configured keno, pk10, w keno for every currency; the ladder is RMB only.
        String[] play = {getKenoUrl(user), getPk10RealUrl(user), getWKenoUrl(user)};
        // A null entry means the card has no fun mode: for i = 0 (keno) the try button must be
        // GONE and is not clicked, while pk10 and w keno are clicked for both real and fun pages.
        String[] fun = {null, getPk10FunUrl(user), getWKenoFunUrl(user)};
        assertEquals(3, lottery.lotteryEntries.getAdapter().getItemCount());
        for (int i = 0; i < play.length; i++) {
            View row = row(lottery.lotteryEntries, i);
            assertEquals(fun[i] == null ? View.GONE : View.VISIBLE, row.findViewById(R.id.btn_try_now).getVisibility());
            play(lottery.lotteryEntries, i, R.id.btn_play_now);
            assertWeb(frame, null, play[i]);
            lottery = back(frame, LotteryFragment.class);
            // Each click leaves the lottery screen, so every page check is followed by back()
            // before the next button on the same row.
            if (fun[i] != null) {
                play(lottery.lotteryEntries, i, R.id.btn_try_now);
                assertWeb(frame, null, fun[i]);
                lottery = back(frame, LotteryFragment.class);
            }
        }

        List<Lottery> configured = NativeConfiguration.lotteryList;
        NativeConfiguration.lotteryList = new ArrayList<>();
        try {
            lottery = open(frame, "/lottery", null, LotteryFragment.class);
            // With the configured list emptied, 4 built-in cards appear and position 2 opens the
            // ladder's real-money page.
            assertEquals(4, lottery.lotteryEntries.getAdapter().getItemCount());
            play(lottery.lotteryEntries, 2, R.id.btn_play_now);
            assertWeb(frame, null, getLadderRealUrl(user));
        } finally {
            NativeConfiguration.lotteryList = configured;
        }
    }

    @Test
    public void p2pGamesPostTheirDownloads() {
        FrameActivity frame = Launch.loggedIn();
        // The download listener is taken from the home screen before routing away, so the P2P
        // rows' downloads are recorded against it.
        Posted posted = posted(home(frame));
        P2PFragment p2p = open(frame, "/p2p", null, P2PFragment.class);
        assertEquals(2, p2p.p2pEntries.getAdapter().getItemCount());
        // The second row has no try-now button; both rows download rather than open a web page.
        assertEquals(View.GONE, row(p2p.p2pEntries, 1).findViewById(R.id.btn_try_now).getVisibility());
        play(p2p.p2pEntries, 0, R.id.btn_play_now);
        assertDownload(posted, getTexasMahjongUrl(p2p.user));
        play(p2p.p2pEntries, 1, R.id.btn_play_now);
        assertDownload(posted, getSuperBullUrl(p2p.user));
    }

    @Test
    public void slotsLobbyShowsTheClubsAndSeeMoreOpensTheClub() {
        FrameActivity frame = Launch.loggedIn();
        SlotsFragment slots = open(frame, "/slots", null, SlotsFragment.class);
        RecyclerView cards = slots.recyclerViewEx;
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("Club MG", ((TextView) row(cards, 1).findViewById(R.id.title)).getText().toString());
        // See more on the card at position 1 (titled "Club MG") must open a ClubFragment whose
        // club id argument is 2.
        play(cards, 1, R.id.see_more);
        Fragment club = screen(frame, ClubFragment.class);
        assertEquals(2L, club.getArguments().getLong(ClubFragment.PARAMS_CLUB_ID));
    }

    @Test
    public void clubShowsItsProvidersGamesInThreeColumns() {
        FrameActivity frame = Launch.loggedIn();
        Bundle args = new Bundle();
        args.putLong(ClubFragment.PARAMS_CLUB_ID, 3);
        ClubFragment club = open(frame, "/club", args, ClubFragment.class);
        // The club's games arrive later, so the test waits for 6 items before checking the
        // 3-column grid.
        Launch.until("ttg games", () -> club.recyclerView.getAdapter().getItemCount() == 6);
        assertEquals(3, ((android.support.v7.widget.GridLayoutManager) club.recyclerView.getLayoutManager()).getSpanCount());
        ImageView image = row(club.recyclerView, 0).findViewById(R.id.image);
        // Waits until the first game's image is loaded before clicking it.
        Launch.until("game image", () -> image.getDrawable() != null);
        Launch.click(image);
    }

    @Test
    public void announcementsListTheCategoriesWithTheChosenOneExpanded() {
        FrameActivity frame = Launch.loggedIn();
        Bundle args = new Bundle();
        // The id chooses which announcement category starts expanded: here group 1 is open and
        // group 0 closed.
        args.putLong("PARAMS_ID", 22);
        AnnouncementFragment announcements = open(frame, "/announcements", args, AnnouncementFragment.class);
        ExpandableListView list = announcements.expandedListView;
        Launch.until("categories", () -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
        assertEquals(frame.getString(R.string.menu_announcement), ((TextView) frame.findViewById(R.id.mainTitle)).getText().toString());
    }

    @Test
    public void slotGameOrientationByProviderAndGame() {
        Launch.loggedIn();
        // A known provider and game map to a fixed orientation; an unknown game (mg2) or unknown
        // provider (nope) both fall back to unspecified.
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, SlotsConfiguration.getOrientation("mg", "mg1"));
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, SlotsConfiguration.getOrientation("ttg", "ttg1"));
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, SlotsConfiguration.getOrientation("mg", "mg2"));
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, SlotsConfiguration.getOrientation("nope", "mg1"));
    }

    // ---- helpers ----

    static <T extends Fragment> T open(FrameActivity frame, String route, Bundle args, Class<T> type) {
        // Routing is only issued once some screen is current, so the route is not sent before the
        // frame has shown its first screen.
        Launch.until("first screen", () -> current(frame) != null);
        frame.getRouterInstance().route(route, args);
        return screen(frame, type);
    }

    static <T extends Fragment> T screen(FrameActivity frame, Class<T> type) {
        // Waits until the current fragment is of the wanted type and its view exists, so callers
        // can read its views right after.
        Launch.until(type.getSimpleName(), () -> type.isInstance(current(frame)) && current(frame).getView() != null);
        return type.cast(current(frame));
    }

    static <T extends Fragment> T back(FrameActivity frame, Class<T> type) {
        frame.onBackPressed();
        return screen(frame, type);
    }

    static void play(RecyclerView list, int position, int button) {
        Launch.click(row(list, position).findViewById(button));
        // Waits for idle after the click so navigation or downloads it starts have finished before
        // the caller asserts.
        Launch.idle();
    }
}
