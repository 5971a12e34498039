/*
 * Tests the launcher: the version display and config-gate alert, the version check leading to
 * login, failing resource roots, forced and optional upgrades, and the push notification. Each run
 * goes through Launch.splash and Launch.passGate, which configure from the backend's settings and
 * deliver the permission result. The version is set on the shared backend before the splash
 * starts, and the @After restores the compatible version without a forced upgrade so other tests
 * reach login directly.
 */
package gameplay.casinomobile;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.microsoft.azure.mobile.push.Push;
import com.microsoft.azure.mobile.push.PushNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Properties;

import gameplay.casinomobile.utils.Configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void compatibleAgain() {
        Launch.backend().setVersion(578, "2.2.6", false);
    }

    @Test
    public void launcherShowsVersionAndStopsAtTheConfigGate() {
        SplashActivity splash = Launch.splash().get();
        // Only setup has run, so the gate's load_config_failed alert is the latest dialog.
        assertEquals("2.2.6", ((TextView) splash.findViewById(R.id.version_name)).getText().toString());
        TextView alert = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(splash.getString(R.string.load_config_failed), alert.getText().toString());
    }

    @Test
    public void compatibleVersionGoesToLogin() {
        SplashActivity splash = Launch.splash().get();
        Launch.passGate(splash);
        Launch.next(splash, LoginActivity.class);
        // After a compatible check, the static resource root points at the backend's res/ path.
        assertEquals(Launch.backend().httpRoot() + "res/", Configuration.STATIC_RESOURCES_ROOT);
    }

    @Test
    public void everyRootFailingGoesToLogin() {
        SplashActivity splash = Launch.splash().get();
        Properties settings = Launch.backend().appSettings();
        // Both roots point at port 1 on loopback so every fetch fails; login must still follow.
        settings.setProperty("RESOURCES_ROOT_LIST", "http://127.0.0.1:1/,http://127.0.0.1:1/other/");
        Configuration.configure(settings);
        splash.onRequestPermissionsResult(888, new String[0], new int[0]);
        Launch.next(splash, LoginActivity.class);
    }

    @Test
    public void newerVersionDownloadsAndInstalls() {
        // The last argument is true here and false in the optional test below, and the positive
        // button is expected to download the file and start an install intent.
        Launch.backend().setVersion(600, "3.0.0", true);
        SplashActivity splash = Launch.splash().get();
        Launch.passGate(splash);
        AlertDialog upgrade = upgradeDialog(splash);
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait is for a queued ACTION_VIEW intent, which must carry the APK MIME type and a
        // path ending in .apk.
        Launch.until("install intent", () -> {
            Intent intent = shadowOf(splash).peekNextStartedActivity();
            return intent != null && Intent.ACTION_VIEW.equals(intent.getAction());
        });
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith(".apk"));
    }

    @Test
    public void optionalUpgradeCancelledOrBackedOutGoesToLogin() {
        Launch.backend().setVersion(600, "3.0.0", false);
        SplashActivity splash = Launch.splash().get();
        Launch.passGate(splash);
        upgradeDialog(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.next(splash, LoginActivity.class);

        SplashActivity again = Launch.splash().get();
        Launch.passGate(again);
        // Backing out of the dialog must lead to login just as cancelling does.
        upgradeDialog(again).onBackPressed();
        Launch.next(again, LoginActivity.class);

        ActivityController<SplashActivity> turned = Launch.splash();
        Launch.passGate(turned.get());
        upgradeDialog(turned.get());
        // Recreate mimics a configuration change; afterwards no fragment tagged upgrade dialog may
        // remain.
        turned.recreate();
        Launch.idle();
        assertNull(turned.get().getSupportFragmentManager().findFragmentByTag("upgrade dialog"));
    }

    @Test
    public void pushShowsASystemNotification() {
        SplashActivity splash = Launch.splash().get();
        // Push.deliver hands the message to the splash as if it had arrived, and the notification
        // is then looked up under the id the test expects.
        Push.deliver(splash, new PushNotification("Promo", "Double rebates tonight", Collections.<String, String>emptyMap()));
        NotificationManager manager = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Double rebates tonight", shadowOf(shadowOf(manager).getNotification(888)).getContentText().toString());
    }

    private static AlertDialog upgradeDialog(SplashActivity splash) {
        // The fragment appears once the version check replies; idling again lets its dialog be
        // created before getDialog is read.
        Launch.until("upgrade dialog", () -> splash.getSupportFragmentManager().findFragmentByTag("upgrade dialog") != null);
        DialogFragment fragment = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("upgrade dialog");
        Launch.idle();
        return (AlertDialog) fragment.getDialog();
    }
}
