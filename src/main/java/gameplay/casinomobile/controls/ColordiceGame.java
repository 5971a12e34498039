/*
 * Runs a colour dice table on top of GameWithDice. Results are built from JSON nodes;
 * commitSucceed shows each result on the dice holder, stopBet puts the holder into waiting, and
 * resetCounter clears it. In landscape the base layout, video, desk and tick steps run as usual.
 * In portrait they are skipped, the bet area is initialised with zeros, and enter sizes the views
 * by hand. The summary and trends panel are cast to different types in each orientation.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.basic.ColordiceDices;
import gameplay.casinomobile.controls.betarea.ColordiceBetArea;
import gameplay.casinomobile.controls.trends.ResultsPanel;
import gameplay.casinomobile.controls.trends.RowResultsPanel;
import gameplay.casinomobile.domains.ColordiceResult;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.games.ColordiceTypes;
import gameplay.casinomobile.utils.Configuration;

import org.codehaus.jackson.node.ObjectNode;

public class ColordiceGame  extends GameWithDice {
    public RelativeLayout cardsPanel;
    private ColordiceDices holder;

    public ColordiceGame(Context context, int tableId) {
        super(context, tableId);
        // betArea and desk are read here, so the superclass constructor must already have set
        // them.
        ba = (ColordiceBetArea)betArea;
        holder = (ColordiceDices)desk;
    }

    @Override
    public void commitSucceed(GameResult result) {
        super.commitSucceed(result);

        holder.show(result);
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new ColordiceTypes(), tableId, 7);
    }

    @Override
    public GameResult createResult(ObjectNode object) {
        // The cards text goes to the constructor and is also stored in cards, while result is set
        // separately from its own key.
        ColordiceResult result = new ColordiceResult(object.get("cards").asText());
        result.table = gameInfo.tableId;
        result.roundId = object.get("roundid").asInt();
        result.shoe = object.get("shoe").asInt();
        result.round = object.get("round").asInt();
        result.result = object.get("result").asText();
        result.cards = object.get("cards").asText();
        return result;
    }

    @Override
    public void enter() {
        super.enter();
        // Only portrait needs manual sizing, because the landscape steps are left to the base
        // class.
        if( !Configuration.landscapeOrientation() )
            setupPortraitLayout();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_colordice;
    }

    @Override
    public void resetCounter() {
        holder.clear();
    }

    @Override
    protected void resizeVideo(Boolean fullscreen) {
        if( Configuration.landscapeOrientation() )
            super.resizeVideo(fullscreen);
    }

    @Override
    protected void resizeVirtualDesk(Boolean fullscreen) {
        if( Configuration.landscapeOrientation() )
            super.resizeVirtualDesk(fullscreen);
    }

    @Override
    protected void setBetAreaLayout() {
        // In portrait the base bet area layout is replaced by a zero-argument initialisation.
        if( Configuration.landscapeOrientation() )
            super.setBetAreaLayout();
        else
            ba.initLayout(0, 0, false);
    }

    @Override
    protected void set_tick_position() {
        if( Configuration.landscapeOrientation() ) super.set_tick_position();
    }

    @Override
    protected void setupLayout() {
        if( Configuration.landscapeOrientation() ) super.setupLayout();
    }

    @Override
    protected void setupSummary() {
        // The orientation picks the cast type, so the layout for each orientation must hold a
        // matching summary view, or the cast throws.
        if( Configuration.landscapeOrientation() )
            summary = (SummaryNoHeader)findViewById(R.id.summary);
        else
            summary = (Summary)findViewById(R.id.summary);
    }

    @Override
    protected void setupTrendsPanel() {
        if( Configuration.landscapeOrientation() )
            trendsPanel = (ResultsPanel)findViewById(R.id.trends_panel);
        else
            trendsPanel = (RowResultsPanel)findViewById(R.id.trends_panel);
    }

    @Override
    public void startBet() {
        super.startBet();
    }

    @Override
    public void stopBet() {
        super.stopBet();
        holder.waiting();
    }

    private void setupPortraitLayout()
    {
        int heightUsed = 0;

        View counter = this.findViewById(R.id.time_field);
        heightUsed += counter.getHeight();

        heightUsed += summary.getHeight();
        heightUsed += trendsPanel.getHeight();

        int betAreaHeight = this.getHeight() - heightUsed;
        // Example: a 1600-pixel view with 100 + 200 + 300 used leaves 1000; the video area gets
        // 357 (1000 / 2.8, truncated) and the bet area 643.
        int videoAreaHeight = (int)(betAreaHeight / 2.8);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)videoPlayer.getLayoutParams();
        // The top margin places the video below the timer row. The one params object is set on the
        // player, the placeholder and the desk, so all three share its size.
        lp.topMargin = counter.getHeight();
        lp.height = videoAreaHeight;
        videoPlayer.setLayoutParams(lp);
        videoPlaceholder.setLayoutParams(lp);
        desk.setLayoutParams(lp);

        // cardsPanel is only assigned here, so it stays null in landscape.
        cardsPanel = (RelativeLayout)findViewById(R.id.cards_panel);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)cardsPanel.getLayoutParams();
        lp2.height = videoAreaHeight;
        cardsPanel.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)betArea.getLayoutParams();
        // The bet area takes what remains after the video area.
        lp1.height = betAreaHeight - videoAreaHeight;
        betArea.setLayoutParams(lp1);
    }
}
