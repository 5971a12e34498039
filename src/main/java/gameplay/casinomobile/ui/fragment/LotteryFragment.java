/*
 * Shows a list of lottery entries and a bottom navigation bar that opens web pages for the current
 * user. onCreateView binds the views, gives the list an adapter that reports clicks back to this
 * fragment and styles the bar. Both entry clicks and bar selections go through router.route. The
 * router is first injected and is replaced by the host's router when the host is a FrameActivity,
 * so in that case routes use the router the activity holds.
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
import gameplay.casinomobile.ui.adapter.LotteryAdapter;
import gameplay.casinomobile.utils.Configuration;
import gameplay.casinomobile.webview.WebViewFragment;

import java.util.List;

import javax.inject.Inject;

public class LotteryFragment extends BaseFragment
    implements LotteryAdapter.EntryClickListener {

    public static final String TAG = LotteryFragment.class.getSimpleName();

    /**
     * Set by ButterKnife.bind in onCreateView and cleared to null by
     * LotteryFragment_ViewBinding.unbind.
     */
    @BindView(R.id.lotteryEntries) RecyclerViewEx lotteryEntries;
    @BindView(R.id.bottomNavigationView) BottomNavigationViewEx bottomNavigationViewEx;

    @Inject User user;
    @Inject
    Router router;

    public static LotteryFragment newInstance() {
        return new LotteryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lottery, container, false);

        ButterKnife.bind(this, rootView);

        // The fragment itself is the click listener, so taps on entries come back to onClick; the
        // user is passed on to the adapter.
        lotteryEntries.setAdapter(new LotteryAdapter(getContext(), this, inflater, user));

        setupBottomNavigationView();

        return rootView;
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
    public String getNavBarTitle() {
        return getString(R.string.lottery);
    }

    @Override
    public boolean displayAnnouncement() {
        return true;
    }

    @Nullable
    @Override
    public List<IDrawerItem> getMenus() {
        return null;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a FrameActivity host gets its progress bar hidden and its router adopted; any other
        // host keeps the injected router.
        if (getActivity() instanceof FrameActivity) {
            View progressBar = getActivity().findViewById(R.id.progress_bar);
            // INVISIBLE rather than GONE, so the progress bar still takes up its layout space.
            progressBar.setVisibility(View.INVISIBLE);
            router = ((FrameActivity) getActivity()).getRouterInstance();
        }
    }

    @Override
    public void onClick(Entry entry) {
        // Routes by the entry's uri with its args; router is non-null here only if injection or
        // onActivityCreated has set it.
        router.route(entry.uri, entry.args);
    }

    private void setupBottomNavigationView() {
        // Animation and both shifting modes are turned off so the items do not move or resize when
        // one is selected.
        bottomNavigationViewEx.enableAnimation(false);
        bottomNavigationViewEx.enableShiftingMode(false);
        bottomNavigationViewEx.enableItemShiftingMode(false);
        bottomNavigationViewEx.setIconSize(28.0F, 28.0F);
        bottomNavigationViewEx.setTextSize(12.0F);
        bottomNavigationViewEx.setIconsMarginTop(4);

        bottomNavigationViewEx.setOnNavigationItemSelectedListener(
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Each of the four known items opens the /web route with a URL that
                    // Configuration builds from the user; any other item id does nothing.
                    switch (item.getItemId()) {
                        case R.id.action_funds:
                            router.route(
                                "/web",
                                WebViewFragment.makeArgs(Configuration.getFundsPage(user)));
                            break;
                        case R.id.action_rebate:
                            router.route(
                                "/web",
                                WebViewFragment.makeArgs(Configuration.getRebatesUrl(user)));
                            break;
                        case R.id.action_promotion:
                            router.route(
                                "/web",
                                WebViewFragment.makeArgs(Configuration.getPromotionsUrl(user)));
                            break;
                        case R.id.action_my_account:
                            router.route(
                                "/web",
                                WebViewFragment.makeArgs(Configuration.getAccountPage(user)));
                            break;
                    }
                    // Returning false tells the view not to show the tapped item as selected, so
                    // the highlight stays where it was after routing.
                    return false;
                }
            });
    }

}
