package gameplay.casinomobile.controls;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.util.Map;

import backend.Backend;
import gameplay.casinomobile.Launch;
import gameplay.casinomobile.controls.lobby.LobbyFragment;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.RoundResults;
import gameplay.casinomobile.events.LimitSelectedEvent;
import gameplay.casinomobile.events.TableSelectedEvent;
import gameplay.casinomobile.navigation.FrameActivity;

import static org.robolectric.Shadows.shadowOf;

/** The variant-table tests' way in (a fresh player logs in, the lobby routes to the table) and their probes. */
final class VariantTables {
    private static int accounts;
    final Backend backend = Launch.backend();
    FrameActivity frame;
    Bus bus;
    String user;

    /** From the launcher and a login to the lobby, then the table and its first limit as the lobby's selector routes them. */
    GameFragment open(int tableId) {
        user = "var" + (++accounts);
        backend.addAccount(user, "pw", new BigDecimal("1000"));
        frame = Launch.loggedIn(user, "pw");
        frame.getRouterInstance().route("/livecasino");
        Launch.until("lobby", () -> frame.getRouterInstance().getCurrentFragment() instanceof LobbyFragment);
        bus = field(frame, "bus");
        bus.post(new TableSelectedEvent(tableId));
        Launch.until("limits", () -> frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector") != null);
        bus.post(new LimitSelectedEvent(tableId * 10L + 1, tableId));
        Launch.until("table " + tableId, () -> table() != null && table().mPlayer.currentGame != null
                && table().mPlayer.currentGame.betTypeLimits != null && field(table(), "mHistory") != null);
        return table();
    }

    GameFragment table() {
        Object f = frame.getRouterInstance().getCurrentFragment();
        return f instanceof GameFragment ? (GameFragment) f : null;
    }

    /** Moves the stand-in's table on until it is in that phase. */
    void phase(int tableId, String phase) {
        while (!backend.phase(tableId).equals(phase)) backend.advance(tableId);
    }

    /** Whole rounds at a table nobody sits at, until the next start bet opens round {@code round} of the shoe. */
    void playTo(int tableId, int round) {
        phase(tableId, "IDLE");
        for (int r = 0; r < round - 1; r++) {
            phase(tableId, "BETTING");
            backend.advance(tableId);
            phase(tableId, "IDLE");
        }
        backend.advance(tableId);
    }

    /** This round's result as the app took it from "commitsucceed". */
    GameResult result() {
        RoundResults<?> history = field(table(), "mHistory");
        for (Object r : history.value)
            if (((GameResult) r).roundId() == table().mPlayer.currentGame.roundId) return (GameResult) r;
        return null;
    }

    static View spot(Game game, String type) {
        return game.ba.getBetTypesList().get(type);
    }

    /** A finger down and up; false when the view took no touch. */
    static boolean tap(View view) {
        return touch(view, MotionEvent.ACTION_DOWN, 1, 1) & touch(view, MotionEvent.ACTION_UP, 1, 1);
    }

    static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        Launch.idle();
        return taken;
    }

    /** The drawable's resource name an image was given ("colordice_dice8"), null for none. */
    static String image(ImageView view) {
        if (view.getDrawable() == null) return null;
        int id = shadowOf(view.getDrawable()).getCreatedFromResId();
        return id <= 0 ? null : view.getResources().getResourceEntryName(id);
    }

    /** The image a card slot of a holder shows ("full_card_large_back" when face down). */
    static String face(Object holder, int pos) {
        Map<Integer, ImageView> slots = field(holder, "slots");
        return image(slots.get(pos));
    }

    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        String s = "";
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s += text(((ViewGroup) view).getChildAt(i));
        return s;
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
        throw new IllegalStateException(name);
    }
}
