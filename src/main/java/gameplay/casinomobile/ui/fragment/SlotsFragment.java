/*
 * Shows a list of slot entries in a RecyclerViewEx. Every row click routes to the row's uri.
 * onCreateView binds the view and installs a SlotsAdapter that gets the injected User and this
 * fragment as its listener. onActivityCreated swaps the injected router for the host
 * FrameActivity's router when there is one. Unlike the other two screens, it has no bottom
 * navigation bar, no Bus and no progress-bar handling.
 */
package gameplay.casinomobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.custom.RecyclerViewEx;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.home.Entry;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.navigation.Router;
import gameplay.casinomobile.ui.adapter.SlotsAdapter;

import java.util.List;

import javax.inject.Inject;

public class SlotsFragment extends BaseFragment implements SlotsAdapter.EntryClickListener {

    @BindView(R.id.entries)
    RecyclerViewEx recyclerViewEx;

    @Inject
    Router router;

    @Inject
    User user;

    @NonNull
    @Override
    public String getFragmentName() {
        // The fragment name comes from a string resource, so it depends on the current locale and
        // matches the nav bar title.
        return getString(R.string.slot);
    }

    @Override
    public String getNavBarTitle() {
        return getString(R.string.slot);
    }

    @Nullable
    @Override
    public List<IDrawerItem> getMenus() {
        // No drawer items for this screen, so callers get null.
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
        View rootView = layoutInflater.inflate(R.layout.fragment_slots, parent, false);

        // recyclerViewEx stays null until this bind, so the adapter has to be set after it.
        ButterKnife.bind(this, rootView);

        recyclerViewEx.setAdapter(new SlotsAdapter(getContext(), this, layoutInflater, user));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With a host other than FrameActivity, the injected router is kept.
        if (getActivity() instanceof FrameActivity) {
            FrameActivity activity = (FrameActivity) getActivity();
            this.router = activity.getRouterInstance();
        }
    }

    @Override
    public void onClick(Entry entry) {

        // There is no tag check here. Every entry is routed by its uri and args, whatever tag it
        // has.
        this.router.route(entry.uri, entry.args);
    }
}
