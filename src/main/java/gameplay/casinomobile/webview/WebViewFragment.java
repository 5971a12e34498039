/*
 * Hosts a WebViewEx page within the app's fragment navigation, with the nav bar hidden and no
 * drawer menus. onCreateView inflates the layout and binds the web view. If the hosting activity
 * implements WebViewExListener, it becomes the listener. A cookie built from the injected user is
 * then set, and the URI from the arguments is loaded. The fragment name doubles as the nav-bar
 * title, and pause, resume and destroy are forwarded to the web view.
 */
package gameplay.casinomobile.webview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.Router;
import gameplay.casinomobile.utils.Crypto;

import java.util.ArrayList;

import javax.inject.Inject;

public class WebViewFragment extends BaseFragment {
  public static final String PARAMS_FRAGMENT_NAME = "PARAMS_FRAGMENT_NAME";
  public static final String PARAMS_URI = "PARAMS_URI";
  private static final String ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

  String fragmentName;
  String uri;

  @Inject User user;
  @Inject Router router;
  @BindView(R.id.webView) WebViewEx webView;

  /**
   * Puts only the URI in the bundle, so a fragment built from it reads a null name when
   * onCreateView looks up PARAMS_FRAGMENT_NAME.
   */
  public static Bundle makeArgs(String uri) {
    Bundle args = new Bundle();
    args.putString(PARAMS_URI, uri);

    return args;
  }

  /**
   * With a null uri no arguments are set, so onCreateView loads nothing until load is called
   * directly.
   */
  public static WebViewFragment newInstance(String uri) {
    WebViewFragment webViewFragment = new WebViewFragment();
    if (uri != null) {
      Bundle args = new Bundle();
      args.putString(PARAMS_URI, uri);
      webViewFragment.setArguments(args);
    }

    return webViewFragment;
  }

  @Override
  public boolean displayNavBar() {
    return false;
  }

  @Override
  public String getFragmentName() {
    return fragmentName;
  }

  @Override
  public ArrayList<IDrawerItem> getMenus() {
    return null;
  }

  @Override
  public String getNavBarTitle() {
    return fragmentName;
  }


  public WebViewEx getWebView() {
    return webView;
  }

  @Override
  public boolean handleBackPressed() {
    // True only while a bound web view has history to step back through.
    return webView != null && webView.canGoBack();
  }

  /**
   * Needs a bound web view: before onCreateView runs, webView is still null.
   */
  public void load(String fragmentName, String uri) {
    this.fragmentName = fragmentName;
    this.uri = uri;
    webView.loadUrl(uri);
  }

  @Override
  public void onBackPressed() {
    webView.onBackPressed();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Destroys a view bound by an earlier onCreateView before ButterKnife rebinds the field, so
    // the old instance is not left alive.
    if(webView != null) {
      webView.destroy();
    }

    View view = inflater.inflate(R.layout.web_view_fragment, container, false);
    ButterKnife.bind(this, view);

    FragmentActivity activity = getActivity();
    if(activity instanceof WebViewEx.WebViewExListener) {
      webView.setWebViewExListener(getActivity(), (WebViewEx.WebViewExListener)activity);
    }

    // Pass the encrypted user password to the web content as a cookie
    webView.setCookies(String.format("palazzo=%s", Crypto.encrypt(user.password, ENCRYPTION_KEY)));

    Bundle data = getArguments();
    if(data != null) {
      // A missing name key yields null, which getFragmentName and getNavBarTitle then return.
      load(data.getString(PARAMS_FRAGMENT_NAME), data.getString(PARAMS_URI));
    }

    return view;
  }

  @Override
  public void onDestroy() {
    if(webView != null) {
      webView.onDestroy();
      // Cleared so that handleBackPressed and a later onCreateView treat the view as gone.
      webView = null;
    }

    super.onDestroy();
  }

  @Override
  public void onPause() {
    webView.onPause();

    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    webView.onResume();
  }
}
