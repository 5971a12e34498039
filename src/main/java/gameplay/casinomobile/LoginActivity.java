/*
 * Runs the login screen. It restores saved credentials from a private file and validates the
 * input, then posts the credentials to a token service through OkHttp. On success it looks up the
 * device's public IP and opens a socket through the injected Client. When the socket reports it is
 * connected, an auth message carrying the token is sent. The server's authplayersucceed reply
 * triggers a balance request, and the balance reply starts FrameActivity and finishes this screen.
 * The inputs stay disabled from the login click until a failure path calls enableUI. Bus and
 * Client handlers only receive events between onResume and onPause.
 */
package gameplay.casinomobile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.microsoft.azure.mobile.CustomProperties;
import com.microsoft.azure.mobile.MobileCenter;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.events.CloseFragmentEvent;
import gameplay.casinomobile.events.ConnectedEvent;
import gameplay.casinomobile.events.DisconnectEvent;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.net.Client;
import gameplay.casinomobile.net.Received;
import gameplay.casinomobile.utils.ActivityUtils;
import gameplay.casinomobile.utils.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import javax.inject.Inject;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Number of reconnects allowed after socket closes while retry is enabled; it is only read
     * here, as the start value of mRetry.
     */
    private static int MAX_TRY = 3;

    @BindView(R.id.usernameInput)       TextView usernameInput;
    @BindView(R.id.passwordInput)       TextView passwordInput;
    @BindView(R.id.loginButton)         Button loginButton;
    @BindView(R.id.forgot_password)     TextView forgotPasswordText;
    @BindView(R.id.saveCheckBox)        CheckBox saveCheckBox;
    @BindView(R.id.progress_bar)        ProgressBar progressBar;
    @BindView(R.id.line1)               TextView line1;
    @BindView(R.id.line2)               TextView line2;

    @Inject Client mClient;
    @Inject Bus mBus;
    @Inject User mPlayer;

    @Inject OkHttpClient client;

    /**
     * Counts down once per reconnect in socketClosed, and enableUI puts it back to MAX_TRY. With
     * 3, the first three disconnects reconnect and the fourth re-enables the UI with a toast.
     */
    private int mRetry = MAX_TRY;
    /**
     * Set true only by connect and cleared by enableUI, so a disconnect before any connect
     * attempt, or after a failure, does not trigger a reconnect.
     */
    private Boolean mEnableRetry = false;
    /**
     * Blocks a second RequestTokenTask while one is pending; RequestTokenTask.onPostExecute clears
     * it on every outcome.
     */
    private Boolean isProcessing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Runs before the checkbox is set so that a restored password decides the checkbox's
        // starting state.
        restoreAccounts();

        if (!isOnline()) {
            showAlert(getString(R.string.no_network));
            // Passing false disables the inputs without showing the progress bar, since nothing is
            // loading.
            disableUI(false);
        }

        String pwd = passwordInput.getText().toString().trim();
        // The save box starts checked only when a non-blank password was restored from the file.
        saveCheckBox.setChecked(!TextUtils.isEmpty(pwd));

        mPlayer.loggedIn = false;

        setupBottomTextViews();

        // Except for one operator value, the forgot-password link and both bottom lines are
        // hidden, although setupBottomTextViews has already attached their click spans.
        if (!Configuration.OPERATOR.equals("W88")) {
            forgotPasswordText.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so neither Bus events nor Client messages reach this activity while it
        // is paused.
        mBus.unregister(this);
        mClient.detach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering here, not in onCreate, limits the @Subscribe and @Received handlers to the
        // resumed state.
        mBus.register(this);
        mClient.attach(this);

        Configuration.isAppInBackground = false;
        // Cancels the shared no-bet timer held in Configuration, since no game is running on the
        // login screen.
        stopLongTimeNoBetTimer();
    }

    /**
     * Builds a string of the form "MANUFACTURER MODEL|VERSION_CODES field name, codename,
     * release(SDK)|APK versionName(versionCode)". The field name is picked by indexing
     * VERSION_CODES' fields with SDK_INT. If the package lookup fails, the part after "APK " is
     * empty.
     */
    private String clientInfo() {
        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName+"("+pInfo.versionCode+")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String info = android.os.Build.MANUFACTURER.toUpperCase() + " " + android.os.Build.MODEL.toUpperCase() + "|" + android.os.Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName() + " " + android.os.Build.VERSION.CODENAME + " " + android.os.Build.VERSION.RELEASE + "(" + android.os.Build.VERSION.SDK_INT + ")|APK " + version;
        Log.d(TAG, info);
        return info;
    }

    @OnClick(R.id.forgot_password)
    void onForgotPasswordClick(View view) {
        ActivityUtils.openExternalBrowser(this, Configuration.getForgotPasswordUrl());
    }

    private void onJoinInButtonClick(View view) {
        String lang = getString(R.string.language);
        // A SIGNUP_URL from Configuration takes precedence over the string resource, and its
        // {LANGUAGE} placeholder is filled with the app's language string.
        String url = Configuration.SIGNUP_URL != null ? Configuration.SIGNUP_URL : getString(R.string.signup_url);
        url = url.replace("{LANGUAGE}", lang);

        openUrlInBrowser(url);
    }

    private void onLiveChatClick(View view) {
        openLiveChatOnExtBrowser();
    }

    /**
     * Opens a url in user's browser.
     *
     * @param url
     */
    private void openUrlInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void openLiveChatOnExtBrowser() {
        // Uses the same precedence as the sign-up URL. replaceURLParameter fills placeholders, and
        // {CF2} is then replaced with "" + null, which is the literal text "null".
        String baseURL = Configuration.LIVE_CHAT_URL != null ? Configuration.LIVE_CHAT_URL : getString(R.string.livechat_url);
        String url = Configuration.replaceURLParameter(baseURL);
        url = url.replace("{CF2}", "" + null);
        Log.d(TAG, "live chat url: " + url);
        ActivityUtils.openExternalBrowser(this, url);
    }

    @OnClick(R.id.loginButton)
    void onLoginButtonClick(View view) {
        Configuration.isAppInBackground = false;

        String username = usernameInput.getText().toString().trim();
        // Username and password are trimmed before the emptiness check. An empty field returns
        // before disableUI, so the form stays usable.
        if (TextUtils.isEmpty(username)) {
            usernameInput.requestFocus();
            showToast(getString(R.string.login_username_required));
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            passwordInput.requestFocus();
            showToast(getString(R.string.login_password_required));
            return;
        }

        // The UI is disabled before any network work. It is re-enabled only by enableUI on a
        // failure path, or left disabled when the screen finishes.
        disableUI();

        // RequestTokenTask and login read the credentials from the shared mPlayer, not from the
        // views.
        mPlayer.username = username;
        mPlayer.password = password;

        // Credentials are written to the file before the token request, so they are saved even if
        // the login then fails.
        saveAccounts(username, password);

        requestToken();
    }

    private void connect() {
        // Arms the reconnect logic and resets the session flags before connecting; the outcome
        // arrives later as ConnectedEvent or DisconnectEvent.
        mEnableRetry = true;

        mPlayer.loggedIn = false;
        mPlayer.inTable = false;

        mClient.connect(Configuration.SERVER);
    }

    private void requestToken() {
        // A repeat call while a token request is still running only logs a message and returns.
        if (!isProcessing) {
            isProcessing = true;
            RequestTokenTask task = new RequestTokenTask();
            task.execute(mPlayer);
        } else {
            Log.d("Event", "requestToken : still processing...");
        }
    }

    /**
     * Posts the JSON from Configuration.requestTokenData(mPlayer) to TOKEN_SERVICE. It returns the
     * response body with every double quote removed, or null on a non-2xx status or an
     * IOException. The task reads the mPlayer field and ignores its params.
     */
    class RequestTokenTask extends AsyncTask<User, Void, String> {
        @Override
        protected String doInBackground(User... params) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, Configuration.requestTokenData(mPlayer));
            String result = null;
            Request request;

            // One operator value sends an HTTP Basic Authorization header; every other value sends
            // only a User-Agent header.
            if (Configuration.OPERATOR.equals("JOHNVERA")) {
                String credential = Credentials.basic("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
                request = new Request.Builder()
                        .url(Configuration.TOKEN_SERVICE)
                        .header("Authorization", credential)
                        .post(body)
                        .build();
            } else { // the rest
                request = new Request.Builder()
                        .url(Configuration.TOKEN_SERVICE)
                        .header("User-Agent", "Mozilla/5.0 (Android)")
                        .post(body)
                        .build();
            }

            Log.d(TAG, Configuration.TOKEN_SERVICE);
            Log.d(TAG, Configuration.requestTokenData(mPlayer));

            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    result = response.body().string();
                    // Removing the quotes turns a JSON string reply such as "abc" into abc, so the
                    // exact comparisons in onPostExecute can match it.
                    result = result.replace("\"", "");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            // The checks run in order: three exact error codes, then "html" anywhere
            // (case-insensitive), then "account", "contact" or "maintenance". Any other non-null
            // reply is taken as the token. For example, "Under Maintenance" gives the toast "Login
            // Error: Under Maintenance".
            String message = null;
            String reason = "";
            if (response == null) {
                message = getString(R.string.login_failed);
                reason = "login returned null";
            } else if (response.equals("InvalidAccountName")) {
                message = getString(R.string.login_failed_invalid_username);
                reason = "Invalid Account Name";
            } else if (response.equals("InvalidPassword")) {
                message = getString(R.string.login_failed_invalid_password);
                reason = "Invalid Password";
            } else if (response.equals("InvalidUsernameAndPassword")) {
                message = getString(R.string.login_failed_invalid_password);
                reason = "Invalid Username And Password";
            } else if (response.toLowerCase().contains("html")) {
                message = "Login Error!";
                reason = "Login returned html";
            } else if (response.toLowerCase().contains("account") || response.toLowerCase().contains("contact") || response.toLowerCase().contains("maintenance")) {
                message = "Login Error: "+response;
                reason = message;
            }

            // Cleared before branching, so a later click can request a new token on either
            // outcome.
            isProcessing = false;

            if (message != null) {
                showToast(message);
                enableUI();
                Log.d(TAG, String.format("Invalid account or password: \"%s\"", mPlayer.username));

                // The same reason string shown in the log is sent to the logging service by
                // ErrorLogTask.
                new ErrorLogTask().execute(reason); // call to middleware to log error
            } else {
                Log.d(TAG, "GOT TOKEN");

                mPlayer.token = response;

                // The token is stored first because login() reads it later. RetrieveIPAddressTask
                // then calls connect once the IP lookup finishes.
                new RetrieveIPAddressTask().execute();
            }
        }
    }

    private void disableUI() {
        disableUI(true);
    }

    /**
     * Both bottom link lines are disabled along with the form, so sign-up and chat cannot be
     * opened during a login attempt.
     */
    private void disableUI(boolean showProgress) {
        usernameInput.setEnabled(false);
        passwordInput.setEnabled(false);
        loginButton.setEnabled(false);
        line1.setEnabled(false);
        line2.setEnabled(false);
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.INVISIBLE);
    }

    private void enableUI() {
        // Every failure path ends here, so after any failure the next attempt starts with a full
        // reconnect budget and retry turned off.
        mEnableRetry = false;
        mRetry = MAX_TRY;

        usernameInput.setEnabled(true);
        passwordInput.setEnabled(true);
        loginButton.setEnabled(true);
        line1.setEnabled(true);
        line2.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void socketConnected(ConnectedEvent event) {
        // The auth message can only be sent once the socket is open; the token was set before
        // connect was called.
        login();
    }

    @Subscribe
    public void socketClosed(DisconnectEvent event) {
        // Reconnects only while budget remains and connect has armed retry. Otherwise the screen
        // returns to its editable state with a toast.
        if ((mRetry > 0) && mEnableRetry) {
            mRetry--;
            Log.d(TAG, String.format("Retry : \"%s\"", mRetry));
            connect();
        } else {
            enableUI();
            showToast(getString(R.string.connection_closed));
        }
    }

    @Received
    public void authtimeout() {
        enableUI();
        showToast(getString(R.string.auth_timeout));
    }

    private void login() {
        // The auth message carries the token, operator, system, platform and the clientInfo device
        // string.
        Message message = Message.create("auth");
        message.content.put("token", mPlayer.token);
        message.content.put("operator", Configuration.OPERATOR);
        message.content.put("sys", Configuration.SYSTEM);
        message.content.put("platform","mobile");
        message.content.put("client",clientInfo());
        mClient.send(message);
    }

    @Override
    public void networkAvailable(NetworkInfo networkInfo) {
        // A restored network re-enables the form; this also resets the retry budget.
        enableUI();
    }

    @Override
    public void networkDisable() {
        showAlert(getString(R.string.no_network));
        disableUI(false);
    }

    @Received
    public void authplayersucceed(Message message) {
        // mPlayer is filled from the auth reply before riskId and currency are read for the Mobile
        // Center custom properties.
        mPlayer.initWith(message);

        CustomProperties properties = new CustomProperties();
        properties.set("RiskId", mPlayer.riskId)
                .set("Currency", mPlayer.currency)
                .set("CustomLanguage", getString(R.string.language));
        MobileCenter.setCustomProperties(properties);

        // The balance request is sent before updateip, and the screen change waits for the balance
        // reply.
        getBalance();

        Message ipMessage = Message.create("updateip");
        // ipAddress is empty if the IP lookup failed or was discarded as too long.
        ipMessage.content.put("ip", ipAddress);
        mClient.send(ipMessage);
    }

    @Received
    public void authplayerfail() {
        enableUI();
        showToast(getString(R.string.login_failed));
    }

    private void getBalance() {
        Message message = Message.create("getbalance");
        mClient.send(message);
    }

    @Received
    public void balance(Message message) {
        // The balance value must be stored before initCurrency, which receives mPlayer. The start
        // route depends on the operator.
        mPlayer.balance = message.content.get("value").getDecimalValue();
        Configuration.initCurrency(mPlayer);

        Bundle bundle = new Bundle();
        if (Configuration.OPERATOR.equals("W88")) {
            bundle.putString("ROUTE_URI", "/");
        } else {
            bundle.putString("ROUTE_URI", "/livecasino");
        }

        Intent intent = new Intent(this, FrameActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // finish removes the login screen so that going back from FrameActivity does not return to
        // it.
        finish();
    }

    @Subscribe
    public void popCurrentFragment(CloseFragmentEvent event) {
        //noinspection deprecation
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Written in RetrieveIPAddressTask.onPostExecute just before connect, and read later in
     * authplayersucceed.
     */
    private String ipAddress;

    class RetrieveIPAddressTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Asks a public service for the caller's IP as plain text; any failure yields an empty
            // string rather than null.
            Request request = new Request.Builder()
                    .url("http://whatismyip.akamai.com/")
                    .header("User-Agent", "Mozilla/5.0 (Android)")
                    .get()
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    return response.body().string();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // A dotted IPv4 address has at most 15 characters, so a body longer than 20, such as
            // an HTML page, is dropped.
            if (result.length() > 20) {
                result = "";
            }
            ipAddress = result;
            // Connects whether or not an IP was obtained.
            connect();
        }
    }

    class ErrorLogTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // The username and the reason are URL-encoded with the one-argument URLEncoder.encode,
            // which uses the platform default charset. The reply is only logged.
            String url =  "http://logs.example/logerr?from=mobile&username="+ URLEncoder.encode(mPlayer.username) +"&reason="+ URLEncoder.encode(params[0])+"&";
            Request request = new Request.Builder()
                    .url(url)
                    .header("User-Agent", "Mozilla/5.0 (Android)")
                    .get()
                    .build();
            Log.d(TAG, "Log error : "+url);
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    return response.body().string();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "Log Error: "+result);
        }
    }

    /**
     * Writes three lines to a private file that is replaced on each call: the username, then the
     * password or an empty line when the box is unchecked, then "1" or "0" for switchToLeft with
     * no trailing newline.
     */
    private void saveAccounts(String loginName, String password) {
        try {
            FileOutputStream fos = openFileOutput("gameplay.dat", Context.MODE_PRIVATE);
            String name = loginName+"\n";
            fos.write(name.getBytes());

            if (saveCheckBox.isChecked()) {
                mPlayer.savePassword = true;
                String pwd = password+"\n";
                fos.write(pwd.getBytes());
            } else {
                mPlayer.savePassword = false;
                String pwd = "\n";
                fos.write(pwd.getBytes());
            }

            if (mPlayer.switchToLeft) {
                fos.write("1".getBytes());
            } else {
                fos.write("0".getBytes());
            }
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads at most three lines. A missing line leaves its field unchanged, and the third line can
     * only set switchToLeft to true, never reset it.
     */
    private void restoreAccounts() {
        File file = getFileStreamPath("gameplay.dat");
        if (file.exists()) {
            try {
                FileInputStream fis = openFileInput("gameplay.dat");
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);


                String content;
                for (int i=0; i<3; i++) {
                    content = br.readLine();
                    if (content != null) {
                        if (i == 0) {
                            usernameInput.setText(content);
                        } else if (i == 1) {
                            passwordInput.setText(content);
                        } else if (i == 2) {
                            if (content.equals("1")) {
                                mPlayer.switchToLeft = true;
                            }
                        }
                    }
                }
                br.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects one {…} pair in longMsg. It removes all braces and makes the text inside them
     * clickable. For "No account? {Register}", shortMsg becomes "No account? Register", linkStart
     * is 12, linkEnd is 12+8-1 = 19, and the span covers indexes 12 to 20 (end exclusive).
     */
    private void customizeSpannable(final TextView textView, final String longMsg, final ClickableSpan clickableSpan)
    {
        String shortMsg;
        int linkStart = 0;
        int linkEnd = 0;

        shortMsg = longMsg.replace("{","").replace("}","");
        linkStart = shortMsg.indexOf(longMsg.substring(longMsg.indexOf("{")+1, longMsg.indexOf("}")));
        linkEnd = longMsg.substring(longMsg.indexOf("{")+1, longMsg.indexOf("}")).length()+linkStart-1;

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // SPANNABLE makes getText return a Spannable, which the cast on the next line needs.
        textView.setText(shortMsg, TextView.BufferType.SPANNABLE);

        Spannable mySpannable = (Spannable) textView.getText();
        mySpannable.setSpan(clickableSpan, linkStart, linkEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setupBottomTextViews()
    {
        // The two strings are joined with a space, so the braces around the link part must come
        // from the string resources.
        String content = getString(R.string.login_note_no_account) + " " + getString(R.string.login_note_register);
        customizeSpannable(line1, content, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onJoinInButtonClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link is drawn in the primary color with no underline.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.color_primer));
            }
        });

        customizeSpannable(line2, getString(R.string.login_note_contact_us), new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onLiveChatClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.color_primer));
            }
        });
    }

    private void stopLongTimeNoBetTimer()
    {
        // Cancels the shared timer and clears the reference, so later code sees no timer running.
        // The log line is written either way.
        if (Configuration.onLongTimeNoBetTimer != null) {
            Configuration.onLongTimeNoBetTimer.cancel();
            Configuration.onLongTimeNoBetTimer = null;
        }
        Log.d("Event", "Timer stopped - login");
    }
}
