/*
 * Hosts the app's navigated fragments in one activity, with a toolbar, a navigation drawer, an
 * announcement popup and a floating menu that is shown only while a slot game is open. onCreate
 * builds the views, registers route patterns on the injected Router and routes to the ROUTE_URI
 * extra. Fragment callbacks such as onFragmentResumed then reshape the toolbar, rebuild the drawer
 * and fetch the announcement and unread count. Drawer items carry Otto events in their tags;
 * onItemClick posts them to the Bus, and the @Subscribe handlers here route, open the drawer,
 * start downloads or return to LoginActivity. isSlotGameOpen and mProviderId carry slot-game state
 * from onSlotGameOpened through back handling to onSlotGameClosed, and a timer kept in
 * Configuration finishes the activity ten minutes after onPause.
 */
package gameplay.casinomobile.navigation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.iconics.utils.Utils;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import gameplay.casinomobile.LoginActivity;
import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.GameFragment;
import gameplay.casinomobile.controls.circularFloatingActionMenu.FloatingActionMenu;
import gameplay.casinomobile.controls.circularFloatingActionMenu.SubActionButton;
import gameplay.casinomobile.controls.custom.HeaderViewEx;
import gameplay.casinomobile.controls.lobby.LobbyFragment;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.data.DataManager;
import gameplay.casinomobile.data.config.SlotsConfiguration;
import gameplay.casinomobile.data.local.SharedPrefs;
import gameplay.casinomobile.data.model.AnnouncementResponse;
import gameplay.casinomobile.data.model.Notification;
import gameplay.casinomobile.data.model.UnreadResponse;
import gameplay.casinomobile.data.remote.NativeService;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.events.CloseSlotGameEvent;
import gameplay.casinomobile.events.DisconnectEvent;
import gameplay.casinomobile.events.DownloadEvent;
import gameplay.casinomobile.events.DrawerMenuOpenedEvent;
import gameplay.casinomobile.events.LoginDuplicatedEvent;
import gameplay.casinomobile.events.LogoutEvent;
import gameplay.casinomobile.events.OpenDepositEvent;
import gameplay.casinomobile.events.OpenLiveChatEvent;
import gameplay.casinomobile.events.OpenMenuEvent;
import gameplay.casinomobile.events.OpenSlotGameEvent;
import gameplay.casinomobile.events.RouteEvent;
import gameplay.casinomobile.events.ShowRulesEvent;
import gameplay.casinomobile.home.HomeFragment;
import gameplay.casinomobile.net.Client;
import gameplay.casinomobile.net.Received;
import gameplay.casinomobile.settings.SettingsFragment;
import gameplay.casinomobile.ui.fragment.AnnouncementFragment;
import gameplay.casinomobile.ui.fragment.ClubFragment;
import gameplay.casinomobile.ui.fragment.LotteryFragment;
import gameplay.casinomobile.ui.fragment.P2PFragment;
import gameplay.casinomobile.ui.fragment.SlotsFragment;
import gameplay.casinomobile.ui.fragment.SportsFragment;
import gameplay.casinomobile.utils.ActivityUtils;
import gameplay.casinomobile.utils.Configuration;
import gameplay.casinomobile.utils.UIUtils;
import gameplay.casinomobile.webview.WebViewEx;
import gameplay.casinomobile.webview.WebViewFragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own drawer-click, router and web-view listener, so callbacks from all three arrive
 * on this instance.
 */
public class FrameActivity extends BaseActivity implements Drawer.OnDrawerItemClickListener, Router.RouterListener, WebViewEx.WebViewExListener {


    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.layout_menu) RelativeLayout menuLayout;
    @BindView(R.id.mainLogo) ImageView mainLogo;
    @BindView(R.id.mainTitle) TextView mainTitle;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.layout_dim) FrameLayout dimLayout;
    @BindView(R.id.announcement_container) RelativeLayout announcementContainer;
    @BindView(R.id.badge) TextView announcementBadge;
    @BindView(R.id.img_arrow) ImageView arrowImage;
    @BindView(R.id.img_glow) ImageView glowImage;
    @BindView(R.id.close) ImageView close;

    /**
     * Assigned by FrameActivity$$InjectAdapter.injectMembers; onCreate reads router, bus and user
     * only after super.onCreate returns.
     */
    @Inject Router router;
    @Inject User user;
    @Inject Bus bus;
    @Inject OkHttpClient okHttpClient;
    @Inject Client client;

    /**
     * Created at the end of onCreate and used by loadAnnouncement and loadUnreadCount for their
     * asynchronous calls.
     */
    NativeService nativeService;
    private AppCompatTextView note;
    /**
     * Latest announcement stored by loadAnnouncement, null until one arrives; the popup text and
     * the View all button both read it.
     */
    private Notification notification;
    private AppCompatButton viewAll;
    private PopupWindow popupWindow;
    /**
     * True from onSlotGameOpened until onSlotGameClosed. While true, back presses go through
     * handleOnBackPressOnSlot, and drawer clicks close the game before posting their event.
     */
    private boolean isSlotGameOpen = false;

    /**
     * Built on the thread that constructs the activity, so the runnable posted from the Timer
     * thread in startBackgroundTimer runs there instead of on the Timer thread.
     */
    final Handler backgroundHandler = new Handler();
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 888;
    /**
     * Set by onDownloadRequested and read by startDownload, which may run only after the
     * permission dialog returns, so the values must survive that wait.
     */
    private String downloadUrl = "";
    private String downloadFilename = "";

    /**
     * Paths registered on the router in onCreate and passed to router.route by handlers and drawer
     * items.
     */
    public static final String ROUTE_HOME = "/";
    public static final String ROUTE_FUNDS = "/funds";
    public static final String ROUTE_CONTACT = "/contact";
    public static final String ROUTE_WEB = "/web";
    public static final String ROUTE_WEB_PARAM = "/web2/:PARAMS_URI";
    public static final String ROUTE_LIVECASINO = "/livecasino";
    public static final String ROUTE_SPORTS = "/sports";
    public static final String ROUTE_LOTTERY = "/lottery";
    public static final String ROUTE_P2P = "/p2p";
    public static final String ROUTE_ANNOUNCEMENTS = "/announcements";
    public static final String ROUTE_SETTINGS = "/settings";
    public static final String ROUTE_SLOTS = "/slots";
    public static final String ROUTE_CLUB = "/club";

    private static final String TAG = FrameActivity.class.getSimpleName();

    /**
     * Intent-extra key whose value onCreate routes to; showRulesHandler also puts it into the
     * route arguments.
     */
    public static final String ROUTE_URI = "ROUTE_URI";
    /**
     * Prefix for the stored id of the last announcement the user opened. user.id is appended so
     * that each user keeps a separate value; for example, user id 42 gives the key
     * PREF_KEY_NOTIFICATION_ID42.
     */
    private static final String PREF_KEY_NOTIFICATION_ID = "PREF_KEY_NOTIFICATION_ID";

    private Drawer drawer;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private FloatingActionMenu floatingActionMenu;
    private GestureDetector gestureDetector;
    /**
     * Provider of the open slot game, set by onSlotGameOpened and cleared by
     * handleOnBackPressOnSlot; it is the lookup key into specialProvidersMap.
     */
    private String mProviderId = null;

    private HashMap<String, String> specialProvidersMap = createMap();
    /**
     * Set by exitToCashier. The next onPageFinished with a WebViewFragment on top clears that web
     * view's history and resets the flag, so back does not return to pages loaded before the
     * cashier.
     */
    private boolean clearHistory = false;
    DataManager dataManager;

    /**
     * Hidden web view created on first use in handleRedirectedDownload, reused for later downloads
     * and destroyed in onDestroy.
     */
    WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets AppCompat inflate vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_frame2);
        // Must precede every step below, because the drawer, the floating menu and the toolbar
        // listener all read fields that are bound here.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The drawer must exist before toggleHamburger, which reads its ActionBarDrawerToggle and
        // would fail on a null drawer.
        setupNavigationDrawer(savedInstanceState);
        setupFloatingActionMenu();
        // notification is still null at this point, so the popup starts with empty text until
        // loadAnnouncement fills it.
        initiatePopupWindow();

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClickListener(v);
            }
        });
        // The toolbar starts hidden; onFragmentResumed shows it only for a NavigatedFragment that
        // asks for it.
        hideToolbar();
        toggleHamburger(true);

        // The listener is set before the first route, so that route's callbacks already reach this
        // activity.
        router.setRouterListener(this);
        // Both web patterns map to WebViewFragment; the table route sends live-casino tables to
        // GameFragment.
        router.setUp(this)
                .add(ROUTE_HOME, HomeFragment.class.getName())
                .add(ROUTE_WEB_PARAM, WebViewFragment.class.getName())
                .add(ROUTE_WEB, WebViewFragment.class.getName())
                .add(ROUTE_LIVECASINO, LobbyFragment.class.getName())
                .add(ROUTE_SPORTS, SportsFragment.class.getName())
                .add(ROUTE_LOTTERY, LotteryFragment.class.getName())
                .add(ROUTE_P2P, P2PFragment.class.getName())
                .add(ROUTE_ANNOUNCEMENTS, AnnouncementFragment.class.getName())
                .add(ROUTE_SLOTS, SlotsFragment.class.getName())
                .add(ROUTE_CLUB, ClubFragment.class.getName())
                .add(ROUTE_SETTINGS, SettingsFragment.class.getName())
                .add("/livecasino/table/:tableID/:limitID", GameFragment.class.getName());

        // A route happens here only when the intent has extras. The ROUTE_URI value picks the
        // path, and the whole extras bundle becomes the fragment arguments.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            router.route(extra.getString(ROUTE_URI), extra);
        }

        // Enables the @Subscribe handlers below; onDestroy unregisters them.
        bus.register(this);
        nativeService = NativeService.MakeNativeService.create(this, user);
    }

    public Router getRouterInstance(){
        return this.router;
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up: the bus registration, the router and the lazily made
        // download web view.
        super.onDestroy();
        bus.unregister(this);
        router.tearDown();
        if (webView != null)
            webView.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a WebViewFragment on top receives the result, through its WebViewEx; other
        // fragments get nothing from this method.
        if (router.getCurrentFragment() instanceof WebViewFragment) {
            ((WebViewFragment)router.getCurrentFragment()).getWebView().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The storage request code leads to startDownload, which uses the URL and filename saved
        // earlier by onDownloadRequested.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                startDownload();
                break;
        }
    }

    @OnClick(R.id.close)
    void onCloseClick(View v) {
        // The toolbar close icon behaves exactly like the hardware back key.
        onBackPressed();
    }

    /**
     * Drops the announcement popup below the theme's action bar height, raised by Utils.convertDpToPx(this,
     * 4). If actionBarSize does not resolve, the offset starts from 0.
     */
    @OnClick(R.id.announcement_container)
    void onClickAnnouncement(View v) {

        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)){
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }

        popupWindow.showAtLocation((View) this.findViewById(R.id.coordinatorLayout), Gravity.TOP | Gravity.END, 0, actionBarHeight - Utils.convertDpToPx(this, 4));
        // Storing the shown id makes the next loadAnnouncement hide the badge for this same
        // announcement, because it compares against this value.
        if (notification != null) {
            SharedPrefs.save(this, PREF_KEY_NOTIFICATION_ID + user.id, notification.id);
        }
        announcementBadge.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        backPressedHandler();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaches the socket client on every start; stopConnection is where it is closed and
        // detached.
        client.attach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground cancels the pending ten-minute shutdown that onPause
        // scheduled.
        stopBackgroundTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Schedules the shutdown; if onResume does not run within ten minutes, the connection is
        // closed and the activity finishes.
        startBackgroundTimer();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the floating menu and dismisses the popup, whose width initiatePopupWindow sized
        // from the screen at creation. popupWindow can be null if that setup failed.
        floatingActionMenu.close(true);
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }

    private void syncToolbar() {
        // Shows the hamburger when the router has nothing to go back to, and the up arrow
        // otherwise.
        toggleHamburger(!router.canGoBack());
    }

    private void onNavigationClickListener(View v) {
        // A pending back step takes priority. drawer.openDrawer() is reached only when the router cannot go
        // back.
        if (router.back()) {
            return;
        }
        if (drawer != null) {
            drawer.openDrawer();
        }
    }

    /**
     * Builds the drawer into the toolbar with no items; items are added later by onFragmentResumed
     * for a MenuFragment. withSavedInstance restores the drawer's state after recreation.
     */
    private void setupNavigationDrawer(Bundle savedInstanceState) {
        HeaderViewEx headerView = new HeaderViewEx(this);
        headerView.update(user);

        drawer = new DrawerBuilder()
                .withActivity(this)
                .withDrawerWidthDp(304)
                .withToolbar(toolbar)
                .withHeader(headerView)
                .withTranslucentStatusBar(true)
                .withActionBarDrawerToggleAnimated(true)
                .withActionBarDrawerToggle(true)
                .withOnDrawerItemClickListener(this)
                .withCloseOnClick(true)
                .withSavedInstance(savedInstanceState)
                .build();
    }

    /**
     * Rebuilt on every MenuFragment resume, so URLs are taken from the current user each time.
     * Each item carries the event that onItemClick posts. loadUnreadCount passes 2L to drawer.getDrawerItem,
     * so the messages item must keep identifier 2.
     */
    private void setupDefaultMenus() {

        List<IDrawerItem> logoutMenu = Arrays.asList(
                (IDrawerItem) new PrimaryDrawerItem()
                        .withIdentifier(8L)
                        .withName(R.string.menu_logout)
                        .withIcon(R.drawable.ic_logout_blue)
                        .withTag(new LogoutEvent())
        );
        List<IDrawerItem> fullMenu = Arrays.asList(
                (IDrawerItem) new PrimaryDrawerItem()
                        .withIdentifier(1L)
                        .withName(R.string.menu_home)
                        .withIcon(R.drawable.ic_home_blue)
                        .withTag(new RouteEvent(ROUTE_HOME)),
                (IDrawerItem) new PrimaryDrawerItem()
                        .withIdentifier(2L)
                        .withName(R.string.menu_pmessage)
                        .withIcon(R.drawable.ic_message_blue)
                        .withTag(new RouteEvent(ROUTE_WEB, WebViewFragment.makeArgs(Configuration.getMessagesUrl(this.user)))),
                (IDrawerItem) new PrimaryDrawerItem()
                        .withIdentifier(3L)
                        .withName(R.string.menu_account)
                        .withIcon(R.drawable.ic_profile_blue)
                        .withTag(new RouteEvent(ROUTE_WEB, WebViewFragment.makeArgs(Configuration.getAccountPage(this.user)))),
                (IDrawerItem) new PrimaryDrawerItem()
                        .withIdentifier(4L)
                        .withName(R.string.menu_funds)
                        .withIcon(R.drawable.ic_currency_circle)
                        .withTag(new RouteEvent(ROUTE_WEB, WebViewFragment.makeArgs(Configuration.getFundsPage(this.user)))),
                (IDrawerItem) new PrimaryDrawerItem()
                        .withIdentifier(5L)
                        .withName(R.string.menu_rebates)
                        .withIcon(R.drawable.ic_rebates_blue)
                        .withTag(new RouteEvent(ROUTE_WEB, WebViewFragment.makeArgs(Configuration.getRebatesUrl(this.user)))),
                (IDrawerItem) new PrimaryDrawerItem()
                        .withIdentifier(6L)
                        .withName(R.string.menu_rewards)
                        .withIcon(R.drawable.ic_rewards_blue)
                        .withTag(new RouteEvent(ROUTE_WEB, WebViewFragment.makeArgs(replaceURLParameter(Configuration.getRewardsUrl(this.user))))),
                (IDrawerItem) new PrimaryDrawerItem()
                        .withIdentifier(7L)
                        .withName(R.string.menu_contact_us)
                        .withIcon(R.drawable.ic_agent_blue)
                        .withTag(new RouteEvent(ROUTE_WEB, WebViewFragment.makeArgs(Configuration.getContactUsUrl(this.user)))),
                (IDrawerItem) new PrimaryDrawerItem()
                        .withIdentifier(8L)
                        .withName(R.string.menu_logout)
                        .withIcon(R.drawable.ic_logout_blue)
                        .withTag(new LogoutEvent())
        );


        // Only operator W88 gets the full menu; every other operator sees just the logout item.
        // Both lists use identifier 8 for logout.
        addMenus(!Configuration.OPERATOR.equals("W88") ? logoutMenu :  fullMenu);
    }

    private void addMenus(List<IDrawerItem> items) {

        // A null list is ignored; items are appended in order after any already in the drawer.
        if (items != null) {
            for (IDrawerItem item : items) {
                drawer.addItem(item);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupFloatingActionMenu() {

        // Taps and flings on the arrow both toggle the floating menu through handleActionMenu.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                handleActionMenu();
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                handleActionMenu();
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        ImageView itemIcon1 = new ImageView(this);
        itemIcon1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fab_home));

        ImageView itemIcon2 = new ImageView(this);
        itemIcon2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fab_back));

        ImageView itemIcon3 = new ImageView(this);
        itemIcon3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fab_cashier));

        // One builder serves all three buttons; each build uses the content view set just before
        // it, giving home, back and cashier in that order.
        SubActionButton.Builder builder1 = new SubActionButton.Builder(this);
        SubActionButton subActionButton1 = builder1.setContentView(itemIcon1).build();
        SubActionButton subActionButton2 = builder1.setContentView(itemIcon2).build();
        SubActionButton subActionButton3 = builder1.setContentView(itemIcon3).build();
        floatingActionMenu = new FloatingActionMenu.Builder(this)
                .setStartAngle(248)
                .setEndAngle(112)
                .setRadius(UIUtils.dpToPx(this, 46))
                .addSubActionView(subActionButton1)
                .addSubActionView(subActionButton2)
                .addSubActionView(subActionButton3)
                .attachTo(arrowImage)
                .setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
                    // Opening the menu shows the glow and the dim layer and locks the drawer;
                    // closing reverses all three.
                    @Override
                    public void onMenuClosed(FloatingActionMenu menu) {
                        glowImage.setVisibility(View.INVISIBLE);
                        dimLayout.setVisibility(View.GONE);
                        setDrawerState(true);
                    }

                    @Override
                    public void onMenuOpened(FloatingActionMenu menu) {
                        glowImage.setVisibility(View.VISIBLE);
                        dimLayout.setVisibility(View.VISIBLE);
                        setDrawerState(false);

                    }
                })
                .build();

        // Returning true consumes every touch on the arrow, so only the gesture detector decides
        // what a touch does.
        arrowImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });

        // A tap anywhere on the dim layer closes the menu.
        dimLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                floatingActionMenu.close(true);
            }
        });

        subActionButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitToDashboard();

            }
        });

        subActionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitToSlotsLobby();
            }
        });

        subActionButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitToCashier();
            }
        });
        // The whole menu stays hidden until showFloatingActionMenu runs when a slot game opens.
        menuLayout.setVisibility(View.INVISIBLE);

    }

    private void handleActionMenu() {

        // Toggles the menu: an open menu closes, a closed one opens, both animated.
        if (floatingActionMenu.isOpen()) {
            floatingActionMenu.close(true);
        } else {
            floatingActionMenu.open(true);
        }
    }

    /**
     * Any exception is printed and leaves popupWindow null. onConfigurationChanged checks for that.
     */
    private void initiatePopupWindow() {
        try {
            // We need to get the instance of the LayoutInflater, use the context of this activity
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int screenHeight = metrics.heightPixels;
            int screenWidth = metrics.widthPixels;
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflate the view from a predefined XML layout
            View view = inflater.inflate(R.layout.view_annoucement_popup, null);

            note = (AppCompatTextView) view.findViewById(R.id.note);
            viewAll = (AppCompatButton) view.findViewById(R.id.view_all);
            // With no notification yet, the text is an empty string, so setHtmlText yields empty
            // text rather than failing on null.
            String notificationText = (this.notification == null) ? "" : this.notification.text;
            note.setText(setHtmlText(notificationText));

            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    Bundle bundle = new Bundle();
                    // Reads notification at click time, so it opens whichever announcement
                    // loadAnnouncement stored last; with none, the list opens as it is.
                    if (notification != null)
                        bundle.putLong("PARAMS_ID", notification.id);
                    router.route(FrameActivity.ROUTE_ANNOUNCEMENTS, bundle);
                    popupWindow.dismiss();
                }
            });

            // Uses the shorter screen side so one width fits both orientations. For example,
            // 1080x1920 gives 1080 minus Utils.convertDpToPx(this, 8).
            int windowPopUpWidth = (screenHeight > screenWidth) ? screenWidth - Utils.convertDpToPx(this, 8) : screenHeight - Utils.convertDpToPx(this, 8);
            // Create a popup window with your layout , the size of the window and focusable capabilities
            popupWindow = new PopupWindow(view, windowPopUpWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private Spanned setHtmlText(String text) {
        Spanned spannedText = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedText = Html.fromHtml(text, Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE);
        } else {
            spannedText = Html.fromHtml(text);
        }
        return spannedText;
    }

    private void backPressedHandler() {

        // Back has a fixed priority: close the drawer, then close the floating menu, then leave
        // the slot game, then step the router back, and only when none applies ask to exit. With
        // the drawer open during a slot game, the first press only closes the drawer.
        if (this.drawer != null && this.drawer.isDrawerOpen()) {
            this.drawer.closeDrawer();
        } else if (this.floatingActionMenu != null && this.floatingActionMenu.isOpen()) {
            this.floatingActionMenu.close(true);
        } else if (isSlotGameOpen) {
            handleOnBackPressOnSlot();
        } else if (!this.router.back()) {
            this.showClosingAlert();
        }
    }

    private void showClosingAlert() {

        // Yes goes to LoginActivity through toLogin, which also closes the connection; No just
        // dismisses the dialog.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(R.string.close_activity_message)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toLogin();
                    }
                })
                .create()
                .show();
    }

    private void loadAnnouncement() {

        Call<AnnouncementResponse> call = nativeService.loadAnnouncements();
        // Retrofit on Android delivers these callbacks on the main thread, which is why onResponse
        // can update views directly. A failure is only printed and leaves the badge as it was.
        call.enqueue(new retrofit2.Callback<AnnouncementResponse>() {
            @Override
            public void onFailure(Call<AnnouncementResponse> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<AnnouncementResponse> call, Response<AnnouncementResponse> response) {
                if (response.isSuccessful()) {
                    // A null result gives empty text and a hidden badge.
                    notification = DataManager.getNotification(response.body());
                    String notificationText = (notification == null) ? "" : notification.text;
                    note.setText(setHtmlText(notificationText));
                    // The stored id defaults to 0 when nothing has been saved. For example, stored
                    // id 5 and a new announcement with id 7 show the badge; opening the popup
                    // saves 7, and the next load hides it.
                    long id = SharedPrefs.getLong(FrameActivity.this, FrameActivity.PREF_KEY_NOTIFICATION_ID + user.id, 0);
                    if (notification != null && notification.id != id) {
                        announcementBadge.setVisibility(View.VISIBLE);
                    } else {
                        announcementBadge.setVisibility(View.GONE);
                    }

                } else {
                    Log.e(TAG, response.message());
                }
            }
        });

    }

    private void loadUnreadCount() {

        // Asynchronous like loadAnnouncement; its result only decorates the messages item
        // (identifier 2) in the drawer.
        Call<UnreadResponse> call = nativeService.loadUnreadCount();
        call.enqueue(new retrofit2.Callback<UnreadResponse>() {

            @Override
            public void onFailure(Call<UnreadResponse> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<UnreadResponse> call, Response<UnreadResponse> response) {

                if (response.isSuccessful()) {
                    UnreadResponse unreadResponse = response.body();
                    int count = unreadResponse.data.count;
                    // Only a positive count sets a badge; a count of 0 leaves any badge from an
                    // earlier call untouched. For example, a count of 3 shows a white "3" on red.
                    if (count > 0) {
                        PrimaryDrawerItem item = (PrimaryDrawerItem) drawer.getDrawerItem(2L);
                        // Only the full menu has the messages item.
                        if (item == null)
                            return;
                        item.withBadge("" + count).withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColorRes(R.color.md_red_700));
                        drawer.updateItem(item);
                    }
                } else {
                    Log.e(TAG, response.message());
                }
            }
        });
    }

    @Subscribe
    public void loginduplicated(LoginDuplicatedEvent event) {

        // The bus event and the direct call share one path: show the session error, then go to
        // login.
        loginduplicated();
    }

    @Received
    public void loginduplicated() {
        // Shows the multiple-session message, then leaves for LoginActivity.
        showToast(getString(R.string.multiple_session_error));
        this.toLogin();
    }

    @Subscribe
    public void logoutHandler(LogoutEvent event) {

        // The event is never read, so onLogout can pass null.
        this.toLogin();
    }

    private void stopConnection() {
        // Closes the socket before detaching this activity from the client.
        client.close();
        client.detach(this);
    }

    private void toLogin() {
        // Stopping the timer first keeps a pending background shutdown from firing after the
        // switch. CLEAR_TOP with NEW_TASK opens LoginActivity, and this activity finishes.
        stopConnection();
        stopBackgroundTimer();
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(i);
        this.finish();
    }

    @Subscribe
    public void closeSlotGame(CloseSlotGameEvent event) {

        // Lets other components end slot mode through the bus.
        this.onSlotGameClosed();
    }

    @Subscribe
    public void routeHandler(RouteEvent event) {

        // Drawer items whose tag is a RouteEvent reach the router here through onItemClick's
        // bus.post.
        router.route(event.uri, event.args);
    }

    @Subscribe
    public void showRulesHandler(ShowRulesEvent event) {

        // Uses Configuration.RULES_URL when set and the rules_url resource otherwise, then opens
        // it through ROUTE_WEB with the address under PARAMS_URI.
        String url = Configuration.RULES_URL;
        if (url == null) {
            url = getString(R.string.rules_url);
        }
        Bundle args = new Bundle();
        args.putString(ROUTE_URI, ROUTE_WEB);
        args.putString("PARAMS_URI", url);
        router.route(ROUTE_WEB, args);
    }

    @Subscribe
    public void openDrawerMenu(DrawerMenuOpenedEvent event) {

        // Goes through onOpenSlidingMenu, which switches to the UI thread before opening the
        // drawer.
        this.onOpenSlidingMenu();
    }

    @Subscribe
    public void openDeposit(OpenDepositEvent event) {
        this.onOpenDeposit();
    }

    @Subscribe
    public void openSlotGame(OpenSlotGameEvent event) {

        // Passes the event's provider and game ids on to onSlotGameOpened.
        this.onSlotGameOpened(event.providerId, event.gameId);
    }

    @Subscribe
    public void socketClosed(DisconnectEvent event) {

        // A dropped socket sends the user back to LoginActivity.
        this.toLogin();
    }

    @Subscribe
    public void downloadHandler(final DownloadEvent event) {

        // With showDialog, the download starts as soon as the notice is shown, not when the user
        // dismisses it; the dialog has no buttons. Without it, the download starts at once.
        if (event.showDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.downloads_notify).setTitle(null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {

                    FrameActivity.this.onDownloadStart(event.url);
                }
            });
            dialog.show();

        } else {
            FrameActivity.this.onDownloadStart(event.url);
        }
    }

    @Subscribe
    public void openMenuHandler(OpenMenuEvent event) {
        // drawer can be null only if the event arrives before setupNavigationDrawer has run.
        if (drawer != null) {
            drawer.openDrawer();
        }
    }

    /**
     * true shows the drawer icon and hides the up arrow, and false does the reverse. An
     * AnnouncementFragment never gets the up arrow. syncState redraws the toggle after the change.
     */
    private void toggleHamburger(boolean val) {
        actionBarDrawerToggle = drawer.getActionBarDrawerToggle();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(val);
        if (router.getCurrentFragment() instanceof AnnouncementFragment) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!val);
        }
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onBackNativeHomePage() {

        // Routes to the native home screen.
        this.router.route(FrameActivity.ROUTE_HOME);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

        // The progress bar is shown while a page loads and hidden again in onPageFinished.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageChanged(String url) {

        // A page change can change whether the router can go back, so the toolbar icon is
        // recomputed.
        syncToolbar();
    }

    @Override
    public void onPageFinished(String url) {
        progressBar.setVisibility(View.INVISIBLE);

        if (url != null) {
            // A URL containing any of these parts leaves fullscreen so the status bar shows, and
            // every other URL goes fullscreen. For example, a URL containing /v2/Withdrawal turns
            // fullscreen off.
            String[] toHidePages = {"/v2/Account", "/v2/Withdrawal", "/v2/FundTransfer", "https://mrewards"};
            List<String> urls = java.util.Arrays.asList(toHidePages);
            boolean isFullScreen = true;

            for (String uri : urls) {
                if (url.contains(uri)) {
                    isFullScreen = false;
                    break;
                }
            }
            this.toggleFullscreenMode(isFullScreen);

            // The history is cleared only once the page has finished loading, so the page that
            // just loaded is not lost.
            if (this.clearHistory && (router.getCurrentFragment() instanceof WebViewFragment)) {
                ((WebViewFragment)router.getCurrentFragment()).getWebView().clearHistory();
                this.clearHistory = false;
            }
        }

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onExternalPageRequest(String url) {

        // Hands the URL to another app; when no app can handle it, the error is printed and
        // nothing else happens.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadStart(final String url) {

        // runOnUiThread runs the code at once on the main thread and posts it from any other
        // thread; the hidden WebView used by the download must be touched on the main thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                handleRedirectedDownload(url);
            }
        });
    }

    @Override
    public void onLogout() {

        // Goes through the same UI-thread switch before logging out.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                logoutHandler(null);
            }
        });
    }

    @Override
    public void onFragmentStarted(Fragment fragment) {
        // Load the announcement
        loadAnnouncement();
        loadUnreadCount();
    }

    @Override
    public void onFragmentResumed(Fragment fragment) {
        // Paired with bus.unregister(fragment) in onFragmentPaused.
        bus.register(fragment);

        if (fragment instanceof NavigatedFragment) {
            NavigatedFragment navFragment = (NavigatedFragment) fragment;
            boolean hasToolbar = navFragment.displayNavBar();

            if (hasToolbar) {
                mainLogo.setVisibility(navFragment.displayMainLogo() ? View.VISIBLE : View.GONE);
                announcementContainer.setVisibility(navFragment.displayAnnouncement() ? View.VISIBLE : View.GONE);
                close.setVisibility(navFragment.displayClose() ? View.VISIBLE : View.GONE);

                // A null or empty title hides the title view instead of showing blank text.
                if (navFragment.getNavBarTitle() != null && !navFragment.getNavBarTitle().isEmpty()) {
                    mainTitle.setText(navFragment.getNavBarTitle());
                    mainTitle.setVisibility(View.VISIBLE);
                } else {
                    mainTitle.setVisibility(View.GONE);
                }
                showToolbar();
            } else {
                hideToolbar();
            }
        }

        // Menu
        if (fragment instanceof MenuFragment) {
            // The drawer is cleared, then filled with the fragment's own menus and a divider when
            // it has any, then with the default items. For example, two fragment menus give two
            // items, a divider and then logout on a non-W88 operator.
            drawer.removeAllItems();
            if (((MenuFragment) fragment).getMenus() != null && ((MenuFragment) fragment).getMenus().size() > 0) {
                addMenus(((MenuFragment) fragment).getMenus());
                addMenus(Arrays.asList((IDrawerItem) new DividerDrawerItem()));
            }
            this.setupDefaultMenus();
        }

        // Non-web fragments are always fullscreen; for web fragments onPageFinished decides from
        // the page URL.
        if (!(fragment instanceof WebViewFragment)) {
            this.toggleFullscreenMode(true);
        }

        // Reaching home while a slot game is marked open ends slot mode, which resets orientation
        // and hides the floating menu.
        if (fragment instanceof HomeFragment && isSlotGameOpen) {
            this.onSlotGameClosed();
        }

        syncToolbar();
    }


    @Override
    public void onFragmentPaused(Fragment fragment) {

        // Undoes the bus registration made in onFragmentResumed.
        bus.unregister(fragment);
    }

    @Override
    public void onFragmentStopped(Fragment fragment) {

    }

    private void hideToolbar() {
        getSupportActionBar().hide();
    }

    private void showToolbar() {
        getSupportActionBar().show();
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem item) {

        // The tag holds the event to post: a RouteEvent or LogoutEvent set in setupDefaultMenus,
        // or whatever a MenuFragment supplied. Items without a tag do nothing. An open slot game
        // is closed first so orientation and the floating menu are reset before navigating.
        // Returning false keeps the drawer's default click handling, including the close set by
        // withCloseOnClick.
        Object event = item.getTag();
        if (event != null) {
            if (isSlotGameOpen) {
                this.onSlotGameClosed();
            }

            bus.post(event);
        }
        return false;
    }

    @Override
    public void onOpenSlidingMenu() {
        // Opens the drawer on the UI thread; it is also reached through the DrawerMenuOpenedEvent
        // subscriber.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (drawer != null) {
                    drawer.openDrawer();
                }
            }
        });
    }

    @Override
    public void onOpenDeposit() {
        // The deposit page opens in an external browser, not inside the app.
        String depositUrl = Configuration.getDepositPage(this.user);
        ActivityUtils.openExternalBrowser(this, depositUrl);
    }

    @Override
    public void onOpenLiveCasino() {
        this.router.route(FrameActivity.ROUTE_LIVECASINO);
    }

    @Override
    public void openLiveChat() {

        // Passes null, since the subscriber never reads its event.
        this.openLiveChatOnExtBrowser(null);
    }

    @Subscribe
    public void openLiveChatOnExtBrowser(OpenLiveChatEvent event) {

        // Falls back to the livechat_url resource when Configuration.LIVE_CHAT_URL is null;
        // placeholders are filled by Configuration.replaceURLParameter before the browser opens.
        String url = Configuration.LIVE_CHAT_URL;
        String defaultUrl = (url == null) ? getString(R.string.livechat_url) : url;
        defaultUrl = Configuration.replaceURLParameter(defaultUrl, this.user);
        ActivityUtils.openExternalBrowser(this, defaultUrl);
    }


    public String replaceURLParameter(String url) {
        url = url.replace("{TOKEN}", this.user.token);
        url = url.replace("{LANGUAGE}", getString(R.string.language));
        url = url.replace("{LANG}", getString(R.string.language));
        url = url.replace("{CURRENCY}", this.user.currency);
        url = url.replace("{DOMAIN}", Uri.parse(Configuration.MEMBERSITE_DOMAIN).getHost().replace("m.", ""));
        return url;
    }

    private void startBackgroundTimer(){
        // Cancels any earlier timer first, so only one timer is kept in the static Configuration
        // field. The task runs on the Timer's thread and posts its work to backgroundHandler.
        stopBackgroundTimer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopBackgroundTimer();
                        FrameActivity.this.stopConnection();
                        FrameActivity.this.finish();
                    }
                });
            }
        };

        // Close the activity after 10 minutes in the background
        Configuration.onBackgroundTimer = new Timer();
        Configuration.onBackgroundTimer.schedule(task, 600000L);
    }

    private void stopBackgroundTimer(){
        // The timer is held in a static field, so this cancels whichever timer was stored there
        // last, then clears the field.
        if (Configuration.onBackgroundTimer != null) {
            Configuration.onBackgroundTimer.cancel();
            Configuration.onBackgroundTimer = null;
        }
    }

    private void startDownload() {

        // Steps the router back before the download is enqueued.
        router.back();

        try{
            // Saves under the guessed filename in the public Downloads directory, with a
            // notification shown during and after the transfer. Any failure, such as an unparsable
            // URL, is printed and told to the user.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFilename);
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            dm.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.download_failed));
        }
    }

    @Override
    public void onDownloadRequested(String url, String useragent, String contentDisposition, String mimetype, long contentLength) {

        // Saves the URL and the guessed filename for startDownload, which may run now or after the
        // permission result arrives.
        downloadUrl = url;
        downloadFilename = URLUtil.guessFileName(url, contentDisposition, mimetype);

        if (downloadFilename == null) {
            this.onDownloadStart(url);
        }

        // The permission is asked for whenever it is not granted, a second time too. Otherwise
        // startDownload runs at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

        } else {
            startDownload();
        }
    }

    private void handleOnBackPressOnSlot(){

        // Known providers return to their slots page on the member site; for example, provider isb
        // routes to MEMBERSITE_DOMAIN plus /v2/Slots/gallardo. Any other provider just steps the
        // router back. mProviderId is cleared in both cases.
        if (this.specialProvidersMap.containsKey(this.mProviderId)) {
            bus.post(new RouteEvent(FrameActivity.ROUTE_WEB, WebViewFragment.makeArgs(Configuration.MEMBERSITE_DOMAIN + this.specialProvidersMap.get(this.mProviderId))));
        } else {
            router.back();
        }
        this.mProviderId = null;
    }

    @Override
    public void networkDisable() {

    }

    @Override
    public void networkAvailable(NetworkInfo networkInfo) {

    }

    @Override
    public void onSlotGameOpened(String providerId, String gameId) {
        // The provider id is kept so that a later back press can pick its lobby page from
        // specialProvidersMap.
        this.mProviderId = providerId;

        // SlotsConfiguration chooses the screen orientation for this provider and game.
        setRequestedOrientation(SlotsConfiguration.getOrientation(providerId, gameId));

        isSlotGameOpen = true;
        showFloatingActionMenu();
    }

    @Override
    public void onSlotGameClosed() {

        // Frees the orientation again and hides the floating menu. Calling this with no game open
        // just reapplies these defaults.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        isSlotGameOpen = false;
        hideFloatingActionMenu();
    }

    /**
     * special providers
     */
    private static HashMap<String,String> createMap() {
        // Keys are provider ids matched against mProviderId; several providers share one page
        // path.
        HashMap<String, String> providersMap = new HashMap<>();
        providersMap.put("qt", "/v2/Slots/apollo");
        providersMap.put("isb", "/v2/Slots/gallardo");
        providersMap.put("pp", "/v2/Slots/apollo");
        providersMap.put("mrs", "/v2/Slots/nuovo");
        providersMap.put("pls", "/v2/Slots/divino");
        providersMap.put("uc8", "/v2/Slots/divino");
        return providersMap;
    }

    /**
     * Closes the menu and returns to the slots lobby
     */
    private void exitToSlotsLobby() {

        // The menu is closed before leaving the game, so the dim layer and drawer lock are undone
        // first.
        this.floatingActionMenu.close(true);

        this.handleOnBackPressOnSlot();
    }

    /**
     * Order from native lobby to dashboard
     */
    private void exitToDashboard() {

        // Slot mode ends before routing, so orientation is freed before the home screen appears.
        this.onSlotGameClosed();
        this.router.route(FrameActivity.ROUTE_HOME);
    }

    /**
     * Order from native lobby to funds
     */
    private void exitToCashier() {

        this.onSlotGameClosed();
        this.router.route(FrameActivity.ROUTE_WEB, WebViewFragment.makeArgs(Configuration.getFundsPage(this.user)));
        // Set after routing, so the first cashier page to finish loading clears the older history.
        this.clearHistory = true;
    }

    public void setDrawerState(boolean isEnabled) {
        // Locked closed while the floating menu is open, so swiping cannot reveal the drawer and
        // the indicator is hidden; unlocking restores both. actionBarDrawerToggle is first
        // assigned by toggleHamburger during onCreate.
        if ( isEnabled ) {
            drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            actionBarDrawerToggle.onDrawerStateChanged(DrawerLayout.LOCK_MODE_UNLOCKED);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            actionBarDrawerToggle.syncState();
        } else {
            drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            actionBarDrawerToggle.onDrawerStateChanged(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            actionBarDrawerToggle.syncState();
        }
    }

    private void showFloatingActionMenu() {
        // Runs through runOnUiThread so that callers on any thread can show the menu; the null
        // check covers a call made before views are bound.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menuLayout != null) {
                    menuLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void hideFloatingActionMenu() {
        // Closes the menu as well as hiding it, so the dim layer and drawer lock do not outlast
        // the game.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (floatingActionMenu != null) {
                    floatingActionMenu.close(true);
                }
                if (menuLayout != null) {
                    menuLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void toggleFullscreenMode(boolean fullscreen) {

        // Sets or clears FLAG_FULLSCREEN on a copy of the window attributes; setAttributes applies
        // the change.
        WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        this.getWindow().setAttributes(attrs);
    }

    /**
     * Loads the URL in a hidden WebView so that redirects are followed until the server answers
     * with a file. The DownloadListener then hands the final URL and headers to
     * onDownloadRequested.
     */
    private void handleRedirectedDownload(String redirectedUrl) {

        if (webView == null) {
            webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
        }

        // Both overloads load the new URL in the same view, covering platforms with and without
        // WebResourceRequest. The client is replaced on every call.
        webView.setWebViewClient(new WebViewClient() {
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return false;
            }
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                onDownloadRequested(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });

        webView.loadUrl(redirectedUrl);
    }
}
