/*
 * Shows announcements grouped by category in an expandable list and opens the group that holds one
 * chosen announcement. onCreateView binds the views, builds a NativeService for the injected user,
 * attaches an empty adapter, starts an asynchronous Retrofit load and reads the target id from the
 * arguments. The response callback hands the categories to the adapter and then expands the
 * matching groups. The user field must be injected before onCreateView, since the service is
 * created from it.
 */
package gameplay.casinomobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import gameplay.casinomobile.R;
import gameplay.casinomobile.data.model.Announcement;
import gameplay.casinomobile.data.model.AnnouncementResponse;
import gameplay.casinomobile.data.model.Category;
import gameplay.casinomobile.data.remote.NativeService;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.ui.adapter.AnnouncementAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementFragment extends BaseFragment {
    public static final String TAG = AnnouncementFragment.class.getSimpleName();
    /**
     * Argument key for the announcement id to expand; makeArgs writes it and onCreateView reads
     * it.
     */
    public static final String PARAMS_ID = "PARAMS_ID";

    @Inject User user;

    @BindView(R.id.entries) ExpandableListView expandedListView;

    private AnnouncementAdapter adapter;
    private NativeService nativeService;
    /**
     * Id whose category groups are expanded after loading; it stays 0 when no argument is given,
     * so then only an announcement with id 0 matches.
     */
    long idToExpand;

    public static AnnouncementFragment newInstance() {
        return new AnnouncementFragment();
    }

    /**
     * Builds only the Bundle, not the fragment; it must be set as the fragment's arguments for
     * onCreateView to see the id.
     */
    public static Bundle makeArgs(long id) {
        Bundle args = new Bundle();
        args.putLong(PARAMS_ID, id);
        return args;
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
    public boolean displayClose() {
        return true;
    }

    @Override
    public String getNavBarTitle() {
        return getString(R.string.menu_announcement);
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_announcement,
            container, false);

        ButterKnife.bind(this, rootView);

        nativeService = NativeService.MakeNativeService.create(getActivity(), user);
        // The list starts empty; groups appear only once the response is passed to setData.
        adapter = new AnnouncementAdapter(getActivity(), new ArrayList<>());
        expandedListView.setAdapter(adapter);

        loadAnnouncements();

        // Retrofit delivers the callback on the main thread after onCreateView returns, so
        // idToExpand is already set when expandGroupGivenId reads it.
        Bundle args = getArguments();
        if (args != null && args.containsKey(PARAMS_ID)) {
            idToExpand = args.getLong(PARAMS_ID);
        }

        return rootView;
    }

    private void loadAnnouncements() {
        nativeService.loadAnnouncements()
            .enqueue(new Callback<AnnouncementResponse>() {
                @Override
                public void onResponse(Call<AnnouncementResponse> call,
                                       Response<AnnouncementResponse> response) {

                    // Only status 200 fills the list; any other code, including other 2xx codes,
                    // just logs the message, and a 200 with no body leaves the list empty.
                    if (response.code() == 200) {

                        if (response.body() != null) {
                            List<Category> categories = response.body().data.categories;
                            adapter.setData(categories);
                            expandGroupGivenId(categories);
                        }

                    } else {
                        Log.e(TAG, response.message());
                    }
                }

                @Override
                public void onFailure(Call<AnnouncementResponse> call, Throwable t) {
                    // Network or parsing failures are only printed and the list stays empty.
                    t.printStackTrace();
                }
            });
    }

    // Expands every category that contains the announcement with idToExpand.
    private void expandGroupGivenId(List<Category> categories) {

        // Group index i is the category's position in the list just given to the adapter. The
        // inner break stops at the first match within a category, but the outer loop goes on, so
        // several groups can open: with categories A(ids 3, 5) and B(id 5) and idToExpand 5,
        // groups 0 and 1 both expand.
        for (int i = 0; i < categories.size(); i++) {

            for (Announcement announcement : categories.get(i).announcements) {
                if (announcement.id == idToExpand) {
                    expandedListView.expandGroup(i);
                    break;
                }
            }

        }

    }
}
