/*
 * Runs app startup. onCreate decrypts a bundled properties file into Configuration, then, after a
 * storage-permission request in some cases, tries each entry of Configuration.RESOURCES_ROOT_LIST
 * in turn, fetching that root's config.xml on a background task until one yields version info.
 * Each matching config item is written into a public static Configuration field by reflection. If
 * the server's version code is higher than the installed one, an upgrade dialog can download the
 * APK and hand it to the installer. Otherwise, or once every root has failed, the activity
 * finishes and opens LoginActivity.
 */
package gameplay.casinomobile;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.microsoft.azure.mobile.MobileCenter;
import com.microsoft.azure.mobile.analytics.Analytics;
import com.microsoft.azure.mobile.crashes.Crashes;
import com.microsoft.azure.mobile.push.Push;
import com.microsoft.azure.mobile.push.PushListener;
import com.microsoft.azure.mobile.push.PushNotification;

import gameplay.casinomobile.controls.UpgradeDialog;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.data.config.NativeConfiguration;
import gameplay.casinomobile.data.config.SlotsConfiguration;
import gameplay.casinomobile.domains.VersionInfo;
import gameplay.casinomobile.utils.Configuration;
import gameplay.casinomobile.utils.Crypto;
import gameplay.casinomobile.utils.FileManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SplashActivity extends BaseActivity  {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Set by displayVersionName in onCreate and read by checkVersion's log and by the
     * compatibility test, which looks it up again if it is still null.
     */
    PackageInfo packageInfo;

    @Inject
    OkHttpClient client;

    ProgressDialog progressDialog;

    /**
     * Position in Configuration.RESOURCES_ROOT_LIST of the root being tried; it starts at 0 in
     * onCreate and goes up by one each time a root gives no version info.
     */
    int urlIndex;

    /**
     * URL of the current root's config.xml, set by checkVersion before each CheckVersionTask
     * starts.
     */
    String configUrl;

    /**
     * Request code sent with the storage-permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 888;

    UpgradeDialog upgradeDialog;

    @Override
    public void networkAvailable(NetworkInfo networkInfo) {

    }

    @Override
    public void networkDisable() {

    }

    /**
     * Fetches and applies one root's config.xml off the main thread. It returns null on an HTTP
     * error, a parse or conversion error, or a null Configuration.VERSION, and onPostExecute then
     * moves on to the next root.
     */
    class CheckVersionTask extends AsyncTask<Void, Void, VersionInfo> {

        @Override
        protected VersionInfo doInBackground(Void... voids) {
            Request request = new Request.Builder()
                    .url(configUrl)
                    .addHeader("User-Agent", "Mozilla/5.0 (Android)")
                    .get()
                    .build();

            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    // The whole body is read into memory before parsing; try-with-resources closes
                    // the response afterwards.
                    InputStream in = new ByteArrayInputStream(response.body().bytes());

                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    try {
                        // keep the downloaded config from pulling in external entities
                        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (ParserConfigurationException ignored) {
                    }
                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                    Document doc = dBuilder.parse(in);
                    doc.getDocumentElement().normalize();

                    // Every item element anywhere in the document counts as a setting. Items are
                    // applied in document order, so a later matching item for the same field
                    // overwrites an earlier one.
                    NodeList nList = doc.getElementsByTagName("item");
                    Node node;
                    for (int i = 0; i < nList.getLength(); i++) {
                        node = nList.item(i);
                        parseSetting(node);
                    }
                    // VERSION is read after all items are applied, so a matching VERSION item in
                    // this file sets it. Its text is parsed as JSON into VersionInfo, and
                    // properties VersionInfo does not declare are ignored.
                    if (Configuration.VERSION != null) {
                        Log.d(TAG, "Version : " + Configuration.VERSION);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        return mapper.readValue(Configuration.VERSION, VersionInfo.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(VersionInfo versionInfo) {
            if (versionInfo != null) {
                boolean compatible = true;
                try {
                    if (packageInfo == null)
                        packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    // An upgrade is needed only when the server code is higher than the installed
                    // one. For example, 42 against an installed 41 opens the upgrade dialog, while
                    // 41 against 41 goes to login. If the package lookup fails, compatible stays
                    // true.
                    compatible = versionInfo.version <= packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Remembers the root that answered, so progress() downloads the APK from that same
                // server.
                Configuration.STATIC_RESOURCES_ROOT = Configuration.RESOURCES_ROOT_LIST[urlIndex];
                if (compatible)
                    toLogin();
                else
                    upgrade(versionInfo);
            } else {
                // Tries the next root; checkVersion goes to login once the list runs out.
                urlIndex++;
                checkVersion();
            }
        }
    }

    /**
     * Streams the file at the given URL into Configuration.temporaryFile while reporting progress,
     * and returns the file's absolute path, or null on any failure.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input;
            FileOutputStream output;

            Request request = new Request.Builder()
                    .url(sUrl[0])
                    .addHeader("User-Agent", "Mozilla/5.0 (Android)")
                    .build();

            Call call = client.newCall(request);
            try (Response response = call.execute()) {
                // An error page is no package.
                if (!response.isSuccessful())
                    return null;

                input = response.body().byteStream();
                long fileLength = response.body().contentLength();

                // When the length is unknown or zero, a guess of 10,000,000 bytes is used instead,
                // so 2,500,000 bytes read reports 25 percent.
                if (fileLength <= 0)
                    fileLength = 10000000;

                File file = Configuration.temporaryFile(SplashActivity.this);

                if (file != null) {
                    output = new FileOutputStream(file);

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;

                    try {
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            output.write(data, 0, count);
                            // Publishes the percent of fileLength and the kilobytes so far (total
                            // / 1000). For example, 512,000 of 2,048,000 bytes gives 25 and 512.
                            publishProgress((int) ((double) total / fileLength * 100.0), (int) (total / 1000.0));
                        }
                    } finally {
                        // The finally block closes both streams even when a read or write throws.
                        // That exception then reaches the outer catch, and the method returns
                        // null.
                        output.close();
                        input.close();
                    }

                    return file.getAbsolutePath();
                } else return null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog closes first, before the installer or the failure alert is shown.
            progressDialog.dismiss();
            if (result != null)
                install(result);
            else
                showAlert(getString(R.string.download_failed));
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // progress[0] drives the bar, whose maximum of 100 is set in progress(), and
            // progress[1] is added to the message as kilobytes.
            progressDialog.setProgress(progress[0]);
            progressDialog.setMessage(getString(R.string.downloading) + " " + progress[1] + "kb");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FileManager is initialized before loadConfigs reads config.properties through it, and
        // displayVersionName sets packageInfo before checkVersion logs it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FileManager.initialize(this);
        urlIndex = 0;
        displayVersionName();
        loadConfigs();
        SlotsConfiguration.configure(this);
        NativeConfiguration.configure(this);
        SoundManager.initialize(getApplicationContext());
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setupPushListener();
        // ANALYTICS_UNIQUE_KEY comes from the properties loaded synchronously in loadConfigs,
        // because config.xml values only arrive later from the background task.
        MobileCenter.start(getApplication(), Configuration.ANALYTICS_UNIQUE_KEY, Analytics.class, Crashes.class, Push.class);
    }

    /**
     * config.properties holds Base64 text of encrypted bytes. It is decoded, decrypted with
     * Crypto, then loaded as Properties into Configuration. Any failure shows an alert and stops
     * here, so neither the version check nor login follows.
     */
    private void loadConfigs() {
        try {
            byte[] encodedData = FileManager.getInstance().allBytes("config.properties");
            byte[] decodedData = Base64.decode(encodedData, Base64.DEFAULT);
            byte[] decrypt = Crypto.decrypt(decodedData);

            Properties properties = new Properties();
            properties.load(new ByteArrayInputStream(decrypt));
            Configuration.configure(properties);
            // The permission is requested only when it is missing and no rationale should be
            // shown, and the version check then starts from onRequestPermissionsResult. In every
            // other case the check starts at once.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, SplashActivity.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            else
                checkVersion();
        } catch (Exception e) {
            showAlert(getString(R.string.load_config_failed));
        }
    }

    private void setupPushListener() {
        Push.setListener(new PushListener() {
            @Override
            public void onPushNotificationReceived(Activity activity, PushNotification pushNotification) {
                String title = pushNotification.getTitle();
                String message = pushNotification.getMessage();
                Map<String,String> extras = pushNotification.getCustomData();
                // A push with no message text posts nothing.
                if (message != null) {
                    // Using the same id every time makes each new notification replace the
                    // previous one instead of stacking.
                    int id = 888;
                    Notification.Builder builder = new Notification.Builder(getApplicationContext())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(message);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        builder.setPriority(Notification.PRIORITY_MAX);
                    Notification notification = builder.build();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(id, notification);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // The check starts whatever the user chose; grantResults is not examined.
                checkVersion();
                break;
            }
        }
    }

    private void toLogin() {
        // Finishing the splash screen keeps it out of the back stack, so Back from the login
        // screen does not return here.
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Each failed root comes back here with urlIndex one higher, so with three roots at most three
     * config.xml fetches happen before login.
     */
    private void checkVersion() {
        Log.d(TAG, "code : " + packageInfo.versionCode + " - version : " + packageInfo.versionName);
        if (urlIndex < Configuration.RESOURCES_ROOT_LIST.length) {
            configUrl = Configuration.RESOURCES_ROOT_LIST[urlIndex] + "config.xml";
            Log.d(TAG, "Check version : " + urlIndex + " - " + configUrl);
            new CheckVersionTask().execute();
        } else
            toLogin();
    }

    /**
     * Choosing upgrade starts the download with progress; cancelling goes straight to login.
     */
    private void upgrade(final VersionInfo versionInfo) {
        upgradeDialog = UpgradeDialog.newInstance(versionInfo, new UpgradeDialog.Callback() {
            @Override
            public void upgrade(DialogInterface dialog, int which) {
                progress(versionInfo);
            }

            @Override
            public void cancel(DialogInterface dialog, int which) {
                toLogin();
            }
        });
        upgradeDialog.show(getSupportFragmentManager(), "upgrade dialog");
    }

    private void progress(VersionInfo versionInfo) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.downloading));
        // The dialog can't be cancelled, so it stays up until DownloadTask dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();

        String file = Configuration.APK_NAME;
        // The version name is put before ".apk"; for example, APK_NAME "app.apk" with versionName
        // "2.1" downloads "app-2.1.apk" from STATIC_RESOURCES_ROOT.
        if (versionInfo.versionName != null)
            file = file.replace(".apk", "-" + versionInfo.versionName + ".apk");
        Log.d(TAG, "Downloading : " + Configuration.STATIC_RESOURCES_ROOT + file);
        new DownloadTask().execute(Configuration.STATIC_RESOURCES_ROOT + file);
    }

    private void install(String fileName) {
        // Opens the downloaded file with the package installer through ACTION_VIEW, a file URI and
        // the APK MIME type; the splash activity is not finished.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the push SDK handle an intent that came from tapping a notification.
        Push.checkLaunchedFromNotification(this, intent);
    }

    private void displayVersionName() {
        try {
            // If the lookup fails, packageInfo stays null and the version label is left unchanged.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView versionNameText = findViewById(R.id.version_name);
            versionNameText.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name attribute selects a Configuration field, and lang and operator limit where the item
     * applies. Taken together, the four branches apply it when lang is "all" or equals the current
     * language string, and operator is "all" or equals Configuration.OPERATOR. For example, lang
     * "en" with operator "all" is applied when the current language is "en" and skipped when it is
     * "fr".
     */
    private void parseSetting(Node item) {
        String name = getNodeAttribute(item, "name");
        String lang = getNodeAttribute(item, "lang");
        String operator = getNodeAttribute(item, "operator");
        String type = getNodeAttribute(item, "type");
        String value = item.getTextContent();
        String currentLang = getString(R.string.language);
        // Missing attributes default to "all", "all" and "string".
        if (lang == null) {
            lang = "all";
        }
        if (operator == null) {
            operator = "all";
        }
        if (type == null) {
            type = "string";
        }
        Log.d(TAG, "CONFIG " + name + " :  - " + value + " - " + lang + " - " + currentLang + " - " + type);
        try {
            // getField finds only public fields. An unknown name throws NoSuchFieldException,
            // which is caught below, so that item is skipped and parsing continues.
            Field field = Configuration.class.getField(name);
            try {
                Boolean match = false;
                if (lang.equals("all") && operator.equals("all")) {
                    match = true;
                } else if (lang.equals(currentLang)
                        && operator.equals(Configuration.OPERATOR)) {
                    match = true;
                } else if (lang.equals(currentLang)
                        && operator.equals("all")) {
                    match = true;
                } else if (lang.equals("all")
                        && operator.equals(Configuration.OPERATOR)) {
                    match = true;
                }
                if (match) {
                    // The type attribute picks the conversion. A bad number makes parseInt or
                    // parseFloat throw NumberFormatException, which is not caught here, so the
                    // whole parse fails and this root counts as failed.
                    if (type.equals("boolean"))
                        field.set(false, Boolean.valueOf(value));
                    else if (type.equals("int"))
                        field.set(null, Integer.parseInt(value));
                    else if (type.equals("float"))
                        field.set(null, Float.parseFloat(value));
                    else
                        field.set(null, value);

                    Log.d(TAG, "CONFIG set value : " + name + " - " + value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the named attribute's value, or null when the element does not have that attribute.
     */
    private String getNodeAttribute(Node node, String attribute) {
        String value = null;
        Node attrNode = node.getAttributes().getNamedItem(attribute);
        if (attrNode != null)
            value = node.getAttributes().getNamedItem(attribute).getNodeValue();
        return value;
    }

}
