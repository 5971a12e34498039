package gameplay.casinomobile.controls;

import android.content.Context;
import android.widget.TextView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.TambolaBetArea;
import gameplay.casinomobile.controls.trends.RowResultsPanel;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.TambolaResult;
import gameplay.casinomobile.domains.messages.ClearCardMessage;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.games.TambolaTypes;

import org.codehaus.jackson.node.ObjectNode;

/**
 * Tambola table: no cards are shown; the round's outcome (the ball drawn) shows in the result field until
 * the next round starts.
 */
public class TambolaGame extends Game {

    public TextView resultField;

    public TambolaGame(Context context, int tableId) {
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
        TambolaResult tambola = (TambolaResult) result;
        resultField.setText(getContext().getString(R.string.tambola_result, tambola.number()));
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new TambolaTypes(), tableId, 9);
    }

    @Override
    public GameResult createResult(ObjectNode object) {
        TambolaResult result = new TambolaResult(object.get("result").asText());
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
        return R.layout.fragment_tambola;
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
        ba = (TambolaBetArea) betArea;
        setupBetArea();
    }

    @Override
    protected void setupTrendsPanel() {
        trendsPanel = (RowResultsPanel) findViewById(R.id.trends_panel);
    }
}
