package gameplay.casinomobile.controls;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import backend.Backend;
import gameplay.casinomobile.Launch;
import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.RoundResults;
import gameplay.casinomobile.navigation.FrameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A fresh player taken from the launcher, the login, the lobby's tab and grid to a table's first limit. */
final class TableRun {
    private static int accounts;
    final Backend backend = Launch.backend();
    final int table;
    final String user;
    final FrameActivity frame;
    final GameFragment fragment;
    final Game game;

    TableRun(int table, String balance) {
        this.table = table;
        phase("IDLE");
        user = "var" + (++accounts);
        backend.addAccount(user, "pw", new BigDecimal(balance));
        frame = Launch.loggedIn(user, "pw");
        frame.getRouterInstance().route("/livecasino");
        Launch.until("lobby tabs", () -> frame.findViewById(R.id.btn5) != null && position(1) >= 0);
        Launch.touch(frame.findViewById(table == 56 || table == 66 || table == 6 ? R.id.btn4 : R.id.btn5));
        Launch.until("table " + table + " on its tab", () -> position(table) >= 0);
        GridView grid = frame.findViewById(R.id.tableGrid);
        int pos = position(table);
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, table);
        Launch.until("limit selector", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.limit_list) != null);
        Dialog selector = ShadowDialog.getLatestDialog();
        ListView limits = selector.findViewById(R.id.limit_list);
        limits.performItemClick(limits.getAdapter().getView(0, null, limits), 0, 0);
        Launch.until("table " + table, () -> frame.getRouterInstance().getCurrentFragment() instanceof GameFragment
                && ((GameFragment) frame.getRouterInstance().getCurrentFragment()).mPlayer.currentGame.betTypeLimits != null
                && history((GameFragment) frame.getRouterInstance().getCurrentFragment()) != null);
        fragment = (GameFragment) frame.getRouterInstance().getCurrentFragment();
        game = fragment.mGame;
        assertEquals(table * 10L + 1, fragment.mPlayer.findSelectedLimit(table).id);
    }

    private int position(int id) {
        GridView grid = frame.findViewById(R.id.tableGrid);
        if (grid != null && grid.getAdapter() != null)
            for (int i = 0; i < grid.getAdapter().getCount(); i++) if (grid.getAdapter().getItemId(i) == id) return i;
        return -1;
    }

    /** Every spot of the bet area, each with the limits of the chosen limit. */
    void spotsHaveLimits(int count) {
        assertEquals(count, game.ba.getBetTypesList().size());
        for (String type : game.ba.getBetTypesList().keySet())
            assertNotNull("limits of " + type, game.getGameInfo().getLimits(type));
    }

    /** The rows of the limit selector the side menu's Limit item opens (bet types by name). */
    int limitRows() {
        ((com.squareup.otto.Bus) field(frame, "bus")).post(new gameplay.casinomobile.events.ShowLimitSelectorEvent());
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
        while (!backend.phase(table).equals(phase)) backend.advance(table);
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

    static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name);
    }
}
