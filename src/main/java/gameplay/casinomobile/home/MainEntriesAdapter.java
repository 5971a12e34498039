package gameplay.casinomobile.home;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ViewListener;

import gameplay.casinomobile.R;
import gameplay.casinomobile.core.CasinoApplication;
import gameplay.casinomobile.data.model.Banner;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.events.DownloadEvent;
import gameplay.casinomobile.events.DrawerMenuOpenedEvent;
import gameplay.casinomobile.events.OpenDepositEvent;
import gameplay.casinomobile.events.OpenLiveChatEvent;
import gameplay.casinomobile.events.OpenSlotGameEvent;
import gameplay.casinomobile.utils.Configuration;
import gameplay.casinomobile.webview.WebViewFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Entry main adapter class. This class adapts the {@link Entry} items of the main menu to the recycler view,
 * with a banner carousel as header and a copyright footer.
 */

class MainEntriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every Entry produced by a tap, from a grid item or from a carousel page. A tap on
     * an RSLOT banner calls it twice in a row.
     */
    public interface EntryClickListener {

        /**
         * This method calls when user click on entry view.
         *
         * @param entry clicked entry.
         */
        void onClick(Entry entry);
    }

    /**
     * Shared by ItemHolder clicks and the carousel's image click listener.
     */
    private final EntryClickListener entryClickListener;
    private final Context context;
    /**
     * Read only in the constructor, to build the per-user URLs of the slot, fishing, poker, super
     * bull and download entries.
     */
    private User user;
    /**
     * Set only by setBanners, which replaces null with an empty list. Its size decides the header
     * view type and the carousel page count.
     */
    private List<Banner> bannerList;
    /**
     * Initialized at the field declaration, so it is filled before the constructor body runs.
     * Every tap on a banner with the same module gets the same Entry instance from this map.
     */
    private HashMap<String,Entry> bannerMap = createMap();


    /**
     * TYPE 0 is returned only for adapter position 0.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        public static final int TYPE = 0;

        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * TYPE 1 is returned only for position entries.length + 1.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {
        public static final int TYPE = 1;

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the Entry from its last bind, so a click reports whatever this recycled row currently
     * shows. itemView must be a MainEntryView, as onCreateViewHolder provides.
     */
    private class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static final int TYPE = 2;
        private Entry entry;

        ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            entryClickListener.onClick(entry);
        }

        void update(Entry entry) {
            this.entry = entry;
            MainEntryView mainEntryView = (MainEntryView) itemView;
            mainEntryView.update(entry);
        }
    }

    /**
     * The order of the array is the display order: entries[0] sits at adapter position 1, just
     * below the header.
     */
    MainEntriesAdapter(Context context, User user, EntryClickListener listener, LayoutInflater layoutInflater) {
        this.context = context;
        this.user = user;
        entryClickListener = listener;
        // Eight entries, so getItemCount returns 10. Some entries open an app route through
        // withUri, some open a web view, and the rest carry a DownloadEvent tag.
        entries = new Entry[]{
                new Entry(getString(R.string.menu_sport), R.drawable.main_entry_soccer).withUri("/sports"),
                new Entry(getString(R.string.menu_live_casino), R.drawable.main_entry_casino).withUri("/livecasino"),
                new Entry(getString(R.string.menu_slots), R.drawable.main_entry_slots).forWebView("Slots", Configuration.getSlotsUrl(user)),
                new Entry(getString(R.string.menu_fish), R.drawable.main_entry_fish).withTag(new DownloadEvent(Configuration.getFishingMasterUrl(user),true)),
                new Entry(getString(R.string.menu_lottery), R.drawable.main_entry_keno).withUri("/lottery"),
                new Entry(getString(R.string.poker), R.drawable.ic_spade_light).withTag(new DownloadEvent(Configuration.getPokerUrl(user), true)),
                new Entry(getString(R.string.super_bull), R.drawable.main_entry_star_bull).withTag(new DownloadEvent(Configuration.getSuperBullUrl(user), true)),
                new Entry(getString(R.string.menu_download), R.drawable.main_entry_downloads).forWebView("Downloads", Configuration.getDownloadsUrl(user)),
        };
    }


    /**
     * Keys are compared with banner.module exactly, so the case must match, for example "SPORTS".
     */
    private HashMap<String,Entry> createMap(){
        HashMap<String,Entry> bannerEntryMap = new HashMap<>();
        bannerEntryMap.put("LOTTERY",new Entry().withUri("/lottery"));
        bannerEntryMap.put("LIVECASINO",new Entry().withUri("/livecasino"));
        bannerEntryMap.put("SPORTS",new Entry().withUri("/sports"));
        bannerEntryMap.put("SLIDE_MENU",new Entry().withTag(new DrawerMenuOpenedEvent()));
        bannerEntryMap.put("DEPOSIT",new Entry().withTag(new OpenDepositEvent()));
        bannerEntryMap.put("LIVE_CHAT",new Entry().withTag(new OpenLiveChatEvent()));
        bannerEntryMap.put("ANNOUNCEMENT",new Entry().withUri("/announcements"));
        return bannerEntryMap;
    }


    private Entry[] entries;

    /**
     * Sizes the carousel from the screen width, then supplies pages from bannerList. With a width
     * of 1080 px the height is (int)(1080 * 0.503125) = 543. The context is cast to
     * AppCompatActivity to read the display metrics, so this adapter must be built with an
     * activity context.
     */
    private void customizeCarouselView(RecyclerView.ViewHolder holder) {
        final CarouselView carousel = (CarouselView) holder.itemView;
        DisplayMetrics metrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams param = carousel.getLayoutParams();
        int height = (int) (metrics.widthPixels * 0.503125F);
        param.height = height;
        carousel.setLayoutParams(param);
        carousel.invalidate();
        // Each carousel page index maps to the same index in bannerList.
        carousel.setPageCount(bannerList.size());
        carousel.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                View rootView = LayoutInflater.from(carousel.getContext()).inflate(R.layout.view_carousel_item, null);
                AppCompatImageView imageView = (AppCompatImageView) rootView.findViewById(R.id.imageView);
                String url = bannerList.get(position).imageSource;
                // A relative image path gets MEMBERSITE_DOMAIN in front of it; "http" also matches
                // "https". For example "/img/a.png" becomes MEMBERSITE_DOMAIN + "/img/a.png".
                url = (bannerList.get(position).imageSource.startsWith("http")) ? url : Configuration.MEMBERSITE_DOMAIN + bannerList.get(position).imageSource;
                Picasso.with(context).load(url).into(imageView);
                AppCompatImageView newBadge = (AppCompatImageView) rootView.findViewById(R.id.new_badge);
                // The "new" badge image follows the app's language resource. "id-id" and any
                // unlisted language fall through to the English badge.
                switch (CasinoApplication.getInstance().getResources().getString(R.string.language)) {
                    case "en-us":
                        newBadge.setImageResource(R.drawable.ic_new_en);
                        break;
                    case "km-kh":
                        newBadge.setImageResource(R.drawable.ic_new_kh);
                        break;
                    case "zh-cn":
                        newBadge.setImageResource(R.drawable.ic_new_cn);
                        break;
                    case "vi-vn":
                        newBadge.setImageResource(R.drawable.ic_new_vn);
                        break;
                    case "ja-jp":
                        newBadge.setImageResource(R.drawable.ic_new_jp);
                        break;
                    case "ko-kr":
                        newBadge.setImageResource(R.drawable.ic_new_kr);
                        break;
                    case "th-th":
                        newBadge.setImageResource(R.drawable.ic_new_th);
                        break;
                    case "id-id":
                    default:
                        newBadge.setImageResource(R.drawable.ic_new_en);
                        break;
                }
                // Only the exact string "1" shows the badge; any other value hides it with GONE.
                newBadge.setVisibility(bannerList.get(position).isNew.equals("1") ? View.VISIBLE : View.GONE);
                return rootView;
            }

        });
        carousel.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                // Resolution order: a module found in bannerMap wins. Next, module "SLOTS" with
                // gameType "RSLOT" opens banner.url as given. Anything else, including a null
                // module, opens MEMBERSITE_DOMAIN + banner.url in a web view.
                Banner banner = bannerList.get(position);

                Entry entry = new Entry();
                boolean isSlot = false;
                if(banner.module != null && bannerMap.containsKey(banner.module)){
                    entry = bannerMap.get(banner.module);
                }else if(banner.module != null && banner.module.equals("SLOTS") && banner.gameType != null && banner.gameType.equals("RSLOT")){
                    entry.forWebView(WebViewFragment.class.getSimpleName(), banner.url);
                    isSlot = true;
                }else{
                    entry.forWebView(WebViewFragment.class.getSimpleName(), Configuration.MEMBERSITE_DOMAIN + banner.url);
                }
                // For a slot banner, the web-view Entry is delivered first and the
                // OpenSlotGameEvent Entry second, so the listener sees the page before the game
                // request.
                entryClickListener.onClick(entry);
                if(isSlot){
                    Entry game = new Entry().withTag(new OpenSlotGameEvent(banner.provider, banner.gameId));
                    entryClickListener.onClick(game);
                }
            }
        });

    }

    private String getString(int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public int getItemCount() {
        // A null array gives 0. Otherwise the count is entries plus header and footer, so an empty
        // array gives 2 and eight entries give 10.
        return entries == null ? 0 : (entries.length == 0 ? 2 : 2 + entries.length);
    }

    @Override
    public int getItemViewType(int position) {
        // With eight entries, position 0 is the header, positions 1 to 8 are items and position 9
        // is the footer.
        return position == 0 ? HeaderHolder.TYPE : (position == entries.length + 1 ? FooterHolder.TYPE : ItemHolder.TYPE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            // A header made while bannerList was empty is a plain View, and binding leaves it
            // untouched.
            if ((holder.itemView) instanceof CarouselView) {
                customizeCarouselView(holder);
            }
        } else if (!(holder instanceof FooterHolder)) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // Subtracting 1 skips the header, so position 1 shows entries[0].
            itemHolder.update(entries[position - 1]);
        } else {
            TextView txtFooterContent = (TextView) ((FooterHolder) holder).itemView.findViewById(R.id.txt_footer_copyright);
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // The current year fills the format placeholder in the footer_copyright string.
            txtFooterContent.setText(String.format(getString(R.string.footer_copyright), year));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == HeaderHolder.TYPE) {
            // With no banners, a bare View takes the header slot, so the item positions stay the
            // same.
            if (bannerList.size() == 0) {
                View emptyView = new View(context);
                return new HeaderHolder(emptyView);
            } else {
                CarouselView headerView = (CarouselView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_carouse, parent, false);
                return new HeaderHolder(headerView);
            }
        } else if (viewType == FooterHolder.TYPE) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_footer, parent, false);
            return new FooterHolder(footerView);
        } else {
            // Item rows are built in code as MainEntryView, which ItemHolder.update casts to.
            return new ItemHolder(new MainEntryView(context));
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the carousel picks up the new page count and
     * pages.
     */
    void setBanners(List<Banner> banners) {
        this.bannerList = (banners == null) ? new ArrayList<Banner>() : banners;
        notifyDataSetChanged();
    }
}
