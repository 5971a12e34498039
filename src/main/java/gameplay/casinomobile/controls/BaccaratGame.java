/*
 * Drives a baccarat table screen on top of Game. Deal and clear-card messages go to the banker or
 * player point counter and to the card holders, and round results are built from JSON nodes. On
 * entry it zooms the video (landscape) or sizes the portrait layout, then sets the table and video
 * backgrounds. The annotated views are bound before use, while the small panel and holder are
 * looked up in afterInitialize and may be null, so every use checks them. exit clears all view
 * references, so deal, clearCard and resetCounter must not run after it.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.BindView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.basic.PointCounter;
import gameplay.casinomobile.controls.betarea.BaccaratBetArea;
import gameplay.casinomobile.controls.cards.FullCardsHolder;
import gameplay.casinomobile.controls.cards.SmallFullCardsHolder;
import gameplay.casinomobile.domains.BaccaratResult;
import gameplay.casinomobile.domains.Card;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.messages.ClearCardMessage;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.games.BaccaratTypes;
import gameplay.casinomobile.utils.Configuration;

import java.util.Map;

import org.codehaus.jackson.node.ObjectNode;

public class BaccaratGame extends Game {
    @BindView(R.id.banker_counter)
    public PointCounter bankerCounter;
    @BindView(R.id.player_counter)
    public PointCounter playerCounter;
    @BindView(R.id.summary)
    public Summary summary;
    @BindView(R.id.cards_panel)
    public RelativeLayout cardsPanel;
    @BindView(R.id.cards_holder)
    public FullCardsHolder cardsHolder;
    public RelativeLayout cardsPanelSmall;
    public SmallFullCardsHolder cardsHolderSmall;
    /**
     * Scales the video viewport in setupPortraitLayout; with 1.2, a player 500 pixels wide gets a
     * 600-pixel-wide viewport.
     */
    protected float videoScale = 1.2f;

    public BaccaratGame(Context context, int tableId) {
        super(context, tableId);
    }

    @Override
    protected void afterInitialize() {
        cardsPanelSmall = (RelativeLayout)findViewById(R.id.cards_panel_small);
        cardsHolderSmall = (SmallFullCardsHolder)findViewById(R.id.cards_holder_small);

        // On commission tables the payout flag is hidden both in the bet area and in this view;
        // either lookup may find nothing, hence the null checks.
        if( Configuration.isCommissionBaccarat(gameInfo.tableId) )
        {
            ImageView v = (ImageView)ba.findViewById(R.id.payout_flag);
            if( v != null ) v.setVisibility(View.GONE);

            v = (ImageView)this.findViewById(R.id.payout_flag);
            if( v != null ) v.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearCard(ClearCardMessage message) {
        // The same position value picks the counter by parity and is removed from every holder, so
        // counters and cards stay in step.
        getPointCounter(message.value).remove(message.value);
        cardsHolder.remove(message.value);

        if( null != cardsHolderSmall ) cardsHolderSmall.remove(message.value);
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        // Only the third argument differs between table kinds: 1 for commission tables, 301
        // otherwise.
        return new GameInfo(new BaccaratTypes(), tableId, Configuration.isCommissionBaccarat(tableId)?1:301);
    }

    @Override
    public GameResult createResult(ObjectNode object) {
        // All five keys must be present, because ObjectNode.get returns null for a missing key and
        // the chained asText or asInt call would then throw.
        BaccaratResult result = new BaccaratResult(object.get("result").asText());
        result.table = gameInfo.tableId;
        result.roundId = object.get("roundid").asInt();
        result.shoe = object.get("shoe").asInt();
        result.round = object.get("round").asInt();
        result.cards = object.get("cards").asText();
        return result;
    }

    @Override
    public void deal(DealMessage message) {
        // The counter gets the capped point value while the holders get the raw card string.
        getPointCounter(message.pos).place(message.pos, getCardValue(new Card(message.card)), true);
        cardsHolder.place(message.pos, message.card, true);

        if( null != cardsHolderSmall ) cardsHolderSmall.place(message.pos, message.card, true);
    }

    @Override
    public void enter() {
        super.enter();
        // The portrait path reads measured heights, so it only gives useful sizes once the view
        // has been laid out.
        if( Configuration.landscapeOrientation() ) {
            zoomVideo();
        } else {
            setupPortraitLayout();
        }

        setupTableBg();
        setupVideoBackground();
    }

    @Override
    public void exit() {
        super.exit();
        // References are dropped after super.exit so the base teardown can still use them.
        bankerCounter = null;
        playerCounter = null;
        summary = null;
        cardsPanel = null;
        cardsHolder = null;

        cardsPanelSmall = null;
        cardsHolderSmall = null;
    }

    protected int getCardValue(Card card) {
        int value = card.getValue();
        // Values above 10 count as 10: a value of 12 gives 10, while 7 stays 7.
        return (value <= 10) ? value : 10;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_baccarat;
    }

    protected PointCounter getPointCounter(int pos) {
        // Even positions go to the banker and odd ones to the player: position 0 is banker,
        // position 3 is player.
        return pos % 2 == 0 ? bankerCounter : playerCounter;
    }

    protected int getTableId()
    {
        int tableId = gameInfo.tableId;
        // Maps the table id to a background suffix: 520 gives 70, 150 gives 50, and a
        // non-commission 45 gives 15. Commission ids below 100, and the exact values 100 and 500,
        // come back unchanged.
        if( tableId > 500 )
            tableId -= 450;
        else if( tableId > 100 && tableId < 500 )
            tableId -= 100;
        else if( tableId < 100 && !Configuration.isCommissionBaccarat(tableId) )
            tableId -= 30;

        return tableId;
    }

    @Override
    public void init() {
        super.init();
        resetCounter();
    }

    @Override
    protected void onLayout(boolean hasChanged, int left, int top, int right, int bottom) {
        super.onLayout(hasChanged, left, top, right, bottom);
        // The bet area layout is re-initialised with zeros on every layout pass.
        ba.initLayout(0, 0, false);
    }

    @Override
    public void resetCounter() {
        bankerCounter.reset();
        playerCounter.reset();
        cardsHolder.reset();
        if( null != cardsHolderSmall ) cardsHolderSmall.reset();
    }

    @Override
    protected void setupBetArea() {
        // Each bet type's key and image get their own listener.
        for (Map.Entry<String, ImageView> entry : ba.getBetTypesList().entrySet()) {
            setupBetListener(entry.getKey(), entry.getValue());
        }
    }

    @Override
    protected void setupBetAreas() {
        // ba is cast here so setupBetArea works on the baccarat bet area; subclasses override this
        // to cast to their own type.
        ba = (BaccaratBetArea)betArea;
        setupBetArea();
    }

    protected void setupPortraitLayout()
    {
        int heightUsed = 0;

        // bet area height
        View counter = this.findViewById(R.id.time_field);
        heightUsed += counter.getHeight();
        heightUsed += summary.getHeight();
        heightUsed += trendsPanel.getHeight();
        // Example: a 1600-pixel view with a 100-pixel timer, a 200-pixel summary and a 300-pixel
        // trends panel leaves 1000; the video takes 400 and the bet area 600.
        int betAreaHeight = this.getHeight() - heightUsed;

        // video height
        int videoHeight = (int)(betAreaHeight / 2.5);
        betAreaHeight -= videoHeight;

        // player
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)videoPlayer.getLayoutParams();
        // The player's height includes the timer row, so the example gives 500. The same params
        // object is then also set on the placeholder.
        lp.height = videoHeight + counter.getHeight();

        Space videoPlaceholder = (Space)findViewById(R.id.video_placeholder);
        if( null != videoPlaceholder ) videoPlaceholder.setLayoutParams(lp);

        int viewportWidth = (int)(videoPlayer.getWidth() * videoScale);
        int viewportHeight = (int)(videoHeight * videoScale);
        videoPlayer.setViewport(0, 0, viewportWidth, viewportHeight);
        videoPlayer.setLayoutParams(lp);

        // cards
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)cardsPanel.getLayoutParams();
        lp1.height = videoHeight + counter.getHeight();
        cardsPanel.setLayoutParams(lp1);

        // bet
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)betArea.getLayoutParams();
        lp2.height = betAreaHeight;
        betArea.setLayoutParams(lp2);

        // cards holder
        cardsHolder.setup(videoHeight);
    }

    protected void setupTableBg()
    {
        ImageView tableBg = (ImageView)findViewById(R.id.table_background_placeholder);
        // Only landscape gets a table background: a drawable per table when video is shown, a
        // theme drawable otherwise. getIdentifier returns 0 when no drawable has that name.
        if( null != tableBg && Configuration.landscapeOrientation() ) {
            int bgId;
            if( mPlayer.showVideo )
            {
                bgId = getResources().getIdentifier("table_background_" + getTableId(), "drawable", getContext().getPackageName());
            }
            else
            {
                bgId = getResources().getIdentifier(Configuration.newTheme()?"table_bg_ba":"table_bg_ba_green", "drawable", getContext().getPackageName());
            }

            tableBg.setBackgroundResource(bgId);
        }

        if( Configuration.landscapeOrientation() ) {
            // The card panel background depends on both orientation and theme.
            cardsPanel.setBackgroundDrawable( getResources().getDrawable(Configuration.newTheme()?R.drawable.table_background:R.drawable.table_background_green) );
        } else {
            cardsPanel.setBackgroundDrawable( getResources().getDrawable(Configuration.newTheme()?R.drawable.table_background_wide:R.drawable.table_background_wide_blue) );
        }
    }

    protected void setupVideoBackground()
    {
        videoPlayer.updateLoadingBackground(getResources().getDrawable(Configuration.newTheme()?R.drawable.table_loading_green:R.drawable.table_loading_green2));
    }

    @Override
    public void startBet() {
        super.startBet();
    }

    @Override
    protected void toggleVideo(boolean showVideo) {
        super.toggleVideo(showVideo);

        // The large card panel shows only when video is hidden and the small one only when it is
        // shown. setupTableBg reads mPlayer.showVideo, so it runs after super.toggleVideo.
        cardsPanel.setVisibility(showVideo ? View.INVISIBLE : View.VISIBLE);
        if( null != cardsPanelSmall )
            cardsPanelSmall.setVisibility(showVideo ? View.VISIBLE : View.INVISIBLE);

        setupTableBg();
    }
}
