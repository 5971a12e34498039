package gameplay.casinomobile.controls;

import android.content.Context;
import android.widget.TextView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.RouletteBetArea;
import gameplay.casinomobile.controls.trends.RowResultsPanel;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.RouletteResult;
import gameplay.casinomobile.domains.messages.ClearCardMessage;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.games.RouletteTypes;

import org.codehaus.jackson.node.ObjectNode;

/**
 * Roulette table: no cards are shown; the round's outcome (the winning number) shows in the result field until
 * the next round starts.
 */
public class RouletteGame extends Game {

    public TextView resultField;

    public RouletteGame(Context context, int tableId) {
        super(context, tableId);
    }

    @Override
    protected void afterInitialize() {
        resultField = (TextView) findViewById(R.id.result_field);
    }

    @Override
    public void clearCard(ClearCardMessage message) {
    }

    @Override
    public void commitSucceed(GameResult result) {
        super.commitSucceed(result);
        RouletteResult roulette = (RouletteResult) result;
        resultField.setText(getContext().getString(R.string.roulette_result, roulette.number()));
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new RouletteTypes(), tableId, 4);
    }

    @Override
    public GameResult createResult(ObjectNode object) {
        RouletteResult result = new RouletteResult(object.get("result").asText());
        result.table = gameInfo.tableId;
        result.roundId = object.get("roundid").asInt();
        result.shoe = object.get("shoe").asInt();
        result.round = object.get("round").asInt();
        result.cards = object.get("cards").asText();
        return result;
    }

    @Override
    public void deal(DealMessage message) {
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_roulette;
    }

    @Override
    public void init() {
        super.init();
        resetCounter();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ba.initLayout(0, 0, false);
    }

    @Override
    public void resetCounter() {
        resultField.setText("");
    }

    @Override
    protected void setupBetAreas() {
        ba = (RouletteBetArea) betArea;
        setupBetArea();
    }

    @Override
    protected void setupTrendsPanel() {
        trendsPanel = (RowResultsPanel) findViewById(R.id.trends_panel);
    }
}
