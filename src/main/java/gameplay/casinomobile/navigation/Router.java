/*
 * Maps URI patterns to fragment class names and shows the fragment of the first matching pattern
 * in R.id.content. add registers pattern and class pairs in order. route tries them in that order
 * and passes the path values captured by matchUri as fragment arguments. setUp must run before
 * routing, because it supplies the context, a main-thread Handler and the FragmentManager, and
 * registers lifecycle callbacks. Those callbacks keep currentFragment up to date and forward
 * events to RouterListener. back and canGoBack consult the current fragment before the back stack,
 * and tearDown drops all of this state.
 */
package gameplay.casinomobile.navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;

import gameplay.casinomobile.R;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.webview.WebViewFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *
 * class to help navigating through fragments
 */

public class Router {

    /**
     * Every method is called from a Runnable posted to the main Handler, so it runs after the
     * FragmentManager callback has returned. The runnables call routerListener without a null
     * check, so a listener has to be set before fragment lifecycle events occur.
     */
    public interface RouterListener {
        void onFragmentPaused(Fragment fragment);
        void onFragmentResumed(Fragment fragment);
        void onFragmentStarted(Fragment fragment);
        void onFragmentStopped(Fragment fragment);
    }

    private Context context;
    private Handler mainHandler;
    private FragmentManager fragmentManager;
    private FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks;
    /**
     * A weak reference, so the fragment is not kept alive after it leaves the FragmentManager. It
     * is updated when a fragment starts and right after a replacement is committed.
     */
    private WeakReference<Fragment> currentFragment;
    private RouterListener routerListener;
    /**
     * Pairs of URI pattern and fragment class name, in the order add() was called, which is also
     * the matching order.
     */
    private ArrayList<Pair<String, String>> fragments = new ArrayList<Pair<String, String>>();
    /**
     * Back-stack and fragment tag for every route except GameFragment.
     */
    private static final String FRAGMENT_TAG = "Fragment";


    private FragmentManager.FragmentLifecycleCallbacks makeLifecycleCallbacks() {
        return new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPaused(FragmentManager fm, final Fragment f) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        routerListener.onFragmentPaused(f);
                    }
                });
            }

            @Override
            public void onFragmentResumed(FragmentManager fm, final Fragment f) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        routerListener.onFragmentResumed(f);
                    }
                });
            }

            @Override
            public void onFragmentStarted(FragmentManager fm, final Fragment f) {
                // Updated synchronously, before the post, so getCurrentFragment reflects a newly
                // started fragment at once. The callbacks are registered recursively, so a child
                // fragment that starts also becomes current.
                currentFragment = new WeakReference<Fragment>(f);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        routerListener.onFragmentStarted(f);
                    }
                });
            }

            @Override
            public void onFragmentStopped(FragmentManager fm, final Fragment f) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        routerListener.onFragmentStopped(f);
                    }
                });
            }
        };
    }

    /**
     * As route() calls this, uriString is the requested uri and routerUri is the registered
     * pattern. Both must be non-empty and start with "/".
     */
    private boolean matchUri(String uriString, String routerUri, Bundle parameters) {
        // Trace for "/game/:id" against "/game/42": "game" equals "game" and neither string is at
        // its end, so both indexes advance. ":id" then stores id="42", both strings are at their
        // end, and the result is true.
        if ((routerUri.length() != 0) && (uriString.length() != 0)) {
            int routerUriStartIndex = routerUri.indexOf("/");
            int uriStringStartIndex = uriString.indexOf("/");
            if ((routerUriStartIndex != 0) || (uriStringStartIndex != 0)) {
                return false;
            }
            // A pattern of just "/" matches only the uri "/", and a uri of just "/" matches only
            // that pattern.
            if (routerUri.length() <= routerUriStartIndex + 1) {
                return routerUri.equals(uriString);
            }
            if (uriString.length() <= uriStringStartIndex + 1) {
                return routerUri.equals(uriString);
            }
            for (;;) {
                int routerUriNextIndex = routerUri.indexOf("/", routerUriStartIndex + 1);
                int uriStringNextIndex = uriString.indexOf("/", uriStringStartIndex + 1);
                boolean routerUriAtEnd = false;
                if (routerUriNextIndex == -1) {
                    routerUriNextIndex = routerUri.length();
                    routerUriAtEnd = true;
                }
                boolean uriStringAtEnd = false;
                if (uriStringNextIndex == -1) {
                    uriStringNextIndex = uriString.length();
                    uriStringAtEnd = true;
                }
                String routerInnerString = routerUri.substring(routerUriStartIndex + 1, routerUriNextIndex);
                String innerString = uriString.substring(uriStringStartIndex + 1, uriStringNextIndex);
                if (!routerInnerString.startsWith(":")) {
                    // Trace for "/web/..." against "/web/a/b": "web" matches, and at "..." the
                    // loop stops with uriStringStartIndex at 4, so uriRemainder is "/a/b".
                    if (routerInnerString.equals("...")) {
                        break;
                    }
                    if (!routerInnerString.equals(innerString)) {
                        return false;
                    }
                    // A pattern that ends before the uri does fails, so "/sports" does not match
                    // "/sports/x". The else branch below rejects the reverse case.
                    if (routerUriAtEnd && !uriStringAtEnd) {
                        return false;
                    }
                    if (!uriStringAtEnd || routerUriAtEnd) {
                        if (uriStringAtEnd && routerUriAtEnd) {
                            return true;
                        }
                        routerUriStartIndex = routerUriNextIndex;
                        uriStringStartIndex = uriStringNextIndex;
                    } else {
                        return false;
                    }
                } else {
                    // The value is stored before the length checks run, so a failed match can
                    // leave keys in the bundle; route gives each pattern a fresh bundle for this
                    // reason.
                    parameters.putString(routerInnerString.substring(1), Uri.decode(innerString));
                    if ((routerUriAtEnd) && !uriStringAtEnd) {
                        return false;
                    }
                    if (!uriStringAtEnd || routerUriAtEnd) {
                        if (uriStringAtEnd && routerUriAtEnd) {
                            return true;
                        }
                        routerUriStartIndex = routerUriNextIndex;
                        uriStringStartIndex = uriStringNextIndex;
                    } else {
                        return false;
                    }
                }
            }
            // a "..." segment matches the rest of the uri
            parameters.putString("uriRemainder", uriString.substring(uriStringStartIndex));
            return true;
        }
        return false;
    }

    /**
     * Runs on the main Handler and does nothing once tearDown has cleared the context or the
     * manager. The fragment is injected through BaseActivity before the transaction. The
     * back-stack entry takes the same name as the tag, which back() relies on when popping by tag.
     */
    private void replaceFragment(final Fragment fragment, final boolean addToBackStack, final String tag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (context == null || fragmentManager == null || fragment == null) {
                    return;
                }
                ((BaseActivity) context).inject(fragment);
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction()
                        .replace(R.id.content, fragment, tag);

                if (addToBackStack) {
                    transaction.addToBackStack(tag);
                }
                transaction.commit();
                // commit is asynchronous, so currentFragment is set here, ahead of the fragment
                // actually starting.
                currentFragment = new WeakReference<>(fragment);
            }
        });
    }

    private void replaceFragment(String fragmentClassPath, Bundle parameters, boolean addToBackStack) {
        String tag = FRAGMENT_TAG;
        // GameFragment gets its own tag, so back() can pop the whole stack back through that
        // entry.
        if (fragmentClassPath.equals("gameplay.casinomobile.controls.GameFragment"))
            tag = "GameFragment";

        // When a WebViewFragment is already showing, it loads the new PARAMS_URI itself. No
        // transaction is made and no back-stack entry is added.
        if (fragmentClassPath.equals("gameplay.casinomobile.webview.WebViewFragment") && getCurrentFragment() instanceof WebViewFragment) {
            WebViewFragment webViewFragment = (WebViewFragment)getCurrentFragment();
            String url = parameters.getString("PARAMS_URI");
            webViewFragment.load(fragmentClassPath, url);
        } else if (getCurrentFragment() != null && fragmentClassPath.equals("gameplay.casinomobile.home.HomeFragment")) {
            // Routing to HomeFragment first empties the whole back stack, then adds the new
            // HomeFragment.
            fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Fragment fragment = Fragment.instantiate(context, fragmentClassPath, parameters);
            replaceFragment(fragment, addToBackStack, tag);
        } else {
            Fragment fragment = Fragment.instantiate(context, fragmentClassPath, parameters);
            replaceFragment(fragment, addToBackStack, tag);
        }
    }

    /**
     * Returns this, so registrations can be chained. An earlier pattern takes precedence over a
     * later one that also matches.
     */
    public Router add(String uriPattern, String fragmentClassPath) {
        fragments.add(new Pair<>(uriPattern, fragmentClassPath));
        return this;
    }

    public boolean back() {
        // The current fragment decides first. If it handles back it consumes the press; if it
        // reports isRoot the router returns false without popping.
        Fragment fragment = currentFragment.get();
        if (fragment != null && fragment instanceof BackHandledFragment) {
            BackHandledFragment backHandledFragment = (BackHandledFragment) fragment;
            if (backHandledFragment.handleBackPressed()) {
                backHandledFragment.onBackPressed();
                return true;
            }else if(backHandledFragment.isRoot()){
                return false;
            }
        }
        // With one entry or none, back returns false and leaves the press to the caller. When the
        // current fragment is tagged GameFragment, the pop is inclusive by that name, which also
        // removes everything stacked after that entry.
        if (fragmentManager.getBackStackEntryCount() >= 2) {
            String tag = null;
            if(fragment!=null && fragment.getTag()!=null)
                if(fragment.getTag().equals("GameFragment"))
                tag = fragment.getTag();
            if(tag != null)
                fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            else
                fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public boolean canGoBack() {
        Fragment fragment = currentFragment.get();
        if (fragment != null && fragment instanceof BackHandledFragment) {
            BackHandledFragment backHandledFragment = (BackHandledFragment) fragment;
            // Unlike back(), isRoot is checked before handleBackPressed here, so a root fragment
            // that handles back still reports false.
            if(backHandledFragment.isRoot()){
                return false;
            }
            if (backHandledFragment.handleBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() >= 2) {
            return true;
        }
        return false;
    }

    public Fragment getCurrentFragment() {
        return currentFragment == null ? null : currentFragment.get();
    }

    public void route(String uri) {
        route(uri, null, true);
    }

    public void route(String uri, Bundle parameters) {
        route(uri, parameters, true);
    }

    /**
     * When no pattern matches, nothing happens and no fragment changes.
     */
    public void route(String uri, Bundle parameters, boolean addToBackStack) {
        Bundle matchParameters = null;
        for (Pair<String, String> f : fragments) {
            if(parameters!= null){
                // A copy for each pattern keeps the caller's Bundle unchanged and keeps values
                // captured by a failed pattern out of the next attempt; without parameters, the
                // single bundle is cleared instead.
                matchParameters = new Bundle(parameters);
            }else{
                if(matchParameters == null){
                    matchParameters = new Bundle();
                }else{
                    matchParameters.clear();
                }
            }
            if (matchUri(uri, f.first, matchParameters)) {
                replaceFragment(f.second, matchParameters, addToBackStack);
                break;
            }
        }
    }

    public void route(String uri, boolean addToBackStack) {
        route(uri, null, addToBackStack);
    }

    public void setRouterListener(RouterListener routerListener) {
        this.routerListener = routerListener;
    }

    public Router setUp(FragmentActivity activity) {
        this.context = activity;
        mainHandler = new Handler(activity.getMainLooper());
        fragmentManager = activity.getSupportFragmentManager();
        fragmentLifecycleCallbacks = makeLifecycleCallbacks();
        // true registers recursively, so nested child fragments also report lifecycle events.
        fragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true);
        return this;
    }

    public void tearDown() {
        this.context = null;
        if (currentFragment != null)
            currentFragment.clear();
        fragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        fragmentManager = null;
        // Removes pending fragment replacements and listener posts, so none of them run after
        // teardown.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
    }
}
