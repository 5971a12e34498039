/*
 * Runs a baccarat table with a squeeze step: when the local player has a stake on either side,
 * that side's cards are shown one at a time in a CardCurlView for the user to peel. Each peel
 * arrives as an OpenCardEvent on the Otto bus; the handler reveals that card, flips the view away
 * and schedules the next. Server countdown ticks drive the flow: the first tick above the stored
 * maximum starts a sequence, and a tick at or below zero opens every card. Dealt cards stay face
 * down until revealed, and squeeze state is reset by startBet, enter and a rollback.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.BindView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.cards.CardCurlView;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.Card;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.events.OpenCardEvent;
import gameplay.casinomobile.games.BaccaratTypes;
import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class SqueezeBaccaratGame extends BaccaratGame {

    @Inject
    Bus mBus;

    @BindView(R.id.squeeze_card)
    public CardCurlView squeezeCard;

    /**
     * "b" makes the squeeze follow positions 2, 4 and 6; any other value follows 1, 3 and 5.
     */
    protected String squeezeCardType;

    /**
     * Highest tick seen in the current countdown; it drops back to 0 when the countdown ends so
     * the next countdown counts as a new start.
     */
    private int actionTimerMax = 0;
    /**
     * Squeeze stage: 0 nothing shown, 1 first card, 2 second card, 3 third card (position 5 or 6),
     * after which no further card is queued.
     */
    private int squeezeCardPos = 0;
    private boolean enableSqueeze = false;

    public SqueezeBaccaratGame(Context context, int tableId) {
        // Injection has to come before register, or mBus is still null; exit holds the matching
        // unregister.
        super(context, tableId);
        ((BaseActivity)context).inject(this);
        mBus.register(this);
        videoScale = 1.3f;
    }

    @Override
    protected void afterInitialize() {
        super.afterInitialize();
        // Both holders get the same position order so the large and small views stay in step.
        cardsHolder.setupPositionList(new ArrayList<>(Arrays.asList(3, 2, 1, 4, 5, 6)));
        if (cardsHolderSmall != null) {
            cardsHolderSmall.setupPositionList(new ArrayList<>(Arrays.asList(3, 2, 1, 4, 5, 6)));
        }
    }

    @Override
    public void commitSucceed(GameResult gResult) {
        super.commitSucceed(gResult);
        // openCard skips empty positions, so all six can be passed.
        for (int i = 1; i <= 6; i++) {
            openCard(i);
        }

        // The squeeze view is hidden at once without a flip because the result is final.
        hideSqueezeCard(0, false);
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new BaccaratTypes(), tableId, Configuration.isCommissionBaccarat(tableId) ? 21 : 401);
    }

    @Override
    public void deal(DealMessage info) {
        // Positions 1 to 3 are placed 1.8s late; later positions without delay.
        long delay = (info.pos <= 3) ?  1800 : 0;
        // In a finished round the card is placed face up at once and counted; otherwise it is
        // placed face down for a later reveal.
        if (gameInfo.status == GameInfo.FINISH) {
            cardsHolder.placeWithDelay(info.pos, info.card, 0);
            updateCardPoint(info.pos);
            if (cardsHolderSmall != null) {
                cardsHolderSmall.placeWithDelay(info.pos, info.card, 0);
            }
        } else {
            cardsHolder.placeWithDelay(info.pos, info.card, delay);
            cardsHolder.coverup(info.pos);
            if (cardsHolderSmall != null) {
                cardsHolderSmall.placeWithDelay(info.pos, info.card, delay);
                cardsHolderSmall.coverup(info.pos);
            }
        }

        // once a third card is dealt, the first four cards are revealed
        if (cardsHolder.exist(5) || cardsHolder.exist(6)) {
            for (int i = 1; i <= 4; i++)
                revealCard(i);
        }
    }

    @Override
    public void enter() {
        super.enter();

        hideSqueezeCard(0, false);
        enableSqueeze = false;
    }

    @Override
    public void exit() {
        super.exit();
        if (squeezeCard != null) {
            squeezeCard.exit();
        }
        squeezeCard = null;
        // Stops bus events reaching this view once it has exited.
        mBus.unregister(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_squeeze_baccarat;
    }

    @Override
    public int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    /**
     * With flip, the flip animation starts at once; hiding is always posted, so even a 0 delay
     * hides on a later message-loop pass and is skipped if the game exited meanwhile.
     */
    protected void hideSqueezeCard(long delay, final boolean flip) {
        if (flip) squeezeCard.autoFlip();
        postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isGameExit) {
                                squeezeCard.setVisibility(GONE);
                            }
                        }
                    }
                , delay);
    }

    /**
     * placedAmount("1") is read as the banker stake and "2" as the player stake. Squeezing is on
     * if either is above zero; type "b" needs the banker stake strictly larger, so a tie goes to
     * "p". For example, banker 0 and player 50 gives "p".
     */
    protected boolean isEnableSqueeze() {
        BigDecimal bankerAmount = mActionsManager.placedAmount("1");
        BigDecimal playerAmount = mActionsManager.placedAmount("2");

        if (bankerAmount.compareTo(BigDecimal.ZERO) > 0 || playerAmount.compareTo(BigDecimal.ZERO) > 0) {
            squeezeCardType = bankerAmount.compareTo(playerAmount) > 0 ? "b" : "p";
            return true;
        }

        return false;
    }

    protected void nextSqueezeCard() {
        // Trace for type "b": stage 0 with no card at 6 gives index 2 and stage 1; the next call
        // gives index 4 and stage 2. Once position 6 exists the call jumps to index 6 and stage 3,
        // ending the sequence. At stage 2 with no third card the index stays 0.
        if (squeezeCardPos < 3) {
            int squeezeIndex = 0;

            if (squeezeCardType == "b" && cardsHolder.exist(6)) {
                squeezeIndex = 6;
                squeezeCardPos = 3;
            } else if (squeezeCardType == "p" && cardsHolder.exist(5)) {
                squeezeIndex = 5;
                squeezeCardPos = 3;
            } else {
                if (squeezeCardPos == 0) {
                    squeezeIndex = squeezeCardType == "b" ?  2 : 1;
                    squeezeCardPos = 1;
                } else if (squeezeCardPos == 1) {
                    squeezeIndex = squeezeCardType == "b" ?  4 : 3;
                    squeezeCardPos = 2;
                }
            }

            final int finalIndex = squeezeIndex;
            long delay = 0;
            // The second card waits 1.2s before it is shown.
            if (squeezeCardPos == 2) {
                delay = 1200;
            }

            postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showSqueezeCard(finalIndex);
                            }
                        }
                    , delay);
        }
    }

    protected void openCard(int pos) {
        if (!cardsHolder.exist(pos)) return;

        long delay = 1500;

        // The side being squeezed is opened 1.5s late and the other side at once; for type "b",
        // positions 2, 4 and 6 wait and 1, 3 and 5 open immediately.
        if (pos == 2 || pos == 4 || pos == 6) {
            delay = squeezeCardType == "b" ? 1500 : 0;
        } else {
            delay = squeezeCardType == "b" ? 0 : 1500;
        }
        final int finalPos = pos;
        postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            revealCard(finalPos);
                        }
                    }
                , delay);
    }

    @Subscribe
    public void openCardEvent(OpenCardEvent event) {
        // The peeled card opens in the holders first, then the curl view flips and hides after 1s
        // while the next card is queued.
        revealCard(event.pos);
        hideSqueezeCard(1000, true);
        if (enableSqueeze) {
        }

        nextSqueezeCard();
    }

    protected void revealCard(int pos) {
        // Stops once the game has exited or the position is empty; the small holder is opened only
        // if it also has the card.
        if (isGameExit || !cardsHolder.exist(pos)) return;

        cardsHolder.open(pos);
        updateCardPoint(pos);

        if (cardsHolderSmall != null && cardsHolderSmall.exist(pos)) {
            cardsHolderSmall.open(pos);
        }
    }

    @Override
    public void showActiondown(Message notification) {
        // A tick above the stored maximum marks a new countdown. For example, ticks 15, 14 … 0: 15
        // sets the maximum, resets the countdown and decides squeezing; the lower ticks only count
        // down; 0 ends it.
        int serverTick = notification.content.get("tick").getIntValue();

        if (serverTick > actionTimerMax) {
            actionTimerMax = serverTick;
            countdown.setMaximum(actionTimerMax);
            countdown.reset();
            countdown.setVisibility(View.VISIBLE);
            enableSqueeze = isEnableSqueeze();
            if (enableSqueeze) {
                nextSqueezeCard();
            }
        }

        countdown.tick(serverTick);

        // At the end of the countdown every dealt card is opened and the squeeze view is flipped
        // away, even if the user did not peel.
        if (serverTick <= 0) {
            actionTimerMax = 0;
            enableSqueeze = false;

            for (int i = 1; i <= 6; i++) {
                openCard(i);
            }
            hideSqueezeCard(1000, true);
            countdown.setVisibility(View.GONE);
        }
    }

    protected void showSqueezeCard(int pos) {
        // Ignored unless squeezing is on and the card exists, which also drops delayed calls that
        // land after squeezing ended.
        if (isGameExit || !cardsHolder.exist(pos) || !enableSqueeze) return;

        // The card code's first character is the suit and the second the rank, with "t" written as
        // "10"; for example "HT" gives "full_card_large_10h".
        String cardCode = cardsHolder.getCardCode(pos).toLowerCase();
        String suit = String.valueOf(cardCode.charAt(0));
        String rank = String.valueOf(cardCode.charAt(1));

        rank = rank.equals("t") ? "10" : rank;
        String imageName = String.format("full_card_large_%s%s", rank, suit);
        int imageID = getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());

        squeezeCard.setCurlView(imageID, pos);
        squeezeCard.SetCurlSpeed(20);
        squeezeCard.SetInitialEdgeOffset(0);
        squeezeCard.reset();
        squeezeCard.setVisibility(VISIBLE);
    }

    @Override
    public void squeezeRollbackSucceed(Message notification) {
        showToast("Error in card dealing, resetting now...");

        int from = notification.content.get("pos").getIntValue();
        // A position of 0 or less clears from position 1; otherwise from the next position, so 3
        // removes cards 4 to 6 and their points.
        from = (from <= 0) ? 1 : (from + 1);

        for (int i = from; i <= 6; i++) {
            getPointCounter(i).remove(i);
            cardsHolder.remove(i);
            if (cardsHolderSmall != null) {
                cardsHolderSmall.remove(i);
            }
        }

        // The squeeze sequence restarts from its first stage for the re-dealt cards.
        squeezeCardPos = 0;
        hideSqueezeCard(0, false);
    }

    @Override
    public void startBet() {
        super.startBet();
        // The countdown maximum comes from the current game's tick.
        countdown.setMaximum(mPlayer.currentGame.tick);
        countdown.reset();

        squeezeCardPos = 0;
        // An empty type falls to the non-"b" branches until isEnableSqueeze sets it.
        squeezeCardType = "";
        hideSqueezeCard(0, false);
        enableSqueeze = false;
    }

    protected void updateCardPoint(int pos) {
        String cardStr = cardsHolder.getCardCode(pos);

        // An empty card code adds no point.
        if (!cardStr.equals("")) {
            getPointCounter(pos).place(pos, getCardValue(new Card(cardStr)), false);
        }
    }

    @Override
    protected void zoomVideo() {
        LinearLayout container = (LinearLayout)findViewById(R.id.container);
        Space videoPlaceholder = (Space)findViewById(R.id.video_placeholder);
        if (container == null || videoPlaceholder == null) return;

        // The video is drawn 1.35 times the placeholder size and moved up by half the extra height
        // plus 20dp. For example, a 1000x600 placeholder gives 1350x810 with top margin -105 minus
        // 20dp in pixels.
        int videoWidth = (int)(videoPlaceholder.getWidth() * 1.35f);
        int videoHeight = (int)(videoPlaceholder.getHeight() * 1.35f);

        int videoTop = -(videoHeight - videoPlaceholder.getHeight()) / 2 - Configuration.toPixels(20);
        int videoLeft = 0;

        RelativeLayout.LayoutParams lpVideo = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        lpVideo.topMargin = videoTop;
        lpVideo.leftMargin = videoLeft;
        videoPlayer.setLayoutParams(lpVideo);
    }
}
