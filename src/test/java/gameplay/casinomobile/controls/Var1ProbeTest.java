package gameplay.casinomobile.controls;

import android.support.v4.app.Fragment;
import com.squareup.otto.Bus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.math.BigDecimal;
import backend.Backend;
import gameplay.casinomobile.Launch;
import gameplay.casinomobile.controls.lobby.LobbyFragment;
import gameplay.casinomobile.events.LimitSelectedEvent;
import gameplay.casinomobile.events.TableSelectedEvent;
import gameplay.casinomobile.navigation.FrameActivity;

@RunWith(RobolectricTestRunner.class)
public class Var1ProbeTest {
    static int n;
    Backend backend = Launch.backend();
    FrameActivity frame;

    @Test
    public void probe() {
        for (int id : new int[]{101, 13, 223, 67, 12, 4, 5, 9}) {
            try {
                GameFragment t = open(id);
                System.out.println("PROBE " + id + " opened " + t.mGame.getClass().getSimpleName() + " ba=" + t.mGame.betArea.getWidth() + "x" + t.mGame.betArea.getHeight());
                for (int i = 0; i < 12; i++) {
                    backend.advance(id);
                    long end = System.currentTimeMillis() + 300;
                    while (System.currentTimeMillis() < end) Launch.idle();
                }
                System.out.println("PROBE " + id + " played, status " + t.mGame.getGameInfo().status + " phase " + backend.phase(id));
            } catch (Throwable e) {
                System.out.println("PROBE " + id + " FAILED");
                e.printStackTrace(System.out);
            }
        }
    }

    GameFragment open(int id) {
        String user = "probe" + (++n);
        backend.addAccount(user, "pw", new BigDecimal(1000));
        frame = Launch.loggedIn(user, "pw");
        frame.getRouterInstance().route("/livecasino");
        Launch.until("lobby", () -> frame.getRouterInstance().getCurrentFragment() instanceof LobbyFragment);
        Bus bus = field(frame, "bus");
        bus.post(new TableSelectedEvent(id));
        Launch.until("limits", () -> frame.getSupportFragmentManager().findFragmentByTag("lobby_limit_selector") != null);
        bus.post(new LimitSelectedEvent(id * 10 + 1, id));
        Launch.until("entered", () -> frame.getRouterInstance().getCurrentFragment() instanceof GameFragment && ((GameFragment) frame.getRouterInstance().getCurrentFragment()).mPlayer.currentGame != null && ((GameFragment) frame.getRouterInstance().getCurrentFragment()).mPlayer.currentGame.betTypeLimits != null);
        return (GameFragment) frame.getRouterInstance().getCurrentFragment();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
