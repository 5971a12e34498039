/*
 * Drives a two-hand card table: each DealMessage goes to the point counter chosen by position (1
 * picks dragonCounter, any other value picks tigerCounter), to cardsHolder and, when present, to
 * cardsHolderSmall, and each ClearCardMessage removes from the same places. enter arranges the
 * screen by orientation, then sets the table and video loading backgrounds. toggleVideo swaps
 * which cards panel is visible and reapplies the table background. Bets placed by touch and rebets
 * are both refused for types "4" to "7" once gameInfo.roundIndex is above 40. The two small views
 * are not bound by annotation, so every use checks them for null.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.BindView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.basic.PointCounter;
import gameplay.casinomobile.controls.betarea.ActionsManager;
import gameplay.casinomobile.controls.betarea.ChipsPileSimple;
import gameplay.casinomobile.controls.betarea.DragonTigerBetArea;
import gameplay.casinomobile.controls.cards.FullCardsHolder;
import gameplay.casinomobile.controls.cards.SmallFullCardsHolder;
import gameplay.casinomobile.domains.Card;
import gameplay.casinomobile.domains.DragonTigerResult;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.messages.ClearCardMessage;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.games.DragonTigerTypes;
import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;

import org.codehaus.jackson.node.ObjectNode;

public class DragonTigerGame extends Game {

    @BindView(R.id.dragon_counter)
    public PointCounter dragonCounter;
    @BindView(R.id.tiger_counter)
    public PointCounter tigerCounter;
    @BindView(R.id.cards_panel)
    public RelativeLayout cardsPanel;
    /**
     * Looked up by id in afterInitialize rather than bound, so it stays null when the inflated
     * layout has no cards_panel_small.
     */
    public RelativeLayout cardsPanelSmall;
    @BindView(R.id.cards_holder)
    public FullCardsHolder cardsHolder;
    /**
     * Filled from cards_holder_small in afterInitialize and may be null; deal, clearCard and
     * resetCounter skip it in that case.
     */
    public SmallFullCardsHolder cardsHolderSmall;

    public DragonTigerGame(Context context, int tableId) {
        super(context, tableId);
    }

    /**
     * Only 1 maps to dragonCounter; 0, 2 or any other value returns tigerCounter.
     */
    private PointCounter getPointCounter(int type) {
        if (1 == type)
            return dragonCounter;
        else
            return tigerCounter;
    }

    /**
     * The placeholder is only touched in landscape and only if the layout has it; with video on,
     * the drawable name comes from the table id, so table 5 looks up "table_background_5", and
     * getIdentifier yields 0 when no drawable has that name.
     */
    private void setupTableBg() {
        ImageView tableBackgroundPlaceholder = (ImageView)findViewById(R.id.table_background_placeholder);
        if (tableBackgroundPlaceholder != null && Configuration.landscapeOrientation()) {

            if (mPlayer.showVideo)
            {
                String key = "table_background_" + this.gameInfo.tableId;
                int id = this.getResources().getIdentifier(key, "drawable",
                        getContext().getPackageName());
                tableBackgroundPlaceholder.setBackgroundResource(id);
            }
            else
            {
                int id = this.getResources().getIdentifier(Configuration.newTheme() ? "table_bg_dt" : "table_bg_dt2", "drawable",
                        getContext().getPackageName());
                tableBackgroundPlaceholder.setBackgroundResource(id);
            }
        }
        if (Configuration.landscapeOrientation())
        {
            // cardsPanel gets a background in both orientations; with the old theme both branches
            // use table_background_red2, and only the new theme picks a wide variant in portrait.
            cardsPanel.setBackgroundDrawable(getResources().getDrawable(Configuration.newTheme() ? R.drawable.table_background_red : R.drawable.table_background_red2));
        }
        else
        {
            cardsPanel.setBackgroundDrawable(getResources().getDrawable(Configuration.newTheme() ? R.drawable.table_background_wide_red : R.drawable.table_background_red2));
        }
    }

    /**
     * Refuses a rebet only when all three hold: round index 41 or more, type "4" to "7", and an
     * amount strictly above zero; a zero amount passes even for those types. A refusal also shows
     * the odd_even_not_available toast.
     */
    @Override
    protected boolean additionRebetActionValidation(ActionsManager.SingleAction action) {
        boolean isValid = true;
        String type = action.type;
        if (gameInfo.roundIndex > 40 && (type.equals("4") || type.equals("5") || type.equals("6") || type.equals("7")) && action.amount.compareTo(BigDecimal.ZERO) > 0){
            isValid = false;
            showToast(this.getContext().getString(R.string.odd_even_not_available));
        }
        return isValid;
    }

    @Override
    protected void afterInitialize() {
        // Both counters share one DragonTigerCalculator instance.
        tigerCounter.calculator = dragonCounter.calculator = new PointCounter.DragonTigerCalculator();
        cardsPanelSmall = (RelativeLayout) findViewById(R.id.cards_panel_small);
        cardsHolderSmall = (SmallFullCardsHolder)findViewById(R.id.cards_holder_small);
    }

    @Override
    public void clearCard(ClearCardMessage message) {
        // message.value both selects the counter and is the position passed to remove on the
        // counter and on both holders.
        getPointCounter(message.value).remove(message.value);
        cardsHolder.remove(message.value);
        if (cardsHolderSmall != null) {
            cardsHolderSmall.remove(message.value);
        }
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new DragonTigerTypes(), tableId, 2);
    }

    /**
     * Copies result, roundid, shoe, round and cards from the message; Jackson's get returns null
     * for an absent field, so a missing key makes the following asText or asInt call throw
     * NullPointerException.
     */
    @Override
    public GameResult createResult(ObjectNode object) {
        DragonTigerResult result = new DragonTigerResult(object.get("result").asText());

        result.table = gameInfo.tableId;
        result.roundId = object.get("roundid").asInt();
        result.shoe = object.get("shoe").asInt();
        result.round = object.get("round").asInt();
        result.cards = object.get("cards").asText();
        return result;
    }

    @Override
    public void deal(DealMessage message) {
        // The counter is given the card's numeric value from Card.getValue, while the holders get
        // the raw card from the message.
        getPointCounter(message.pos).place(message.pos, new Card(message.card).getValue(), true);
        cardsHolder.place(message.pos, message.card, true);
        if (cardsHolderSmall != null) {
            cardsHolderSmall.place(message.pos, message.card, true);
        }
    }

    @Override
    public void enter() {
        // super.enter runs first; setupPortraitLayout reads view heights, which are 0 until the
        // views have been laid out.
        super.enter();
        if (Configuration.landscapeOrientation()) {
            zoomVideo();
        }
        else{
            setupPortraitLayout();
        }
        setupTableBg();
        setupVideoBackground();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_dragontiger;
    }

    @Override
    public void init() {
        super.init();
        // Counters and holders are cleared after the base init.
        resetCounter();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Every layout pass calls ba.initLayout with 0, 0 and false.
            super.onLayout(changed, l, t, r, b);
        int areaWidth = 0, areaHeight = 0;
        ba.initLayout(areaWidth, areaHeight, false);
    }

    @Override
    public void resetCounter() {
        dragonCounter.reset();
        tigerCounter.reset();
        cardsHolder.reset();
        if (cardsHolderSmall != null) {
            cardsHolderSmall.reset();
        }
    }

    @Override
    protected void setupBetAreas() {
        // betArea is cast, so a layout whose bet area is another type throws ClassCastException
        // here.
        ba = (DragonTigerBetArea)betArea;
        setupBetArea();
    }

    @Override
    protected void setupBetListener(final String typeName, ImageView button) {
        // Each button gets its own ChipsPileSimple, registered under typeName so mActionsManager
        // can find the pile for that type.
        final ChipsPileSimple chipsPile = new ChipsPileSimple(button, ba);
        mActionsManager.registerSimple(typeName, chipsPile);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On release the round check runs, unlike the rebet check, without looking at any
                // amount; the highlight is then cleared with "" whether or not the bet went
                // through. Pressing down highlights typeName. Returning true consumes the touch,
                // which is what lets the release arrive.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (gameInfo.roundIndex > 40 && (typeName.equals("4") || typeName.equals("5") || typeName.equals("6") || typeName.equals("7"))){
                        showToast(DragonTigerGame.this.getContext().getString(R.string.odd_even_not_available));
                    }
                    else {
                        Log.d("Bet", "Bet on : " + typeName);
                        betOn(typeName, chipsPile);
                    }
                    ba.highlight_ball("");
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ba.highlight_ball(typeName);
                }
                return true;
            }
        });
    }

    protected void setupPortraitLayout() {
        View  timeField = findViewById(R.id.time_field);;

        // The height left under summary, trends and time field is split 40/60. For leftover 1000:
        // videoHeight = 400 for video and cards, and the bet area gets 600. Video and cards panel
        // each get videoHeight plus the time field height.
        int top = summary.getHeight() + trendsPanel.getHeight() + timeField.getHeight();
        int leftoverHeight = this.getHeight() - top;
        // The int cast truncates: leftover 1001 gives 400.4, so videoHeight is 400 and the bet
        // area gets 601, and no pixel is lost.
        int videoHeight = (int)(leftoverHeight / 2.5);
        int betAreaHeight = leftoverHeight - videoHeight;

        RelativeLayout.LayoutParams videoLayout = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        videoLayout.height = videoHeight + timeField.getHeight();

        Space videoPlaceholder = (Space)findViewById(R.id.video_placeholder);

        // The placeholder is optional; when present it receives the same LayoutParams object that
        // videoPlayer gets below.
        if (videoPlaceholder != null)
        {
            videoPlaceholder.setLayoutParams(videoLayout);
        }
        {
            // The viewport is enlarged by 1.2. For width 500 and h 400 it becomes 600 by 480.
            float ratio = 1.2f;
            int w = videoPlayer.getWidth();
            int h = videoHeight;
            videoPlayer.setViewport(0, 0, (int)(w * ratio), (int)(h * ratio));
        }
        videoPlayer.setLayoutParams(videoLayout);

        RelativeLayout.LayoutParams cardPanelLayout = (RelativeLayout.LayoutParams) cardsPanel.getLayoutParams();
        cardPanelLayout.height = videoHeight + timeField.getHeight();
        cardsPanel.setLayoutParams(cardPanelLayout);

        RelativeLayout.LayoutParams betareaLayout = (RelativeLayout.LayoutParams) betArea.getLayoutParams();
        betareaLayout.height = betAreaHeight;
        betArea.setLayoutParams(betareaLayout);
        // The holder is sized from videoHeight alone, without the time field height added to the
        // panel.
        cardsHolder.setup(videoHeight);
    }

    protected void setupVideoBackground() {
        videoPlayer.updateLoadingBackground(this.getResources().getDrawable(Configuration.newTheme() ? R.drawable.table_loading_red : R.drawable.table_loading_red2));
    }

    @Override
    public void startBet() {
        super.startBet();
    }

    @Override
    protected void toggleVideo(boolean visibility) {
        super.toggleVideo(visibility);
        // true hides cardsPanel with INVISIBLE, which keeps its space, and shows cardsPanelSmall;
        // false does the reverse. setupTableBg then reruns because its choice depends on
        // mPlayer.showVideo.
        cardsPanel.setVisibility(visibility ? View.INVISIBLE : View.VISIBLE);
        if (cardsPanelSmall != null) {
            cardsPanelSmall.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }
        setupTableBg();
    }
}
