/*
 * Builds the list of lottery games shown to a user and renders each game as a row with a play
 * button and, for some games, a try button. The constructor picks entries from
 * NativeConfiguration.lotteryList, filtered by the user's currency, and chooses Chinese or default
 * artwork from the language string. getItemViewType and onCreateViewHolder pick one of two row
 * layouts per game id. ItemHolder.update stores on each button the Entry that a tap hands to the
 * EntryClickListener, with real and fun URLs built from the user.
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
import gameplay.casinomobile.data.model.Lottery;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.home.Entry;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;
import java.util.Arrays;

public class LotteryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final EntryClickListener entryClickListener;
    private final Context context;
    private final User user;
    private ArrayList<Entry> entries;

    public LotteryAdapter(Context context
            , EntryClickListener entryClickListener
            , LayoutInflater inflater, User user
    ) {
        this.context = context;
        this.entryClickListener = entryClickListener;
        this.user = user;

        ArrayList<Entry> list = new ArrayList<>();

        String currency = user.currency;

        // Only the exact value zh-cn selects the _cn artwork; any other language string uses the
        // default images.
        boolean isChinese = context.getResources().getString(R.string.language).equals("zh-cn");
        // Without a configured lottery list, show all lotteries
        if(NativeConfiguration.lotteryList.size()==0) {
            // This fallback list is not filtered by currency and keeps the order keno, w_keno,
            // ladder, pk10. When the configured list is empty, the loop below adds nothing, so
            // this list is final.
            list =
                    new ArrayList<>(Arrays.asList(
                            new Entry(6, getString(R.string.keno)
                                    , getString(R.string.keno_description)
                                    , isChinese ? R.drawable.img_keno_left_cn : R.drawable.img_keno_left).forWebView(getString(R.string.keno), Configuration.getKenoUrl(user)),
                            new Entry(8, getString(R.string.w_keno)
                                    , getString(R.string.w_keno_description)
                                    , isChinese ? R.drawable.img_wkeno_right_cn : R.drawable.img_wkeno_right),
                            new Entry(9, getString(R.string.the_ladder)
                                    , getString(R.string.the_ladder_description)
                                    , isChinese ? R.drawable.img_ladder_left_cn : R.drawable.img_ladder_left),
                            new Entry(7, getString(R.string.pk10)
                                    , getString(R.string.pk10_description)
                                    , isChinese ? R.drawable.img_pk10_right_cn : R.drawable.img_pk10_right)
                    ));
        }


        // Entries follow the configuration's order. Ids other than 6 to 9 are dropped, and a
        // repeated id adds a second row.
        for (Lottery lottery:NativeConfiguration.lotteryList
        ) {
            switch(lottery.id){
                case 6:
                    // A lottery is kept when its currency value is empty or contains the user's
                    // currency. For example, an empty value keeps it for every user, while a value
                    // lacking the user's currency skips to the next lottery, because continue here
                    // applies to the for loop.
                    if(!(lottery.currency.isEmpty()||lottery.currency.contains(currency))){continue;}
                    list.add(new Entry(6, getString(R.string.keno)
                            , getString(R.string.keno_description)
                            , isChinese ? R.drawable.img_keno_left_cn : R.drawable.img_keno_left).forWebView(getString(R.string.keno), Configuration.getKenoUrl(user)));
                    break;
                case 7:
                    if(!(lottery.currency.isEmpty()||lottery.currency.contains(currency))){continue;}
                    list.add(new Entry(7, getString(R.string.pk10)
                            , getString(R.string.pk10_description)
                            , isChinese ? R.drawable.img_pk10_right_cn : R.drawable.img_pk10_right));
                    break;
                case 8:
                    if(!(lottery.currency.isEmpty()||lottery.currency.contains(currency))){continue;}
                    list.add(new Entry(8, getString(R.string.w_keno)
                            , getString(R.string.w_keno_description)
                            , isChinese ? R.drawable.img_wkeno_right_cn : R.drawable.img_wkeno_right));
                    break;
                case 9:
                    if(!(lottery.currency.isEmpty()||lottery.currency.contains(currency))){continue;}
                    list.add(new Entry(9,getString(R.string.the_ladder)
                            , getString(R.string.the_ladder_description)
                            , isChinese ? R.drawable.img_ladder_left_cn : R.drawable.img_ladder_left));
                    break;
            }
        }



        this.entries = list;
    }

    private String getString(int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public int getItemCount() {
        // This guards against a null list, although the constructor always assigns one.
        return entries == null ? 0 : entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type ;
        // Ids 7 and 8 map to type 1, the view_list_left_entry layout. Ids 6 and 9, and any other
        // id, map to type 0, the view_list_entry layout.
        switch(entries.get(position).getId()) {
            case 6:
            default:
                type = 0;
                break;
            case 7:
            case 8:
                type = 1;
                break;
            case 9:
                type = 0;
                break;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).update(entries.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only 0 and 1 arrive here.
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
            // Reads the Entry that update stored under the button's own id as the tag key, which
            // keeps it apart from the view's plain tag.
            entryClickListener.onClick((Entry) playNow.getTag(playNow.getId()));
        }

        @OnClick(R.id.btn_try_now)
        void onTryNowClick(View v) {
            entryClickListener.onClick((Entry) tryNow.getTag(tryNow.getId()));

        }

        /**
         * This runs on every bind of a possibly recycled holder, so each branch resets the try
         * button's visibility rather than keep a previous row's state.
         */
        void update(Entry entry) {
            image.setImageResource(entry.getIcon());
            name.setText(entry.getName());
            definition.setText(entry.getDefinition());


            // Ids 7, 8 and 9 get fresh entries built from the row's name, text and icon, with play
            // pointing at the real URL and try at the fun URL for this user. For example, a w_keno
            // row sends getWKenoUrl on play and getWKenoFunUrl on try.
            switch (entry.getId()) {
                case 8:
                    playNow.setTag(playNow.getId()
                            , new Entry(8, entry.getName(), entry.getDefinition(), entry.getIcon())
                                    .forWebView(getString(R.string.w_keno), Configuration.getWKenoUrl(user)));
                    tryNow.setTag(tryNow.getId()
                            , new Entry(8, entry.getName(), entry.getDefinition(), entry.getIcon()).
                                    forWebView(getString(R.string.w_keno), Configuration.getWKenoFunUrl(user)));
                    tryNow.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    playNow.setTag(playNow.getId()
                            , new Entry(7, entry.getName(), entry.getDefinition(), entry.getIcon())
                                    .forWebView(getString(R.string.pk10), Configuration.getPk10RealUrl(user)));
                    tryNow.setTag(tryNow.getId()
                            , new Entry(7, entry.getName(), entry.getDefinition(), entry.getIcon())
                                    .forWebView(getString(R.string.pk10), Configuration.getPk10FunUrl(user)));
                    tryNow.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    playNow.setTag(playNow.getId(),
                                    new Entry(9, entry.getName(), entry.getDefinition(), entry.getIcon()).forWebView(getString(R.string.the_ladder),Configuration.getLadderRealUrl(user)));
                    tryNow.setTag(tryNow.getId(),
                            new Entry(9, entry.getName(), entry.getDefinition(), entry.getIcon()).forWebView(getString(R.string.the_ladder),Configuration.getLadderFunUrl(user)));
                    tryNow.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Any other id, keno included, keeps the row's own entry for play, which for
                    // keno already carries its web target, and hides the try button.
                    playNow.setTag(playNow.getId(), entry);
                    tryNow.setTag(null);
                    tryNow.setVisibility(View.GONE);
            }
        }
    }
}
