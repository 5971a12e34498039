/*
 * Shows two fixed peer-to-peer games, each as a row whose play button passes its Entry to the
 * EntryClickListener. The constructor builds both entries from string and drawable resources and
 * tags each with a DownloadEvent holding a URL built from the user. Rows alternate between two
 * layouts by position. ItemHolder.update stores the Entry on the play button for the click handler
 * to read.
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
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.events.DownloadEvent;
import gameplay.casinomobile.home.Entry;
import gameplay.casinomobile.utils.Configuration;

public class P2PAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final EntryClickListener entryClickListener;
    private final Context context;
    private final User user;
    private Entry[] entries;

    public P2PAdapter(Context context
            , EntryClickListener entryClickListener
            , LayoutInflater inflater, User user
    ) {
        this.context = context;
        this.entryClickListener = entryClickListener;
        this.user = user;
        // Both entries share id 0, so the id alone does not tell them apart; their names and
        // DownloadEvent tags differ.
        this.entries = new Entry[]{
                new Entry(0, getString(R.string.texas_mahjong)
                        , getString(R.string.texas_mahjong_description)
                        , R.drawable.img_p2p_texas_mahjong).withTag(new DownloadEvent(Configuration.getTexasMahjongUrl(user),true)),
                new Entry(0, getString(R.string.super_bull)
                        , getString(R.string.super_bulld_description)
                        , R.drawable.img_p2p_super_bull).withTag(new DownloadEvent(Configuration.getSuperBullUrl(user),true))
        };

    }

    /**
     * Resolves text through the context's resources. The constructor uses it, so context must be
     * assigned before entries are built.
     */
    private String getString(int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions use view_list_entry and odd ones view_list_left_entry, so with two
        // entries the first row is type 0 and the second type 1.
        return position % 2 == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).update(entries[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_list_entry, parent, false));
        } else {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_list_left_entry, parent, false));
        }
    }

    public interface EntryClickListener {
        void onClick(Entry entry);
    }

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

        @OnClick(R.id.btn_play_now)
        void onPlayNowClick(View v) {
            // Reads the Entry that update stored under the button's own id; it still carries the
            // DownloadEvent tag set in the constructor.
            entryClickListener.onClick((Entry) playNow.getTag(playNow.getId()));
        }

        @OnClick(R.id.btn_try_now)
        void onTryNowClick(View v) {
            entryClickListener.onClick((Entry) tryNow.getTag(tryNow.getId()));

        }

        /**
         * This runs on each bind, so the play button's tag matches the row a recycled holder
         * currently shows.
         */
        void update(Entry entry) {
            image.setImageResource(entry.getIcon());
            name.setText(entry.getName());
            definition.setText(entry.getDefinition());
            playNow.setTag(playNow.getId(), entry);
        }
    }
}
