/*
 * Drives a full session under Robolectric and prints what each screen shows. It starts the test
 * backend, passes the splash's config gate to reach login, logs in as demo and routes the frame to
 * the live casino lobby. It then opens baccarat table 1 through its limit dialog, advances the
 * backend's round ten times and places one PLAYER bet after the first step. Launch does the
 * activity hand-offs and main-looper waits; show prints a screen's visible text plus any newly
 * shown dialog and toast, and settle gives socket messages a fixed time to arrive.
 */
package gameplay.casinomobile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import gameplay.casinomobile.controls.cards.FullCardsHolder;
import gameplay.casinomobile.navigation.FrameActivity;

/**
 * The start: runs the backend stand-in and the app from its launcher, printing what each screen
 * shows. Run it with the README's start command (it is not one of the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour {
    /**
     * Static so it lasts across show calls; null until a dialog has been seen, and compared by
     * identity so the same dialog isn't printed twice.
     */
    private static Dialog lastDialog;

    @Test
    public void tour() {
        Backend backend = Launch.backend();
        System.out.println("Backend stand-in: HTTP " + backend.httpRoot() + ", game socket " + backend.server());

        SplashActivity splash = Launch.splash().get();
        show("Launcher", splash);

        System.out.println("-- behind the config gate: settings handed to Configuration, permission result given");
        Launch.passGate(splash);
        LoginActivity login = Launch.next(splash, LoginActivity.class);
        show("Version check passed; login screen", login);

        System.out.println("-- log in as demo / demo123");
        ((TextView) login.findViewById(R.id.usernameInput)).setText("demo");
        ((TextView) login.findViewById(R.id.passwordInput)).setText("demo123");
        Launch.click(login.findViewById(R.id.loginButton));
        FrameActivity frame = Launch.next(login, FrameActivity.class);
        show("Home (route /)", frame);

        route(frame, "/livecasino");
        // The lobby counts as loaded once more than ten visible texts are on screen, meaning the
        // table tiles have arrived over the network.
        Launch.until("lobby tables", () -> texts(frame.getWindow().getDecorView()).size() > 10);
        show("Live casino lobby", frame);

        System.out.println("-- tap baccarat table 1, then its first limit");
        GridView tables = frame.findViewById(R.id.tableGrid);
        // Finds the adapter position whose item id is 1 and clicks it with that id, since a
        // position need not equal its table id.
        for (int i = 0; i < tables.getAdapter().getCount(); i++)
            if (tables.getAdapter().getItemId(i) == 1)
                tables.performItemClick(tables.getAdapter().getView(i, null, tables), i, 1);
        // The limit selector is the latest dialog once it contains a limit_list.
        Launch.until("limit selector", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.limit_list) != null);
        show("Limit selector", frame);
        ListView limits = ShadowDialog.getLatestDialog().findViewById(R.id.limit_list);
        // Picks the first limit, position 0.
        limits.performItemClick(limits.getAdapter().getView(0, null, limits), 0, 0);
        Launch.until("table 1", () -> frame.findViewById(R.id.betArea) != null);
        show("Baccarat table 1", frame);
        // Each step moves table 1's round one phase on the backend, then prints the screen and the
        // cards in positions 1 to 6, so the output traces the round.
        for (int step = 0; step < 10; step++) {
            backend.advance(1);
            settle();
            show("Table 1, the stand-in's round now " + backend.phase(1).toLowerCase(), frame);
            FullCardsHolder cards = frame.findViewById(R.id.cards_holder);
            List<String> dealt = new ArrayList<>();
            for (int pos = 1; pos <= 6; pos++)
                if (cards.exist(pos))
                    dealt.add(pos + ":" + cards.getCardCode(pos));
            if (!dealt.isEmpty())
                System.out.println("   cards: " + String.join(" ", dealt));
            // The bet goes in after the first advance, and the screen is printed again so its
            // effect shows before the round moves on.
            if (step == 0) {
                System.out.println("-- bet the smallest chip on PLAYER, then confirm");
                // Bet spots react to touch events rather than clicks, hence touch here and click
                // for the confirm button.
                Launch.touch(frame.findViewById(R.id.bet_player));
                Launch.click(frame.findViewById(R.id.btn_confirm));
                settle();
                show("Table 1 after the bet", frame);
            }
        }
    }

    /** Gives the socket's messages time to arrive and run on the main thread. */
    private static void settle() {
        // With no condition to wait for, unlike Launch.until, it idles the main looper for 400 ms
        // in steps of about 10 ms.
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            Launch.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked so the run fails instead of going on with the interrupt lost.
                throw new IllegalStateException(e);
            }
        }
    }

    private static void route(FrameActivity frame, String uri) {
        System.out.println("-- route " + uri);
        // Idling after routing lets the router's posted work run before the caller reads the
        // screen.
        frame.getRouterInstance().route(uri);
        Launch.idle();
    }

    private static void show(String title, Activity activity) {
        Launch.idle();
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        System.out.println("   screen: " + String.join(" | ", texts(activity.getWindow().getDecorView())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is printed once, while it is showing, and stays out of later screens' output.
        if (dialog != null && dialog != lastDialog && dialog.isShowing())
            System.out.println("   dialog: " + String.join(" | ", texts(dialog.getWindow().getDecorView())));
        lastDialog = dialog;
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        // Reset so the next show prints only a toast raised after this call.
        ShadowToast.reset();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view is skipped together with its whole subtree, so a GONE panel's
        // labels never appear.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            // Trimmed, with newlines flattened so each text stays on one output line; empty texts
            // are dropped.
            String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
            if (!text.isEmpty())
                out.add(text);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }
}
