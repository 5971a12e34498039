/*
 * Shows the games of one club in a three-column grid. The club id from newInstance's arguments
 * selects a club in SlotsConfiguration.clubList, and that club's providers are stored. loadGames
 * then sends one asynchronous request per provider. Each successful response appends its games to
 * a shared list and pushes the whole list to the adapter, so the grid grows as responses arrive,
 * in whatever order they come. The injected user must be set before onCreateView because the
 * service is built from it.
 */
package gameplay.casinomobile.ui.fragment;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import gameplay.casinomobile.R;
import gameplay.casinomobile.data.config.SlotsConfiguration;
import gameplay.casinomobile.data.model.Club;
import gameplay.casinomobile.data.model.Game;
import gameplay.casinomobile.data.model.GameResponse;
import gameplay.casinomobile.data.model.Provider;
import gameplay.casinomobile.data.remote.NativeService;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.home.Entry;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.ui.adapter.ClubAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubFragment extends BaseFragment implements ClubAdapter.EntryClickListener {
    private static final String TAG = ClubFragment.class.getSimpleName();
    public static final String PARAMS_CLUB_ID = "PARAMS_CLUB_ID";

    @Inject User user;

    @BindView(R.id.entries) RecyclerView recyclerView;

    /**
     * Replaced by the matched club's providers; it stays empty if no club matches, and then
     * loadGames sends no requests.
     */
    private List<Provider> providerList = new ArrayList<>();
    private List<Game> gameList = new ArrayList<>();
    private ClubAdapter adapter;

    NativeService nativeService;

    /**
     * The id travels in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static ClubFragment newInstance(long clubId) {
        ClubFragment fragment = new ClubFragment();

        Bundle args = new Bundle();
        args.putLong(PARAMS_CLUB_ID, clubId);
        fragment.setArguments(args);

        return fragment;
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
        return null;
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
        return ClubFragment.class.getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club, container, false);

        ButterKnife.bind(this, rootView);

        nativeService = NativeService.MakeNativeService.create(getActivity(), user);
        // The adapter receives the initial empty gameList; loadGames later replaces the field with
        // a new list, so the adapter sees new games only through setData.
        adapter = new ClubAdapter(getActivity(), gameList, this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // The empty onDraw keeps the decoration's item spacing but draws no divider line.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setAdapter(adapter);

        Bundle args = getArguments();
        if (args != null) {
            // getLong yields 0 when the key is absent, so such a Bundle matches only a club with
            // id 0.
            long clubId = args.getLong(PARAMS_CLUB_ID);
            // The first club with a matching id wins; later duplicates are ignored.
            for (Club club : SlotsConfiguration.clubList) {
                if (club.id == clubId) {
                    providerList = club.providers;
                    break;
                }
            }
            loadGames();
        }


        return rootView;
    }

    /**
     * Taps on grid entries are accepted but do nothing.
     */
    @Override
    public void onClick(Entry entry) {

    }

    private void loadGames() {
        // A fresh list on each load keeps games from an earlier load out of the grid.
        gameList = new ArrayList<>();
        for (final Provider provider : providerList) {
            Log.d(TAG, "provider: " + provider.id);
            // Provider ids are sent upper-cased, so a stored id abc is requested as ABC.
            nativeService.loadGames(provider.id.toUpperCase())
                .enqueue(new Callback<GameResponse>() {
                    @Override
                    public void onResponse(Call<GameResponse> call, Response<GameResponse> response) {

                        // isSuccessful accepts any 2xx code; other codes are only logged, and that
                        // provider adds no games.
                        if (response.isSuccessful()) {

                            gameList.addAll(response.body().responseData.games);
                            for (Game game: response.body().responseData.games) {
                                Log.d(TAG, game.title);
                            }
                            // The whole accumulated list is sent each time, so with three
                            // providers the adapter is updated three times, each time with more
                            // games.
                            adapter.setData(gameList);

                        } else {
                            Log.e(TAG, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<GameResponse> call, Throwable t) {
                        // A failed provider is only logged; games from the other providers still
                        // appear.
                        t.printStackTrace();
                    }
                });
        }
    }

}
