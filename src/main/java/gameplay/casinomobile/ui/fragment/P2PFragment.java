/*
 * Shows a screen with a list of entries in a RecyclerViewEx and a bottom navigation bar that opens
 * web pages. onCreateView inflates the layout, binds the views and installs a P2PAdapter that gets
 * the injected User and this fragment as its click listener. It then sets up the navigation bar.
 * onActivityCreated hides the host FrameActivity's progress bar and replaces the injected router
 * with the activity's own, so clicks handled after that point route through it. An entry click
 * either posts the entry's tag on the Bus or routes to the entry's uri and args. A navigation item
 * routes to "/web" with a URL built from the User.
 */
package gameplay.casinomobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.squareup.otto.Bus;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.bottomNavigationView.BottomNavigationViewEx;
import gameplay.casinomobile.controls.custom.RecyclerViewEx;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.home.Entry;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.navigation.Router;
import gameplay.casinomobile.ui.adapter.P2PAdapter;
import gameplay.casinomobile.utils.Configuration;
import gameplay.casinomobile.webview.WebViewFragment;

import java.util.List;

import javax.inject.Inject;

public class P2PFragment extends BaseFragment implements P2PAdapter.EntryClickListener {

    /**
     * Returned by getFragmentName, so this screen is identified by its simple class name.
     */
    public static final String TAG = P2PFragment.class.getSimpleName();

    @BindView(R.id.p2pEntries)
    RecyclerViewEx p2pEntries;

    @Inject
    Router router;

    @Inject
    User user;

    @Inject
    Bus bus;

    @BindView(R.id.bottomNavigationView)
    BottomNavigationViewEx bottomNavigationViewEx;

    public static P2PFragment newInstance() {
        return new P2PFragment();
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public String getNavBarTitle() {
        return getString(R.string.p2p);
    }

    @Nullable
    @Override
    public List<IDrawerItem> getMenus() {
        // This screen has no drawer items, so callers of getMenus get null here.
        return null;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public boolean displayNavBar() {
        return true;
    }

    @Override
    public boolean displayMainLogo() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_p2p, parent, false);

        // The binding must happen before the adapter and navigation bar are set up, because
        // p2pEntries and bottomNavigationViewEx are null until it fills them.
        ButterKnife.bind(this, rootView);

        // A new adapter is built every time the view is created. It receives the User injected at
        // that point, and clicks on its rows come back to onClick.
        p2pEntries.setAdapter(new P2PAdapter(getContext(), this, layoutInflater, user));

        setupBottomNavigationView();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the host is not a FrameActivity, the progress bar is left alone and the injected
        // router stays in use.
        if (getActivity() instanceof FrameActivity) {
            FrameActivity activity = (FrameActivity) getActivity();

            View progressBar = activity.findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.INVISIBLE);

            // From here on, the router from the activity replaces the injected one, both for entry
            // clicks and for navigation items.
            this.router = activity.getRouterInstance();
        }
    }

    @Override
    public void onClick(Entry entry) {

        // A non-null tag takes priority. Such an entry is only posted to the bus and its uri is
        // never routed. Only entries without a tag are routed.
        if(entry.getTag() != null)
            this.bus.post(entry.getTag());
        else
            this.router.route(entry.uri, entry.args);
    }

    private void setupBottomNavigationView() {
        bottomNavigationViewEx.enableAnimation(false);
        bottomNavigationViewEx.enableShiftingMode(false);
        bottomNavigationViewEx.enableItemShiftingMode(false);
        bottomNavigationViewEx.setIconSize(28, 28);
        bottomNavigationViewEx.setTextSize(12);
        bottomNavigationViewEx.setIconsMarginTop(4);

        bottomNavigationViewEx.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Each of the four item ids turns a Configuration URL for the current user into
                // WebViewFragment args and routes them to "/web". Any other id falls through and
                // does nothing.
                switch(item.getItemId()) {

                    case R.id.action_funds:

                        router.route("/web", WebViewFragment.makeArgs(Configuration.getFundsPage(user)));
                        break;


                    case R.id.action_rebate:

                        router.route("/web", WebViewFragment.makeArgs(Configuration.getRebatesUrl(user)));
                        break;

                    case R.id.action_promotion:

                        router.route("/web", WebViewFragment.makeArgs(Configuration.getPromotionsUrl(user)));
                        break;

                    case R.id.action_my_account:

                        router.route("/web", WebViewFragment.makeArgs(Configuration.getAccountPage(user)));
                        break;
                }


                // Returning false tells BottomNavigationView not to show the tapped item as
                // selected, so the bar keeps its current highlight after routing.
                return false;
            }
        });
    }
}
