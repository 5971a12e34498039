/*
 * Builds the list of sports products a user may open and shows them as RecyclerView rows. The
 * constructor picks which of five fixed entries (ids 1 to 5) appear. It uses a built-in default
 * set when NativeConfiguration.sportList is empty, and otherwise that list filtered by the user's
 * currency. Each Entry opens a web view with a URL that Configuration builds from the user.
 * getItemViewType maps entry ids to one of two row layouts, onBindViewHolder fills the row, and
 * the play-now button hands the row's Entry back through EntryClickListener.
 */
package gameplay.casinomobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gameplay.casinomobile.R;
import gameplay.casinomobile.data.config.NativeConfiguration;
import gameplay.casinomobile.data.model.Sport;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.home.Entry;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final EntryClickListener entryClickListener;
    private final User user;
    /**
     * Rows in display order; this class assigns them once in the constructor and never changes
     * them afterwards.
     */
    private List<Entry> entries;

    public SportsAdapter(Context context, EntryClickListener entryClickListener, LayoutInflater inflater, User user) {
        this.context = context;
        this.entryClickListener = entryClickListener;
        this.user = user;

        List<Entry> _entries = new ArrayList<>();
        String currentCurrency = user.currency;

        // With an empty sport list, the four default entries are used, plus X sports depending on
        // currency. With a non-empty list this block is skipped and only the loop below adds
        // entries, so the default and configured paths never both contribute rows.
        if (NativeConfiguration.sportList.size() == 0) {
            _entries = new ArrayList<>(Arrays.asList(
                    new Entry(1,
                            getString(R.string.a_sports),
                            getString(R.string.a_sports_description),
                            R.drawable.img_a_sports_banner)
                            .forWebView(getString(R.string.a_sports), Configuration.get_aSportsUrl(user))
                    , new Entry(2,
                            getString(R.string.e_sports),
                            getString(R.string.e_sports_description),
                            R.drawable.img_e_sports_banner)
                            .forWebView(getString(R.string.e_sports), Configuration.get_eSportsUrl(user))
                    , new Entry(3,
                            getString(R.string.v_sports_football),
                            getString(R.string.v_sports_football_description),
                            R.drawable.img_v_sports_footbal_banner)
                            .forWebView(getString(R.string.v_sports_football), Configuration.get_vSportsFootballUrl(user))
                    , new Entry(4,
                            getString(R.string.v_sports_basketball),
                            getString(R.string.v_sports_basketball_description),
                            R.drawable.img_v_sports_basketball_banner)
                            .forWebView(getString(R.string.v_sports_basketball), Configuration.get_vSportsBasketballUrl(user))
            ));

            // X sports is not offered for these currencies
            ArrayList<String> list = new ArrayList<>(Arrays.asList("RMB", "MYR", "USD"));

            // For example, a user with currency "EUR" gets five rows ending with X sports, while a
            // "USD" user gets only the first four.
            if (!list.contains(user.currency))
                _entries.add(new Entry(5
                        , getString(R.string.x_sports)
                        , getString(R.string.x_sports_description)
                        , R.drawable.img_x_sports_banner)
                        .forWebView(getString(R.string.x_sports), Configuration.get_xSportsRealUrl(user)));
        }

        // Entries follow the order of sportList. A sport id outside 1 to 5 matches no case and is
        // dropped, and a repeated id produces a repeated row.
        for (Sport sport : NativeConfiguration.sportList) {
            switch (sport.id) {
                case 1:
                    // An empty currency restriction means the sport is offered in every currency.
                    // Otherwise it is shown only if the restriction contains the user's currency,
                    // so a restriction holding only "MYR" hides it from a "USD" user. The same
                    // rule guards each case below.
                    if ((sport.currency.isEmpty()) || (sport.currency.contains(currentCurrency)))
                        _entries
                                .add(new Entry(1
                                        , getString(R.string.a_sports)
                                        , getString(R.string.a_sports_description)
                                        , R.drawable.img_a_sports_banner)
                                        .forWebView(getString(R.string.a_sports), Configuration
                                                .get_aSportsUrl(user)));
                    break;
                case 2:
                    if ((sport.currency.isEmpty()) || (sport.currency.contains(currentCurrency)))
                        _entries
                                .add(new Entry(2
                                        , getString(R.string.e_sports)
                                        , getString(R.string.e_sports_description)
                                        , R.drawable.img_e_sports_banner)
                                        .forWebView(getString(R.string.e_sports), Configuration
                                                .get_eSportsUrl(user)));
                    break;
                case 3:
                    if ((sport.currency.isEmpty()) || (sport.currency.contains(currentCurrency)))
                        _entries
                                .add(new Entry(3
                                        , getString(R.string.v_sports_football)
                                        , getString(R.string.v_sports_football_description)
                                        , R.drawable.img_v_sports_footbal_banner)
                                        .forWebView(getString(R.string.v_sports_football), Configuration
                                                .get_vSportsFootballUrl(user)));
                    break;
                case 4:
                    if ((sport.currency.isEmpty()) || (sport.currency.contains(currentCurrency)))
                        _entries
                                .add(new Entry(4
                                        , getString(R.string.v_sports_basketball)
                                        , getString(R.string.v_sports_basketball_description)
                                        , R.drawable.img_v_sports_basketball_banner)
                                        .forWebView(getString(R.string.v_sports_basketball), Configuration
                                                .get_vSportsBasketballUrl(user)));
                    break;
                case 5:
                    if ((sport.currency.isEmpty()) || (sport.currency.contains(currentCurrency)))
                        _entries
                                .add(new Entry(5
                                        , getString(R.string.x_sports)
                                        , getString(R.string.x_sports_description)
                                        , R.drawable.img_x_sports_banner)
                                        .forWebView(getString(R.string.x_sports), Configuration
                                                .get_xSportsRealUrl(user)));
                    break;
            }
        }

        entries = _entries;
    }

    /**
     * Resolves display strings through the context's resources, so titles and descriptions follow
     * the device's locale.
     */
    private String getString(int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ids 2 and 4 give view type 1, and ids 1, 3 and 5 give type 0. The default label shares
        // case 3's branch, so any other id also gets type 0. With rows in id order 1 to 5, the two
        // layouts alternate 0, 1, 0, 1, 0.
        int type = 0;

        switch (entries.get(position).getId()) {
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
            default:
            case 3:
                type = 0;
                break;
            case 4:
                type = 1;
                break;
            case 5:
                type = 0;
                break;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an ItemHolder.
        ItemHolder holder = ((ItemHolder) viewHolder);
        holder.update(entries.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view =
                layoutInflater.inflate(viewType == 0 ? R.layout.view_list_entry : R.layout.view_list_left_entry, parent, false);

        return new ItemHolder(view);
    }

    public interface EntryClickListener {
        void onClick(Entry entry);
    }

    /**
     * Row views for one sports entry. The holder is reused across positions, so update must run
     * for the current position before a click can report the right entry.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.definition)
        TextView definition;
        @BindView(R.id.btn_play_now)
        Button playNow;
        @BindView(R.id.btn_try_now)
        Button tryNow;

        ItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.btn_play_now})
        void onPlayNowClick(View view) {
            // Returns the Entry that update stored under the play-now button's own id. setTag(int,
            // Object) needs a resource id as its key, which the view id satisfies.
            entryClickListener.onClick((Entry) playNow.getTag(playNow.getId()));
        }

        @OnClick({R.id.btn_try_now})
        void onTryNowClick(View view) {
            entryClickListener.onClick((Entry) tryNow.getTag(tryNow.getId()));
        }

        void update(Entry entry) {
            // Sets the image from the drawable resource id held by the Entry.
            image.setImageResource(entry.getIcon());
            name.setText(entry.getName());
            definition.setText(entry.getDefinition());

            // Overwritten on every bind, so a recycled row's play-now click reports the entry now
            // shown rather than the one it held before.
            playNow.setTag(playNow.getId(), entry);
        }
    }
}
