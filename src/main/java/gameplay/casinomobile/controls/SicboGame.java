/*
 * Lays out and drives a sic bo table on top of the shared dice-game base. In landscape every
 * layout hook defers to the inherited code; in portrait those hooks are skipped and the view
 * instead sizes its video, dice holder, cards panel and bet area itself when it is entered. The
 * constructor recasts the inherited bet area and desk to their sic bo types, so the layout must
 * supply those view classes. Round results are parsed from server messages into a SicboResult,
 * shown on the dice holder once committed, cleared by resetCounter and set to waiting when betting
 * stops.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.basic.SicboDices;
import gameplay.casinomobile.controls.betarea.SicboBetArea;
import gameplay.casinomobile.controls.trends.ResultsPanel;
import gameplay.casinomobile.controls.trends.RowResultsPanel;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.SicboResult;
import gameplay.casinomobile.games.SicboTypes;
import gameplay.casinomobile.utils.Configuration;

import org.codehaus.jackson.node.ObjectNode;

public class SicboGame extends GameWithDice {

    public SicboGame(Context context, int tableId) {
        super(context, tableId);

        // betArea and desk are already built by the super constructor; a layout with other view
        // classes for them throws ClassCastException here.
        ba = (SicboBetArea)betArea;
        holder = (SicboDices)desk;
    }

    /**
     * The same object as desk, held with its sic bo type so show, clear and waiting can be called
     * on it.
     */
    private SicboDices holder;
    public RelativeLayout cardsPanel;

    /**
     * Gives the height left under the time field, summary and trends panel to the dice area and
     * the bet area. For example, a 1600px view with panels of 100, 200 and 300 leaves 1000, so the
     * dice area gets (int)(1000 / 2.8) = 357 and the bet area 643. It reads measured heights,
     * which stay 0 until the views have been laid out.
     */
    private void setupPortraitLayout() {
        View timeField = findViewById(R.id.time_field);
        int panelsHeight = 0;
        panelsHeight += timeField.getHeight();
        panelsHeight += summary.getHeight();
        panelsHeight += trendsPanel.getHeight();

        int videoRemainingHeight = getHeight() - panelsHeight;
        int diceHeight = (int) (videoRemainingHeight / 2.8);

        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        // Video, placeholder and desk all take this one params object, so they share the top
        // margin just below the time field and the dice-area height.
        videoParams.topMargin = timeField.getHeight();
        videoParams.height = diceHeight;
        videoPlayer.setLayoutParams(videoParams);
        videoPlaceholder.setLayoutParams(videoParams);
        desk.setLayoutParams(videoParams);

        cardsPanel = (RelativeLayout)findViewById(R.id.cards_panel);
        RelativeLayout.LayoutParams cardsPanelParams = (RelativeLayout.LayoutParams) cardsPanel.getLayoutParams();
        cardsPanelParams.height  = diceHeight;
        cardsPanel.setLayoutParams(cardsPanelParams);

        RelativeLayout.LayoutParams betParams = (RelativeLayout.LayoutParams) betArea.getLayoutParams();
        // The bet area takes what the dice area leaves, so the two together fill the remaining
        // height exactly.
        betParams.height = videoRemainingHeight - diceHeight;
        betArea.setLayoutParams(betParams);
    }

    @Override
    public void commitSucceed(GameResult gResult) {
        super.commitSucceed(gResult);
        // Runs after the base class has handled the result, so the dice holder shows the committed
        // outcome.
        holder.show(gResult);
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new SicboTypes(), tableId, 3);
    }

    @Override
    public GameResult createResult(ObjectNode content) {

        // Table comes from this game's own info, not from the message. Jackson's get returns null
        // for a missing key, so a message without any one of these five fields throws
        // NullPointerException.
        SicboResult result = new SicboResult(content.get("result").asText());
        result.table = gameInfo.tableId;
        result.roundId = content.get("roundid").asInt();
        result.shoe = content.get("shoe").asInt();
        result.round = content.get("round").asInt();
        result.cards = content.get("cards").asText();
        return result;
    }

    @Override
    public void enter() {
        super.enter();
        if (!Configuration.landscapeOrientation()) {
            // Runs after super.enter so the inherited setup is done and the panels it measures are
            // in place.
            setupPortraitLayout();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sicbo;
    }

    @Override
    public void resetCounter() {
        // Only the dice holder is cleared; the base counter reset is not called.
        holder.clear();
    }

    @Override
    protected void resizeVideo(Boolean zoom) {
        // In portrait the inherited resizing is skipped so it cannot overwrite the sizes set by
        // setupPortraitLayout; the three hooks below follow the same rule.
        if (Configuration.landscapeOrientation()) {
            super.resizeVideo(zoom);
        }
    }

    @Override
    protected void resizeVirtualDesk(Boolean zoom) {
        if (Configuration.landscapeOrientation()) {
            super.resizeVirtualDesk(zoom);
        }
    }

    @Override
    protected void setBetAreaLayout() {
        if (Configuration.landscapeOrientation()) {
            super.setBetAreaLayout();
        } else {
            ba.initLayout(0, 0, false);
        }
    }

    @Override
    protected void set_tick_position() {
        if (Configuration.landscapeOrientation()) {
            super.set_tick_position();
        }
    }

    @Override
    protected void setupLayout() {
        if (Configuration.landscapeOrientation()) {
            super.setupLayout();
        }
    }

    @Override
    protected void setupSummary() {
        if (Configuration.landscapeOrientation()) {
            // The view under this id must have the matching class in each orientation's layout, or
            // the cast throws.
            summary = (SummaryNoHeader)findViewById(R.id.summary);
        } else {
            summary = (Summary)findViewById(R.id.summary);
        }
    }

    @Override
    protected void setupTrendsPanel() {
        if (Configuration.landscapeOrientation()) {
            trendsPanel = (ResultsPanel)findViewById(R.id.trends_panel);
        } else {
            // The trends panel view must match the orientation in the same way as the summary.
            trendsPanel = (RowResultsPanel)findViewById(R.id.trends_panel);
        }
    }

    @Override
    public void startBet() {
        super.startBet();
    }

    @Override
    public void stopBet() {
        super.stopBet();
        // Called after super.stopBet so the holder shows its waiting state once the close of
        // betting has been handled.
        holder.waiting();
    }
}
