/*
 * Turns the shared club list into RecyclerView rows. The constructor builds one Entry per club,
 * and each card shows the club name. Tapping a card's see-more text passes that club's Entry to
 * the EntryClickListener. The Entry travels from onBindViewHolder to the click handler as a tag on
 * the see-more view, so a recycled card always reports the club it currently shows.
 */
package gameplay.casinomobile.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gameplay.casinomobile.R;
import gameplay.casinomobile.data.config.SlotsConfiguration;
import gameplay.casinomobile.data.model.Club;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.home.Entry;

import java.util.ArrayList;

public class SlotsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final EntryClickListener entryClickListener;
    private final User user;
    private ArrayList<Entry> entries;

    public SlotsAdapter(Context context, EntryClickListener entryClickListener, LayoutInflater inflater, User user) {
        this.context = context;
        this.entryClickListener = entryClickListener;
        this.user = user;

        ArrayList<Entry> _entries = new ArrayList<>();

        // When the shared club list is empty, SlotsConfiguration.configure is called with the
        // context before the loop reads the list. If the list is still empty afterwards, the
        // adapter simply has zero rows.
        if (SlotsConfiguration.clubList.isEmpty()) {
            SlotsConfiguration.configure(context);
        }

        for (Club club : SlotsConfiguration.clubList) {
            Entry entry = new Entry();
            entry.setName(club.name);

            Bundle args = new Bundle();
            args.putLong("PARAMS_CLUB_ID", club.id);

            // Each entry routes to "/club" with the club id in its arguments; for example, a club
            // with id 7 yields args {PARAMS_CLUB_ID=7L}.
            entry.withUri("/club").withArgs(args);

            _entries.add(entry);
        }

        entries = _entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = ((ItemHolder) viewHolder);
        holder.update(entries.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view =
                layoutInflater.inflate(R.layout.card_club, parent, false);

        return new ItemHolder(view);
    }

    public interface EntryClickListener {
        void onClick(Entry entry);
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        AppCompatTextView title;
        @BindView(R.id.see_more)
        AppCompatTextView seeMore;

        public ItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.see_more})
        void onSeeMoreClick(View view) {
            // Reads the Entry that update stored on this view. The tag key is the view's own id
            // because View.setTag(int, Object) requires a resource id as its key.
            entryClickListener.onClick((Entry) seeMore.getTag(seeMore.getId()));
        }

        void update(Entry entry) {
            title.setText(entry.getName());

            seeMore.setTag(seeMore.getId(), entry);
        }
    }
}
