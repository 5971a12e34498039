/*
 * Shows a list of sports entries and a bottom navigation bar that opens web pages for the current
 * user. onCreateView inflates the layout, binds the views, attaches a SportsAdapter with the
 * injected User and this fragment as its listener, and sets up the bar. onActivityCreated hides
 * the host FrameActivity's progress bar and takes that activity's router, which both entry clicks
 * and navigation items use afterwards. Entry clicks always route to the entry's uri and args.
 * Navigation items route to "/web" with a Configuration URL. Among the three screens, only this
 * one returns true from displayAnnouncement.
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

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.bottomNavigationView.BottomNavigationViewEx;
import gameplay.casinomobile.controls.custom.RecyclerViewEx;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.home.Entry;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.navigation.Router;
import gameplay.casinomobile.ui.adapter.SportsAdapter;
import gameplay.casinomobile.utils.Configuration;
import gameplay.casinomobile.webview.WebViewFragment;

import java.util.List;

import javax.inject.Inject;

public class SportsFragment extends BaseFragment implements SportsAdapter.EntryClickListener {

    /**
     * Used as the fragment name, so the screen is identified by its simple class name.
     */
    public static final String TAG = SportsFragment.class.getSimpleName();

    @BindView(R.id.sportsEntries)
    RecyclerViewEx sportsEntries;

    @BindView(R.id.bottomNavigationView)
    BottomNavigationViewEx bottomNavigationViewEx;

    @Inject
    User user;

    @Inject
    Router router;

    public static SportsFragment newInstance() {
        return new SportsFragment();
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public String getNavBarTitle() {
        return getString(R.string.sports);
    }

    @Nullable
    @Override
    public List<IDrawerItem> getMenus() {
        // This screen has no drawer menu, so getMenus returns null.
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

    @Override
    public boolean displayAnnouncement() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_sports, parent, false);

        // Both bound views are null before this call, so the adapter and the bar setup must follow
        // it.
        ButterKnife.bind(this, rootView);

        sportsEntries.setAdapter(new SportsAdapter(getContext(), this, layoutInflater, user));

        setupBottomNavigationView();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The progress bar and the router are only touched when the host is a FrameActivity.
        // Otherwise the injected router remains.
        if (getActivity() instanceof FrameActivity) {
            FrameActivity activity = (FrameActivity) getActivity();

            View progressBar = activity.findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.INVISIBLE);

            // This activity router replaces the injected one for every later click, whether it
            // comes from the list or from the navigation bar.
            this.router = activity.getRouterInstance();
        }
    }

    @Override
    public void onClick(Entry entry) {

        // Entries are routed directly. A tag on the entry has no effect here.
        router.route(entry.uri, entry.args);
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

                // Four item ids each build WebViewFragment args from a user-specific Configuration
                // URL and route them to "/web". Any other id is ignored.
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


                // Returning false keeps the tapped item from being shown as selected, so the bar's
                // highlight does not move after routing away.
                return false;
            }
        });
    }
}
