/*
 * Tests the login screen end to end through Launch against the shared test backend: prefilling
 * from the saved-account file, input checks, landing routes per operator, mapping of token and
 * auth failures to toasts, socket failure, links to the browser and the offline lock. Tests reach
 * the screen with Launch.toLogin, submit with type, then wait with expectToast or started, because
 * replies arrive on network threads and are posted to the main looper. The backend is one per JVM,
 * so the @After puts its token outage and auth timeout back to normal for the next test.
 */
package gameplay.casinomobile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.math.BigDecimal;

import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.utils.Configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void backendAsUsual() {
        Launch.backend().tokenOutage(null);
        Launch.backend().authTimeout(false);
    }

    @Test
    public void prefillsTheSavedAccount() throws Exception {
        // Writes the saved-account file as three lines, username, password and 1, before the login
        // screen starts so its onCreate can read them; the test then expects the save box checked
        // and mPlayer.switchToLeft set.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("gameplay.dat", Context.MODE_PRIVATE)) {
            out.write("demo\ndemo123\n1".getBytes());
        }
        LoginActivity login = Launch.toLogin();
        assertEquals("demo", text(login, R.id.usernameInput));
        assertEquals("demo123", text(login, R.id.passwordInput));
        assertTrue(((CheckBox) login.findViewById(R.id.saveCheckBox)).isChecked());
        assertTrue(login.mPlayer.switchToLeft);
    }

    @Test
    public void emptyFieldsToastAndSendNothing() {
        LoginActivity login = Launch.toLogin();
        Launch.click(login.findViewById(R.id.loginButton));
        // With both fields empty, only the username message is expected, so the username is
        // checked first.
        assertEquals(login.getString(R.string.login_username_required), ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.usernameInput)).setText("demo");
        Launch.click(login.findViewById(R.id.loginButton));
        assertEquals(login.getString(R.string.login_password_required), ShadowToast.getTextOfLatestToast());
        // The button staying enabled and no token on the player show that the form wasn't locked
        // and no login went through.
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        assertNull(login.mPlayer.token);
    }

    @Test
    public void loginLandsOnTheOperatorsFirstRoute() {
        // A fresh account with a 250.00 balance, so the balance and nickname asserted below can
        // only come from this login.
        Launch.backend().addAccount("lander", "lander123", new BigDecimal("250.00"));
        LoginActivity login = type(Launch.toLogin(), "lander", "lander123");
        Intent frame = started(login, FrameActivity.class);
        assertEquals("/", frame.getStringExtra("ROUTE_URI"));
        // compareTo ignores scale, so 250 and 250.00 compare equal where equals would not.
        assertEquals(0, new BigDecimal("250").compareTo(login.mPlayer.balance));
        assertEquals("Lander", login.mPlayer.nickname);

        SplashActivity splash = Launch.splash().get();
        Launch.passGate(splash);
        // Changing OPERATOR after the gate but before login switches the first route from / to
        // /livecasino.
        Configuration.OPERATOR = "OTHER";
        LoginActivity other = type(Launch.next(splash, LoginActivity.class), "player2", "pass123");
        assertEquals("/livecasino", started(other, FrameActivity.class).getStringExtra("ROUTE_URI"));
    }

    @Test
    public void tokenServiceErrorsMapToToastsAndReenableTheForm() {
        LoginActivity login = Launch.toLogin();
        expectToast(type(login, "demo", "wrong"), login.getString(R.string.login_failed_invalid_password));
        expectToast(type(login, "nobody", "demo123"), login.getString(R.string.login_failed_invalid_username));
        expectToast(type(login, "locked", "locked123"), "Login Error: Your account is locked, please contact customer service");
        // An HTML body from the token service must give the generic Login Error! toast.
        Launch.backend().tokenOutage("<html>gateway</html>");
        expectToast(type(login, "demo", "demo123"), "Login Error!");
        // After four failures in a row the form must still accept input.
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
    }

    @Test
    public void authFailureAndTimeoutToast() {
        LoginActivity login = Launch.toLogin();
        // A body that isn't a token is expected to map to login_failed rather than the generic
        // text.
        Launch.backend().tokenOutage("not-a-token");
        expectToast(type(login, "demo", "demo123"), login.getString(R.string.login_failed));
        // The outage is cleared first so the token step passes and only the auth step times out.
        Launch.backend().tokenOutage(null);
        Launch.backend().authTimeout(true);
        expectToast(type(login, "demo", "demo123"), login.getString(R.string.auth_timeout));
    }

    @Test
    public void closedSocketRetriesThenToasts() {
        LoginActivity login = Launch.toLogin();
        // Nothing normally listens on port 1 of loopback, so the game socket can't connect;
        // Launch.until allows 15 seconds for the expected toast.
        Configuration.SERVER = "127.0.0.1:1";
        expectToast(type(login, "demo", "demo123"), login.getString(R.string.connection_closed));
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
    }

    @Test
    public void linksOpenTheBrowser() {
        LoginActivity login = Launch.toLogin();
        Launch.click(login.findViewById(R.id.forgot_password));
        // getNextStartedActivity takes the intent off the queue, so each assert checks the intent
        // of the tap just before it.
        assertEquals(Configuration.getForgotPasswordUrl(), shadowOf(login).getNextStartedActivity().getDataString());
        clickSpan(login, R.id.line1);
        assertEquals(Launch.backend().httpRoot() + "signup?lang=en-us", shadowOf(login).getNextStartedActivity().getDataString());
        clickSpan(login, R.id.line2);
        // No login has happened in this test, and the expected chat URL carries user=null.
        assertEquals(Launch.backend().httpRoot() + "livechat?user=null", shadowOf(login).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineDisablesTheFormUntilTheNetworkReturns() {
        // The real network info is kept so it can be restored; setting null makes the app see no
        // connection from its first start.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        LoginActivity login = Launch.toLogin();
        TextView alert = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.no_network), alert.getText().toString());
        assertFalse(login.findViewById(R.id.loginButton).isEnabled());

        shadowOf(manager).setActiveNetworkInfo(online);
        // Restoring the network info alone isn't noticed; the connectivity broadcast makes the
        // screen check again and re-enable the button.
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Launch.idle();
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
    }


    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    private static LoginActivity type(LoginActivity login, String username, String password) {
        ((TextView) login.findViewById(R.id.usernameInput)).setText(username);
        ((TextView) login.findViewById(R.id.passwordInput)).setText(password);
        Launch.click(login.findViewById(R.id.loginButton));
        return login;
    }

    private static void expectToast(LoginActivity login, String text) {
        // Waits for the exact text, then resets so the next expectToast can't match a toast left
        // from this one.
        Launch.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static Intent started(LoginActivity login, Class<?> type) {
        // peek leaves the intent queued, so the get below returns that same intent, whose class
        // must then match.
        Launch.until(type.getSimpleName() + " started", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void clickSpan(LoginActivity login, int id) {
        TextView line = login.findViewById(id);
        Spanned text = (Spanned) line.getText();
        // Fires the first clickable span of the line directly, as a tap on the link would; the
        // text must be Spanned or the cast fails.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(line);
    }
}
