/*
 * Lists games as tappable images in a RecyclerView. setData turns each Game into an Entry that
 * carries only an image URL. The adapter inflates one item_slot row per entry, and each ItemHolder
 * loads its image with Picasso and forwards taps to the EntryClickListener given at construction.
 */
package gameplay.casinomobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import gameplay.casinomobile.R;
import gameplay.casinomobile.data.model.Game;
import gameplay.casinomobile.home.Entry;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;
import java.util.List;

public class ClubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final EntryClickListener entryClickListener;
    private final Context context;
    /**
     * The adapter owns this list and setData rebuilds it in place, so the list object itself never
     * changes.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    public ClubAdapter(Context context, final List<Game> games
            , EntryClickListener entryClickListener) {
        this.context=context;
        this.entryClickListener = entryClickListener;
        setData(games);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).update(entries.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_slot, parent, false));
    }

    public void setData(List<Game> list) {
        entries.clear();
        for ( Game g:list) {
            Entry entry = new Entry();
            // The domain and imagePath are joined by plain concatenation, so imagePath must begin
            // with any separator the URL needs. Only the image URL is set on each Entry.
            entry.setImageUrl(Configuration.MEMBERSITE_DOMAIN+g.imagePath);
            entries.add(entry);
        }

        // Every row is redrawn because the whole list was replaced; an empty input list leaves
        // zero rows.
        notifyDataSetChanged();
    }

    public interface EntryClickListener {
        void onClick(Entry entry);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        AppCompatImageView image;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        /**
         * This runs on each bind, so a recycled holder gets a new click listener every time it
         * shows another entry. That keeps each tap tied to the entry the row currently shows.
         */
        void update(final Entry entry) {
            Picasso.with(context).load(entry.getImageUrl()).into(image);
            // A tap on the image hands this row's entry to the listener.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entryClickListener.onClick(entry);
                }
            });

        }
    }
}
