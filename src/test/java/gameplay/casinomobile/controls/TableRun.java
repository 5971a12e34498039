package gameplay.casinomobile.controls;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import backend.Backend;
import gameplay.casinomobile.Launch;
import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.lobby.LobbyFragment;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.RoundResults;
import gameplay.casinomobile.events.LimitSelectedEvent;
import gameplay.casinomobile.events.TableSelectedEvent;
import gameplay.casinomobile.navigation.FrameActivity;

import static gameplay.casinomobile.Launch.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A fresh player taken from the launcher and the login, through the lobby's limit selector, to a table. */
final class TableRun {
    private static int accounts;
    final Backend backend = Launch.backend();
    final String user = "var" + (++accounts);
    final FrameActivity frame;
    int table;
    GameFragment fragment;
    Game game;

    /** A fresh player with that balance, logged in. */
    TableRun(String balance) {
        backend.addAccount(user, "pw", new BigDecimal(balance));
        frame = Launch.loggedIn(user, "pw");
    }

    /** A fresh player at the table's first limit, the table idle. */
    TableRun(int table, String balance) {
        this(balance);
        this.table = table;
        phase("IDLE");
        fragment = enter(frame, table, table * 10L + 1);
        game = fragment.mGame;
        assertEquals(table * 10L + 1, fragment.mPlayer.findSelectedLimit(table).id);
    }

    /** From a logged-in frame to the lobby, then into the table and limit as the lobby's selector routes them. */
    static GameFragment enter(FrameActivity frame, int table, long limitId) {
        Fragment before = frame.getRouterInstance().getCurrentFragment();
        frame.getRouterInstance().route("/livecasino");
        Launch.until("lobby", () -> frame.getRouterInstance().getCurrentFragment() instanceof LobbyFragment);
        Bus bus = field(frame, "bus");
        bus.post(new TableSelectedEvent(table));
        Launch.until("table limits", () -> frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector") != null);
        bus.post(new LimitSelectedEvent(limitId, table));
        return entered(frame, table, before);
    }

    /** Waits until the frame shows the table (not {@code before}) with its limits and roads. */
    static GameFragment entered(FrameActivity frame, int table, Fragment before) {
        Launch.until("table " + table + " entered", () -> {
            Fragment now = frame.getRouterInstance().getCurrentFragment();
            GameInfo game = now instanceof GameFragment && now != before ? ((GameFragment) now).mPlayer.currentGame : null;
            return game != null && game.tableId == table && game.betTypeLimits != null && history((GameFragment) now) != null;
        });
        return (GameFragment) frame.getRouterInstance().getCurrentFragment();
    }

    /** Every spot of the bet area, each with the limits of the chosen limit. */
    void spotsHaveLimits(int count) {
        assertEquals(count, game.ba.getBetTypesList().size());
        for (String type : game.ba.getBetTypesList().keySet())
            assertNotNull("limits of " + type, game.getGameInfo().getLimits(type));
    }

    /** The rows of the limit selector the side menu's Limit item opens (bet types by name). */
    int limitRows() {
        ((Bus) field(frame, "bus")).post(new gameplay.casinomobile.events.ShowLimitSelectorEvent());
        Launch.until("limit selector", () -> frame.getSupportFragmentManager().findFragmentByTag("limit_selector") != null);
        View rows = frame.getSupportFragmentManager().findFragmentByTag("limit_selector").getView().findViewById(R.id.bet_type_limits);
        return ((android.widget.AdapterView<?>) rows).getAdapter().getCount();
    }

    /** The stand-in table's dice and wheel. */
    java.util.Random random() {
        return field(((java.util.Map<?, ?>) field(backend, "tables")).get(table), "random");
    }

    /** Opens betting, puts the smallest chip on each spot and confirms; the stand-in takes them. */
    void bet(String... types) {
        phase("IDLE");
        long last = game.getGameInfo().roundId;
        backend.advance(table);
        Launch.until("bets open", () -> game.getGameInfo().status == GameInfo.START_BET && game.getGameInfo().roundId != last);
        later(1600); // the last round's counter is reset 1.5 s after bets open
        BigDecimal before = backend.balance(user);
        for (String type : types) Launch.touch(game.ba.getBetTypesList().get(type));
        int total = 10 * types.length;
        assertEquals(total, game.summary.getTotalPending().intValue());
        Launch.click(game.rightPanel.btnConfirm);
        Launch.until("bets taken", () -> game.summary.getTotalBet().intValue() == total);
        assertEquals(0, before.subtract(BigDecimal.valueOf(total)).compareTo(backend.balance(user)));
    }

    /** Plays the round to its commit; returns the new result (the roads grew by one). */
    GameResult finish(boolean newestFirst) {
        int size = history(fragment).value.size();
        phase("IDLE");
        Launch.until("result", () -> history(fragment).value.size() == size + 1);
        RoundResults<GameResult> roads = history(fragment);
        GameResult newest = roads.value.get(newestFirst ? 0 : size);
        assertEquals(fragment.mPlayer.currentGame.roundId, newest.roundId());
        assertTrue("roads shown", field(game.trendsPanel, "results") != null);
        return newest;
    }

    /** The round paid a win through "reward": toast, and the app's balance is the stand-in's. */
    void paid() {
        Launch.until("reward", () -> backend.balance(user).compareTo(fragment.mPlayer.balance) == 0
                && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null
                && org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("You win"));
        assertEquals(0, backend.balance(user).compareTo(game.summary.balance.getAmount()));
    }

    void phase(String phase) {
        phase(table, phase);
    }

    /** Moves the stand-in's table on until it is in that phase. */
    static void phase(int table, String phase) {
        while (!Launch.backend().phase(table).equals(phase)) Launch.backend().advance(table);
    }

    /** Puts these cards (0-51: suit * 13 + rank - 1) on top of the stand-in's shoe. */
    void stack(Integer... cards) {
        Object t = ((java.util.Map<?, ?>) field(backend, "tables")).get(table);
        List<Integer> shoe = field(t, "shoeCards");
        synchronized (t) {
            for (int i = cards.length - 1; i >= 0; i--) {
                shoe.remove(cards[i]);
                shoe.add(0, cards[i]);
            }
        }
    }

    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static RoundResults<GameResult> history(GameFragment fragment) {
        return field(fragment, "mHistory");
    }

    static boolean selected(Game game, String type) {
        return game.ba.getBetTypesList().get(type).isSelected();
    }
}
