/*
 * Tests the table screen end to end. Each test logs in a fresh player with a given balance and
 * enters a baccarat table at a chosen limit through open(). It then moves the backend's phase and
 * checks the fragment, game views, toasts, balances and seat. Replies reach the UI later, so each
 * step waits with Launch.until and idles the main looper where delayed work must run. open() is
 * the only place that sets frame, bus and user, so every test calls it before using them.
 */
package gameplay.casinomobile.controls;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import backend.Backend;
import gameplay.casinomobile.Launch;
import gameplay.casinomobile.LoginActivity;
import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.ActionsManager;
import gameplay.casinomobile.controls.betarea.ChipsPicker;
import gameplay.casinomobile.controls.lobby.LobbyFragment;
import gameplay.casinomobile.domains.BaccaratResult;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.events.LimitSelectedEvent;
import gameplay.casinomobile.events.OpenMenuEvent;
import gameplay.casinomobile.events.SaveAccountsEvent;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.utils.Configuration;

import static gameplay.casinomobile.Launch.field;
import static gameplay.casinomobile.controls.TableRun.entered;
import static gameplay.casinomobile.controls.TableRun.history;
import static gameplay.casinomobile.controls.TableRun.phase;
import static gameplay.casinomobile.controls.VariantTables.spot;
import static gameplay.casinomobile.controls.VariantTables.tap;
import static gameplay.casinomobile.controls.VariantTables.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The table frame (GameFragment, Game) with baccarat (BaccaratGame, BaccaratBetArea), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    /**
     * Backend the client talks to; tests drive phases, misdeals and notices through it and read
     * seats and balances back.
     */
    private final Backend backend = Launch.backend();
    private FrameActivity frame;
    private Bus bus;
    private String user;
    /**
     * Events caught by saved() and menu() in arrival order, so index 0 is the first one posted.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * After each test the frame is handed to FrameReplies.landed; an exception from it fails the
     * test.
     */
    @org.junit.After
    public void repliesLanded() throws Exception {
        gameplay.casinomobile.FrameReplies.landed(frame);
    }

    @Test
    public void enteringRestoresTheRoundAndLeavingSendsExit() {
        // Entering during BETTING restores the live round: bets open, tick 14, five chips with 50
        // selected, limit 12 and the full balance.
        phase(1, "BETTING");
        GameFragment table = open(1, 12, "1000");
        BaccaratGame game = (BaccaratGame) table.mGame;
        assertEquals(1, backend.seatOf(user));
        assertEquals(GameInfo.START_BET, game.getGameInfo().status);
        assertEquals(14, game.getGameInfo().tick);
        assertTrue(game.rightPanel.btnConfirm.isEnabled());
        assertEquals(5, game.leftPanel.chipsPicker.getAdapter().getCount());
        assertEquals(50, game.leftPanel.selectedChip.value.intValue());
        assertEquals(500, game.getGameInfo().getLimits("3").max, 0);
        assertEquals(12, table.mPlayer.findSelectedLimit(1).id);
        assertEquals(0, new BigDecimal("1000").compareTo(game.summary.balance.getAmount()));

        // The balance is set to 1, and after 10 idle seconds the value polled from the backend
        // brings back 1000.
        table.mPlayer.balance = BigDecimal.ONE;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Launch.until("balance polled", () -> new BigDecimal("1000").compareTo(table.mPlayer.balance) == 0);

        // Leaving goes through the table jump's exit. The seat returns to 0, the current game
        // clears and the idle timer is dropped.
        Launch.click(game.rightPanel.btnExitToLobby);
        assertEquals(View.VISIBLE, game.tableJump.getVisibility());
        Launch.click(game.tableJump.btnExit);
        Launch.until("lobby", () -> current() instanceof LobbyFragment);
        assertEquals(0, backend.seatOf(user));
        assertNull(table.mPlayer.currentGame);
        assertNull(Configuration.onLongTimeNoBetTimer);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    public void aRoundOpensCountsDownClosesDealsAndCommits() {
        phase(1, "IDLE");
        GameFragment table = open(1, 11, "1000");
        BaccaratGame game = (BaccaratGame) table.mGame;
        // Under xxhdpi, the counter's point text size equals 22 converted by
        // Configuration.toPixels.
        assertEquals(Configuration.toPixels(22), ((android.widget.TextView) field(game.playerCounter, "point")).getTextSize(), 0);
        assertFalse(game.rightPanel.btnConfirm.isEnabled());
        // Road count before the round; the commit must add exactly one entry.
        int roads = history(table).value.size();

        // One advance opens bets with the place_your_bets toast and enables confirm, the chips and
        // the spots.
        backend.advance(1);
        Launch.until("bets open", () -> game.getGameInfo().status == GameInfo.START_BET);
        assertEquals(game.getContext().getString(R.string.place_your_bets), ShadowToast.getTextOfLatestToast());
        assertTrue(game.rightPanel.btnConfirm.isEnabled() && game.leftPanel.chipsPicker.isEnabled() && spot(game, "1").isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The next advance shows the countdown. The one after closes bets, disables confirm and
        // the spots, and hides the countdown.
        backend.advance(1);
        Launch.until("countdown", () -> game.countdown.getVisibility() == View.VISIBLE);
        backend.advance(1);
        Launch.until("bets closed", () -> game.getGameInfo().status == GameInfo.STOP_BET);
        assertEquals(game.getContext().getString(R.string.no_more_bets), ShadowToast.getTextOfLatestToast());
        assertFalse(game.rightPanel.btnConfirm.isEnabled() || spot(game, "1").isEnabled());
        assertEquals(View.GONE, game.countdown.getVisibility());

        while (backend.phase(1).equals("DEALING")) backend.advance(1);
        // With every DEALING step advanced, the wait needs exactly one new road entry.
        Launch.until("result", () -> history(table).value.size() == roads + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The new entry belongs to the current round, and the higher point wins. For example,
        // banker 7 against player 5 lights spot 1 and not spot 2; equal points mean a tie.
        BaccaratResult result = (BaccaratResult) history(table).value.get(roads);
        assertEquals(table.mPlayer.currentGame.roundId, result.roundId);
        assertTrue(game.cardsHolder.exist(1) && game.cardsHolder.exist(2) && game.cardsHolder.exist(3) && game.cardsHolder.exist(4));
        int banker = point(game.bankerCounter), player = point(game.playerCounter);
        assertEquals(result.isBanker(), banker > player);
        assertEquals(result.isTie(), banker == player);
        assertEquals(result.isBanker(), spot(game, "1").isSelected());
        assertEquals(result.isPlayer(), spot(game, "2").isSelected());

        // The next round's opening clears the cards, counters and lit spots within 2 s.
        backend.advance(1);
        Launch.until("next round", () -> game.getGameInfo().status == GameInfo.START_BET);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(game.cardsHolder.exist(1));
        assertEquals(0, point(game.bankerCounter));
        assertFalse(spot(game, "1").isSelected());
    }

    @Test
    public void chipsGoOnSpotsAndUndoCancelConfirmAndWin() {
        phase(1, "IDLE");
        GameFragment table = open(1, 11, "1000");
        BaccaratGame game = (BaccaratGame) table.mGame;
        backend.advance(1);
        Launch.until("bets open", () -> game.getGameInfo().status == GameInfo.START_BET);

        // Chip index 1 is worth 50. Two taps give 100, undo removes one chip and cancel removes
        // the rest.
        pick(game, 1);
        assertEquals(50, game.leftPanel.selectedChip.value.intValue());
        tap(spot(game, "1"));
        tap(spot(game, "1"));
        assertEquals(100, game.summary.getTotalPending().intValue());
        Launch.click(game.rightPanel.btnUndo);
        assertEquals(50, game.summary.getTotalPending().intValue());
        Launch.click(game.rightPanel.btnCancel);
        assertEquals(0, game.summary.getTotalPending().intValue());

        // Chip index 0 on three spots confirms as 30, so the player, backend and summary balances
        // all drop from 1000 to 970.
        pick(game, 0);
        tap(spot(game, "1"));
        tap(spot(game, "2"));
        tap(spot(game, "3"));
        // Timer captured before confirming; a confirmed bet must replace it with a different
        // instance.
        java.util.Timer idle = Configuration.onLongTimeNoBetTimer;
        Launch.click(game.rightPanel.btnConfirm);
        Launch.until("bet confirmed", () -> game.summary.getTotalBet().intValue() == 30);
        assertEquals(game.getContext().getString(R.string.bet_successful), ShadowToast.getTextOfLatestToast());
        assertNotSame(idle, Configuration.onLongTimeNoBetTimer);
        assertEquals(0, game.summary.getTotalPending().intValue());
        assertEquals(0, new BigDecimal("970").compareTo(table.mPlayer.balance));
        assertEquals(0, new BigDecimal("970").compareTo(backend.balance(user)));
        assertEquals(0, new BigDecimal("970").compareTo(game.summary.balance.getAmount()));

        while (!backend.phase(1).equals("IDLE")) backend.advance(1);
        // Advancing to IDLE commits the round. The wait needs any payout above 970, and then all
        // balances must agree.
        Launch.until("reward", () -> table.mPlayer.balance.compareTo(new BigDecimal("970")) > 0);
        assertEquals(0, backend.balance(user).compareTo(table.mPlayer.balance));
        assertEquals(0, backend.balance(user).compareTo(game.summary.balance.getAmount()));
    }

    @Test
    public void spotChecksAndARefusedBet() {
        phase(1, "IDLE");
        GameFragment table = open(1, 11, "250");
        BaccaratGame game = (BaccaratGame) table.mGame;
        // A tap before bets open adds nothing.
        tap(spot(game, "1"));
        assertEquals(0, game.summary.getTotalPending().intValue());

        backend.advance(1);
        Launch.until("bets open", () -> game.getGameInfo().status == GameInfo.START_BET);
        // With chip index 2, the second tap on spot 3 hits its maximum and leaves 100 pending. Two
        // taps on spot 1 then reach 200, with an insufficient-balance toast against the 250
        // balance.
        pick(game, 2);
        tap(spot(game, "3"));
        tap(spot(game, "3"));
        assertEquals(100, game.summary.getTotalPending().intValue());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Maximum bet on "));
        tap(spot(game, "1"));
        tap(spot(game, "1"));
        assertEquals(200, game.summary.getTotalPending().intValue());
        assertEquals(game.getContext().getString(R.string.insufficient_balance), ShadowToast.getTextOfLatestToast());

        // After one advance the confirm is refused. The 200 stays pending, nothing counts as bet
        // and the backend balance is still 250.
        backend.advance(1);
        Launch.click(game.rightPanel.btnConfirm);
        Launch.until("bet refused", () -> game.summary.getTotalPending().intValue() == 200);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(game.getContext().getString(R.string.bet_fail)));
        assertEquals(0, game.summary.getTotalBet().intValue());
        assertEquals(0, new BigDecimal("250").compareTo(backend.balance(user)));

        // A confirm after the next advance meets closed bets. Pending and placed amounts drop to
        // zero, and tap then returns false.
        backend.advance(1);
        Launch.click(game.rightPanel.btnConfirm);
        Launch.until("refused after the close", () -> game.getGameInfo().status == GameInfo.STOP_BET
                && game.mActionsManager.placedAmount("1").signum() == 0 && game.mActionsManager.placedAmount("3").signum() == 0);
        assertEquals(0, game.summary.getTotalPending().intValue());
        assertFalse(tap(spot(game, "1")));
    }

    @Test
    public void rebetAndReenteringRestoresPlacedBets() {
        phase(2, "IDLE");
        GameFragment table = open(2, 21, "1000");
        BaccaratGame game = (BaccaratGame) table.mGame;
        backend.advance(2);
        Launch.until("bets open", () -> game.getGameInfo().status == GameInfo.START_BET);
        // Two chips on spot 2 are confirmed as 20. The rounds then run through IDLE into the next
        // round, where the total bet resets to 0.
        tap(spot(game, "2"));
        tap(spot(game, "2"));
        Launch.click(game.rightPanel.btnConfirm);
        Launch.until("bet confirmed", () -> game.summary.getTotalBet().intValue() == 20);
        while (!backend.phase(2).equals("IDLE")) backend.advance(2);
        backend.advance(2);
        Launch.until("next round", () -> game.summary.getTotalBet().intValue() == 0);

        // Rebet repeats the last round's 20 as pending until it is confirmed.
        Launch.click(game.rightPanel.btnRebet);
        assertEquals(20, game.summary.getTotalPending().intValue());
        Launch.click(game.rightPanel.btnConfirm);
        Launch.until("rebet confirmed", () -> game.summary.getTotalBet().intValue() == 20);

        // Selecting limit 21 for table 2 again re-enters the table; the new fragment restores the
        // 20 already placed this round.
        bus.post(new LimitSelectedEvent(21, 2));
        GameFragment again = entered(frame, 2, table);
        assertEquals(20, again.mGame.summary.getTotalBet().intValue());
        assertEquals(GameInfo.START_BET, again.mGame.getGameInfo().status);

        // A standalone ActionsManager keeps a 0.1 bet as given. BigDecimal.equals also compares
        // scale, so the value must come back with one decimal place.
        ActionsManager manager = new ActionsManager(false);
        manager.betOn(manager.new SingleAction("2", new BigDecimal("0.1")));
        assertEquals(new BigDecimal("0.1"), manager.getUnconfirmedActions().get("2"));
    }

    @Test
    public void midDealEntryMisdealRollbackNewShoeNoticeAndDealer() {
        // Two advances into DEALING before entering make the table open mid-deal with cards 1 and
        // 2 showing.
        phase(3, "IDLE");
        phase(3, "DEALING");
        backend.advance(3);
        backend.advance(3);
        GameFragment table = open(3, 31, "1000");
        BaccaratGame game = (BaccaratGame) table.mGame;
        assertEquals(GameInfo.STOP_BET, game.getGameInfo().status);
        assertTrue(game.cardsHolder.exist(1) && game.cardsHolder.exist(2));
        // A misdeal removes card 2 and keeps card 1.
        assertTrue(backend.misdeal(3));
        Launch.until("card cleared", () -> !game.cardsHolder.exist(2));
        assertTrue(game.cardsHolder.exist(1));

        int size = history(table).value.size();
        phase(3, "IDLE");
        Launch.until("result", () -> history(table).value.size() == size + 1);
        // Rollback replaces the last road entry in place: a different object at the same index,
        // with the count unchanged.
        Object before = history(table).value.get(size);
        assertTrue(backend.rollback(3));
        Launch.until("rolled back", () -> history(table).value.get(size) != before);
        assertEquals(size + 1, history(table).value.size());

        // A new shoe empties the roads and shows the new_shoe toast.
        backend.newShoe(3);
        Launch.until("new shoe", () -> history(table).value.isEmpty());
        assertEquals(table.getString(R.string.new_shoe), ShadowToast.getTextOfLatestToast());

        // An unknown notice key is sent first; the wait shows that the known notice after it still
        // produces its toast.
        backend.notice(3, "no_such_notice");
        backend.notice(3, "been_disconnected");
        Launch.until("notice", () -> table.getString(R.string.been_disconnected).equals(ShadowToast.getTextOfLatestToast()));

        // Changing the dealer updates the dealer name in the player's table list.
        String was = dealer(table, 3);
        backend.changeDealer(3);
        Launch.until("dealer", () -> !was.equals(dealer(table, 3)));
    }

    @Test
    public void videoSideSummaryAndMenuControls() {
        phase(1, "IDLE");
        GameFragment table = open(1, 11, "1000");
        BaccaratGame game = (BaccaratGame) table.mGame;
        View video = game.rightPanel.btnVideo;
        // Turning video off hides the player, shows the cards panel, clears showVideo and zeroes
        // the summary's top margin. Refresh turns video back on.
        touch(video, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.INVISIBLE, game.videoPlayer.getVisibility());
        assertEquals(View.VISIBLE, game.cardsPanel.getVisibility());
        assertFalse(table.mPlayer.showVideo);
        assertEquals(0, ((android.widget.RelativeLayout.LayoutParams) game.summary.getLayoutParams()).topMargin);
        Launch.click(game.rightPanel.btnRefresh);
        assertEquals(View.VISIBLE, game.videoPlayer.getVisibility());
        assertTrue(table.mPlayer.showVideo);

        // While this object is registered, the switch flips switchToLeft and posts
        // SaveAccountsEvent, then the menu button posts OpenMenuEvent, in that order.
        bus.register(this);
        boolean left = table.mPlayer.switchToLeft;
        touch(game.rightPanel.findViewById(R.id.btn_switch), MotionEvent.ACTION_UP, 1, 1);
        assertEquals(!left, table.mPlayer.switchToLeft);
        assertTrue(posted.get(0) instanceof SaveAccountsEvent);

        Launch.click(game.leftPanel.menuButton);
        assertTrue(posted.get(1) instanceof OpenMenuEvent);
        bus.unregister(this);

        // The header is made visible first so the click reaches it; clicking collapses the body.
        game.summary.panelHeader.setVisibility(View.VISIBLE);
        Launch.click(game.summary.panelHeader);
        assertEquals(View.GONE, game.summary.panelBody.getVisibility());
    }

    @Subscribe
    public void saved(SaveAccountsEvent e) {
        posted.add(e);
    }

    @Subscribe
    public void menu(OpenMenuEvent e) {
        posted.add(e);
    }

    @Test
    public void tableJumpQuickJumpAndLimitChange() {
        GameFragment table = open(1, 11, "1000");
        Launch.click(table.mGame.rightPanel.btnExitToLobby);
        android.widget.GridView grid = table.mGame.tableJump.tableGrid;
        int pos = -1;
        // Finds the grid position whose item id is 2, so performItemClick gets a matching view,
        // position and id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) if (grid.getAdapter().getItemId(i) == 2) pos = i;
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, 2);
        // Either the limit selector dialog opens or the fragment changes; entered then waits for
        // table 2.
        Launch.until("limit chosen", () -> dialog("lobby_limit_selector") != null || current() != table);
        GameFragment second = entered(frame, 2, table);

        TableQuickJump quick = second.mGame.tableQuickJump;
        // The quick jump holds one entry, back to table 1, where limit 11 selects the 10 chip.
        assertEquals(1, quick.getChildCount());
        Launch.click(quick.getChildAt(0));
        GameFragment back = entered(frame, 1, second);
        assertEquals(10, back.mGame.leftPanel.selectedChip.value.intValue());

        // Choosing limit 13 for table 1 re-enters the table with the 100 chip.
        bus.post(new LimitSelectedEvent(13, 1));
        GameFragment high = entered(frame, 1, back);
        assertEquals(100, high.mGame.leftPanel.selectedChip.value.intValue());
        assertEquals(13, high.mPlayer.findSelectedLimit(1).id);

        // A fragment built directly with limit 11 for table 1 makes findSelectedLimit(1) return 11
        // again.
        frame.getSupportFragmentManager().beginTransaction().replace(R.id.content, GameFragment.newInstance(11, 1)).commit();
        assertEquals(11, entered(frame, 1, high).mPlayer.findSelectedLimit(1).id);
    }

    @Test
    public void rotationReroutesToTheSameTable() {
        GameFragment table = open(7, 72, "1000");
        // Switching to landscape and calling onConfigurationChanged re-enters table 7 with the
        // same limit and seat.
        RuntimeEnvironment.setQualifiers("+land");
        table.onConfigurationChanged(frame.getResources().getConfiguration());
        GameFragment again = entered(frame, 7, table);
        assertTrue(Configuration.landscapeOrientation());
        assertEquals(72, again.mPlayer.findSelectedLimit(7).id);
        assertEquals(7, backend.seatOf(user));
        // In landscape too, hiding the video shows the cards panel.
        touch(again.mGame.rightPanel.btnVideo, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.VISIBLE, ((BaccaratGame) again.mGame).cardsPanel.getVisibility());
    }

    @Test
    public void tenIdleMinutesLogOut() throws Exception {
        GameFragment table = open(1, 11, "1000");
        assertNotNull(Configuration.onLongTimeNoBetTimer);
        TimerTask task = null;
        // Walks GameFragment's numbered nested classes $1, $2 and so on until one extends
        // TimerTask, then builds it with the table as enclosing instance. Class.forName throws if
        // no such class is found first.
        for (int i = 1; task == null; i++) {
            Class<?> c = Class.forName(GameFragment.class.getName() + "$" + i);
            if (TimerTask.class.isAssignableFrom(c)) {
                java.lang.reflect.Constructor<?> k = c.getDeclaredConstructors()[0];
                k.setAccessible(true);
                task = (TimerTask) k.newInstance(table);
            }
        }
        // Running the task at once replaces the ten-minute wait: the disconnect toast shows,
        // LoginActivity starts and the timer is cleared.
        task.run();
        Launch.idle();
        assertEquals(table.getString(R.string.been_disconnected), ShadowToast.getTextOfLatestToast());
        Launch.next(frame, LoginActivity.class);
        assertNull(Configuration.onLongTimeNoBetTimer);
    }

    // --- helpers ---

    /** Logs a fresh player in to the lobby, then into a table and limit as the lobby's selector does. */
    private GameFragment open(int tableId, long limitId, String balance) {
        // TableRun logs in a fresh user with this balance; the frame's Otto bus is read from its
        // private field named bus.
        TableRun player = new TableRun(balance);
        user = player.user;
        frame = player.frame;
        bus = field(frame, "bus");
        return TableRun.enter(frame, tableId, limitId);
    }

    private Fragment current() {
        // Fragment currently shown by the frame's router.
        return frame.getRouterInstance().getCurrentFragment();
    }

    private Fragment dialog(String tag) {
        // Null until a fragment with that tag has been added.
        return frame.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static int point(View counter) {
        // Counter text parsed as an int for comparisons; fails on non-digit text.
        return Integer.parseInt(VariantTables.point(counter));
    }

    private static void pick(Game game, int index) {
        ChipsPicker picker = game.leftPanel.chipsPicker;
        // Clicks the chip at index, passing the index as the id, then idles so the selection takes
        // effect.
        picker.performItemClick(picker.getAdapter().getView(index, null, picker), index, index);
        Launch.idle();
    }

    private static String dealer(GameFragment table, int tableId) {
        // Dealer name of the matching table info, or null when the player has no entry for that
        // id.
        for (gameplay.casinomobile.domains.messages.TableInfo t : table.mPlayer.tableInfos)
            if (t.id == tableId) return t.dealerName;
        return null;
    }
}
