/*
 * Runs a Seven Up table on top of the baccarat game screen, reusing its bet area, card holders and
 * point counters. It builds game info and results from server JSON. It seeds position 1 with a
 * fixed "A7" card and value 7 at the first deal and when betting stops, then places each dealt
 * card at its position. Each bet type's touches go through its own chips pile, with two extra
 * rules for type "4", and zoomVideo enlarges the video player over its placeholder.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.ChipsPileSimple;
import gameplay.casinomobile.controls.betarea.SevenUpBetArea;
import gameplay.casinomobile.domains.Card;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.SevenUpResult;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.games.SevenUpTypes;
import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;

import org.codehaus.jackson.node.ObjectNode;

public
class SevenUpGame extends BaccaratGame
{

    public
    SevenUpGame(Context context, int tableId)
    {
        super(context, tableId);

        videoScale = 1.3f;
    }

    @Override
    protected
    GameInfo createGameInfo(int tableId)
    {
        return new GameInfo(new SevenUpTypes(), tableId, 5);
    }

    @Override
    public
    GameResult createResult(ObjectNode object)
    {
        // The result string goes to the constructor; the other fields come from the roundid, shoe,
        // round and cards keys, all of which must be present.
        SevenUpResult result = new SevenUpResult(object.get("result").asText());
        result.table = this.gameInfo.tableId;
        result.roundId = object.get("roundid").asInt();
        result.shoe = object.get("shoe").asInt();
        result.round = object.get("round").asInt();
        result.cards = object.get("cards").asText();

        return result;
    }

    @Override
    public
    void deal(DealMessage msg)
    {

        // Seeds the fixed card when no player card is placed yet, so it is shown even if stopBet
        // has not run for this round.
        if ((playerCounter.cardSize() <= 0))
        {
            playerCounter.place(1, 7, false);
            cardsHolder.place(1, "A7", false);

            if (cardsHolderSmall != null)
                cardsHolderSmall.place(1, "A7", false);
        }

        // The point counter for the message position gets the card's value; the card itself goes
        // to the main holder and, if present, the small one.
        getPointCounter(msg.pos).place(msg.pos, getCardValue(new Card(msg.card)), true);
        cardsHolder.place(msg.pos, msg.card, true);

        if (cardsHolderSmall != null)
            cardsHolderSmall.place(msg.pos, msg.card, true);
    }

    @Override
    protected
    int getLayout()
    {
        return R.layout.fragment_sevenup;
    }

    @Override
    protected
    int getTableId()
    {
        return gameInfo.tableId;
    }

    @Override
    protected
    void setupBetAreas()
    {
        // The bet area from the layout must be a SevenUpBetArea, or this cast throws.
        ba = (SevenUpBetArea) betArea;
        setupBetArea();
    }

    @Override
    protected
    void setupBetListener(final String typeName, final ImageView target)
    {
        // Each bet type gets its own chips pile, registered with the actions manager under the
        // type name.
        final ChipsPileSimple chipsPile = new ChipsPileSimple(target, ba);

        mActionsManager.registerSimple(typeName, chipsPile);

        target.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public
            boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                {
                    // Counts both placed and pending bets, so a chip still pending counts as
                    // having bet elsewhere.
                    BigDecimal total = summary.getTotalBet().add(summary.getTotalPending());
                    // Type "4" is refused once roundIndex passes 35, and also while the total is
                    // zero or less. For example, with no placed or pending bet, a tap on "4" only
                    // shows the must-bet-other toast.
                    if (gameInfo.roundIndex > 35 && typeName.equals("4"))
                    {
                        showToast(getContext().getString(R.string.super7_not_available));
                    }
                    else if (typeName.equals("4") && total.compareTo(BigDecimal.ZERO) <= 0)
                    {
                        showToast(getContext().getString(R.string.must_bet_other));
                    }
                    else
                    {
                        Log.d("Bet", "Bet on : " + typeName);

                        betOn(typeName, chipsPile);
                    }
                    // The ball highlight set on touch down is cleared on every touch up, whether
                    // or not the bet went through.
                    ba.highlight_ball("");
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    ba.highlight_ball(typeName);
                }
                // Returning true consumes every touch, so the down event keeps delivering the
                // later up event here.
                return true;
            }
        });
    }

    @Override
    public
    void stopBet()
    {
        super.stopBet();

        // Re-seeds position 1 after the base stopBet has run, so the fixed card and value 7 are
        // present for the next deal.
        playerCounter.place(1, 7, false);
        cardsHolder.place(1, "A7", false);

        if (cardsHolderSmall != null)
            cardsHolderSmall.place(1, "A7", false);
    }

    @Override
    protected
    void zoomVideo()
    {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        Space videoFrame = (Space) findViewById(R.id.video_placeholder);
        if (container == null || videoFrame == null)
            return;

        int vWidth = videoFrame.getWidth();
        int vHeight = videoFrame.getHeight();

        //Scale the width and height.
        int resizeWidth = (int) (vWidth * 1.35f);
        // The placeholder is scaled by 1.35 on both sides. For example, 400 by 300 becomes 540 by
        // 405.
        int resizeHeight = (int) (vHeight * 1.35f);

        // Shifts the player up by half the added height plus 20 dp. With 300 growing to 405, that
        // is -105/2 = -52 px (integer division) minus toPixels(20).
        int topMargin = 0 - (resizeHeight - vHeight) / 2 - Configuration.toPixels(20);
        int leftMargin = 0;

        RelativeLayout.LayoutParams layoutParams =  new RelativeLayout.LayoutParams(resizeWidth, resizeHeight);
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;

        videoPlayer.setLayoutParams(layoutParams);
    }
}
