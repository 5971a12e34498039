/*
 * Wraps a WebView with JavaScript and DOM storage on, and routes its navigation, error, download
 * and file-picker events, plus calls from page script, to the one listener and activity set
 * through setWebViewExListener. The WebViewClient keeps http and https links inside the view and
 * hands any other scheme to the listener. The WebChromeClient starts the system picker from the
 * activity and holds the page's callback until onActivityResult delivers the result. The host must
 * therefore forward its activity results and back presses, and call onDestroy, which drops the
 * listener and activity before destroying the view so late callbacks find null and do nothing.
 */
package gameplay.casinomobile.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gameplay.casinomobile.utils.Configuration;

/**
 * The in-app web page. Page events, downloads, other schemes and the page script's calls (the
 * "Android" object) go to the WebViewExListener, on the main thread.
 */
public class WebViewEx extends WebView {

    /**
     * Implemented by the hosting activity.
     */
    public interface WebViewExListener {
        void onBackNativeHomePage();
        void onPageStarted(String url, Bitmap favicon);
        void onPageChanged(String url);
        void onPageFinished(String url);
        void onPageError(int errorCode, String description, String failingUrl);
        void onExternalPageRequest(String url);
        void onDownloadStart(String url);
        void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
        void onLogout();
        void onOpenSlidingMenu();
        void onOpenDeposit();
        void onOpenLiveCasino();
        void openLiveChat();
        void onSlotGameOpened(String providerId, String gameId);
        void onSlotGameClosed();
    }

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so only the
     * picker's result reaches the pending page callback.
     */
    private static final int REQUEST_FILE_CHOOSER = 51426;

    /**
     * Both activity and listener are null until setWebViewExListener runs and again after
     * onDestroy; every callback checks for null, so events arriving then are dropped.
     */
    private Activity activity;
    private WebViewExListener listener;
    /**
     * The page's pending file-input callback, held between onShowFileChooser and onActivityResult;
     * null while no picker is open.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Delegates with no attributes so all setup lives in the other constructor.
     */
    public WebViewEx(Context context) {
        this(context, null);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Page scripts and the Android bridge need JavaScript; DOM storage lets pages keep
        // localStorage state.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web links itself; any other link, e.g.
                // tel: or intent:, goes to the listener, and returning true stops the view from
                // loading it even when no listener is set.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                if (listener != null) {
                    listener.onExternalPageRequest(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }

            // Fires whenever the view records a history entry, reloads included (isReload is not
            // passed on), so the listener sees each URL the page lands on.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                if (listener != null) {
                    listener.onPageChanged(url);
                }
            }

            // Older per-URL error callback; only the code, description and failing URL are passed
            // on.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onPageError(errorCode, description, failingUrl);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Without an activity the picker can't be started, so the request is left
                // unhandled and the callback is not kept.
                if (activity == null) {
                    return false;
                }
                // Kept until onActivityResult; the page gets no file until then.
                filePathCallback = callback;
                activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                return true;
            }
        });
        // Of the download details, only the URL reaches the listener's onDownloadStart.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (listener != null) {
                    listener.onDownloadStart(url);
                }
            }
        });
        // Exposes Bridge's @JavascriptInterface methods to page script as window.Android, e.g.
        // Android.logout().
        addJavascriptInterface(new Bridge(), "Android");
    }

    /**
     * The activity starts the file picker and receives its result; until this is called,
     * onShowFileChooser declines and no events reach a listener.
     */
    public void setWebViewExListener(Activity activity, WebViewExListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Sets the cookie on the member site, whose pages read it.
     */
    public void setCookies(String cookie) {
        // CookieManager is process-wide, so this cookie, stored for
        // Configuration.MEMBERSITE_DOMAIN, is seen by every WebView in the app.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(Configuration.MEMBERSITE_DOMAIN, cookie);
    }

    /**
     * Does nothing when there is no page history, so the caller must check canGoBack itself to
     * decide what back does then.
     */
    public void onBackPressed() {
        if (canGoBack()) {
            goBack();
        }
    }

    /**
     * The references are cleared before destroy so a runnable posted earlier finds no listener,
     * and the activity is no longer held by this view.
     */
    public void onDestroy() {
        listener = null;
        activity = null;
        destroy();
    }

    /**
     * Hands a file picked for the page's file input back to the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseResult turns resultCode and data into the URI array the page expects; clearing the
        // field means each callback is answered once and a later result with the same code is
        // ignored.
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    /**
     * Called by the page's script on a background thread; each call is passed on on the main thread.
     */
    private class Bridge {
        /**
         * The first check skips posting when no listener is set; each runnable checks again on the
         * main thread because onDestroy may clear the listener between post and run.
         */
        private void run(Runnable runnable) {
            if (listener != null) {
                post(runnable);
            }
        }

        @JavascriptInterface
        public void backNativeHomePage() {
            run(new Runnable() { public void run() { if (listener != null) listener.onBackNativeHomePage(); } });
        }

        @JavascriptInterface
        public void logout() {
            run(new Runnable() { public void run() { if (listener != null) listener.onLogout(); } });
        }

        @JavascriptInterface
        public void openSlidingMenu() {
            run(new Runnable() { public void run() { if (listener != null) listener.onOpenSlidingMenu(); } });
        }

        @JavascriptInterface
        public void openDeposit() {
            run(new Runnable() { public void run() { if (listener != null) listener.onOpenDeposit(); } });
        }

        @JavascriptInterface
        public void openLiveCasino() {
            run(new Runnable() { public void run() { if (listener != null) listener.onOpenLiveCasino(); } });
        }

        @JavascriptInterface
        public void openLiveChat() {
            run(new Runnable() { public void run() { if (listener != null) listener.openLiveChat(); } });
        }

        /**
         * The final parameters are captured by the posted runnable and reach the listener as the
         * script passed them.
         */
        @JavascriptInterface
        public void slotGameOpened(final String providerId, final String gameId) {
            run(new Runnable() { public void run() { if (listener != null) listener.onSlotGameOpened(providerId, gameId); } });
        }

        @JavascriptInterface
        public void slotGameClosed() {
            run(new Runnable() { public void run() { if (listener != null) listener.onSlotGameClosed(); } });
        }
    }
}
