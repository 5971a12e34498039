/*
 * Home screen fragment that shows a grid of main entries with banners and a bottom navigation bar.
 * onCreateView binds the views, builds the banner service from the injected user, starts an
 * asynchronous banner request, and shows the adapter with no banners until the response arrives
 * and replaces them. Entry clicks arrive through onClick. They either post the entry's tag on the
 * injected bus or route through the router. onActivityCreated swaps the injected router for the
 * one held by a FrameActivity host. Bottom navigation items route to web pages whose URLs
 * Configuration builds from the user.
 */
package gameplay.casinomobile.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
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
import gameplay.casinomobile.controls.headerGridRecyclerView.HeaderGridRecyclerView;
import gameplay.casinomobile.data.model.BannerResponse;
import gameplay.casinomobile.data.remote.NativeService;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.navigation.Router;
import gameplay.casinomobile.utils.Configuration;
import gameplay.casinomobile.webview.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment
    extends BaseFragment
    implements MainEntriesAdapter.EntryClickListener {

    public static final String FRAGMENT_NAME = HomeFragment.class.getSimpleName();

    @Inject User user;
    @Inject Router router;
    @Inject Bus bus;

    /**
     * Assigned when ButterKnife.bind runs in onCreateView. Code touching these views must run
     * after that call.
     */
    @BindView(R.id.mainEntries) HeaderGridRecyclerView mainEntries;

    @BindView(R.id.bottomNavigationView) BottomNavigationViewEx bottomNavigationViewEx;

    private MainEntriesAdapter mainEntriesAdapter;

    /**
     * Requires nativeService and mainEntriesAdapter to be set. onCreateView assigns the adapter
     * after enqueueing, which works because the callback only runs later.
     */
    private void loadBanners() {
        nativeService.loadBanners().enqueue(new Callback<BannerResponse>() {
            @Override
            public void onResponse(Call<BannerResponse> call, Response<BannerResponse> response) {
                if(response.isSuccessful()) {
                    // A successful response with an empty body keeps the empty banner list that is
                    // already shown.
                    if(response.body() != null) {
                        mainEntriesAdapter.setBanners(response.body().banners);
                        // Setting the adapter again makes the grid rebuild with the new banners.
                        mainEntries.setAdapter(mainEntriesAdapter);
                    }
                } else {
                    Log.e(FRAGMENT_NAME, response.message());
                }
            }

            @Override
            public void onFailure(Call<BannerResponse> call, Throwable t) {
                // On network failure the empty banners stay and the error is only printed.
                t.printStackTrace();
            }
        });
    }

    private NativeService nativeService;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private void setupBottomNavigationView(){
        bottomNavigationViewEx.enableAnimation(false);
        bottomNavigationViewEx.enableShiftingMode(false);
        bottomNavigationViewEx.enableItemShiftingMode(false);
        bottomNavigationViewEx.setIconSize(28,28);
        bottomNavigationViewEx.setTextSize(12);
        bottomNavigationViewEx.setIconsMarginTop(4);
        bottomNavigationViewEx.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        // Each case opens the "/web" route with a URL derived from the current
                        // user, and unmatched items do nothing.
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
                            default:
                                break;
                        }

                        // Returning false tells BottomNavigationView not to display the tapped
                        // item as selected.
                        return false;
                    }
                }
        );
    }


    public HomeFragment() {
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public List<IDrawerItem> getMenus() {
        return null;
    }

    @Override
    public String getNavBarTitle() {
        return null;
    }

    @Override
    public boolean isRoot() {
        // Marks this fragment as the root of the navigation stack.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the host is not a FrameActivity, the injected router stays in use and the progress
        // bar is left as it was.
        if(getActivity() instanceof FrameActivity) {
            getActivity().findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);

            router = ((FrameActivity) getActivity()).getRouterInstance();
        }
    }

    @Override
    public void onClick(Entry entry) {
        // An entry with a tag never routes, even if it also has a uri.
        if (entry.getTag() != null) {
            bus.post(entry.getTag());
        } else {
            router.route(entry.uri, entry.args);
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Uses three grid columns in landscape and two otherwise, then redraws the existing items.
        mainEntries.setLayoutManager(mainEntries.getLayoutManager(getActivity(), Configuration.landscapeOrientation() ? 3 : 2));
        mainEntriesAdapter.notifyDataSetChanged();
    }

    @Nullable @Override public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        ButterKnife.bind(this, view);

        // Must come before loadBanners, which uses this service immediately.
        nativeService = NativeService.MakeNativeService.create(getActivity(), user);
        loadBanners(); //load the banners from endpoint

        mainEntriesAdapter = new MainEntriesAdapter(getContext(), user, this, inflater);
        mainEntriesAdapter.setBanners(new ArrayList<>()); //setting empty banners first so blank banners will show while waiting for endpoint call of banners
        mainEntries.setAdapter(mainEntriesAdapter);
        setupBottomNavigationView();
        return view;
    }

    @Override
    public boolean displayAnnouncement() {
        return true;
    }

    @Override
    public boolean displayNavBar() {
        return true;
    }

    @Override
    public boolean displayMainLogo() {
        return true;
    }
}
