package gameplay.casinomobile.controls;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Bus;

import java.util.Map;

import backend.Backend;
import gameplay.casinomobile.Launch;
import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.navigation.FrameActivity;

import static gameplay.casinomobile.Launch.field;
import static org.robolectric.Shadows.shadowOf;

/** The variant-table tests' way in (a fresh player logs in, the lobby routes to the table) and their probes. */
final class VariantTables {
    final Backend backend = Launch.backend();
    FrameActivity frame;
    Bus bus;

    /** From the launcher and a login to the lobby, then the table and its first limit as the lobby's selector routes them. */
    GameFragment open(int tableId) {
        frame = new TableRun("1000").frame;
        bus = field(frame, "bus");
        return TableRun.enter(frame, tableId, tableId * 10L + 1);
    }

    GameFragment table() {
        Object f = frame.getRouterInstance().getCurrentFragment();
        return f instanceof GameFragment ? (GameFragment) f : null;
    }

    /** Moves the stand-in's table on until it is in that phase. */
    void phase(int tableId, String phase) {
        TableRun.phase(tableId, phase);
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
        for (GameResult r : TableRun.history(table()).value)
            if (r.roundId() == table().mPlayer.currentGame.roundId) return r;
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

    static String point(View counter) {
        return ((TextView) counter.findViewById(R.id.point)).getText().toString();
    }
}
