package gameplay.casinomobile.controls;

import android.content.Context;
import android.widget.TextView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.FantanBetArea;
import gameplay.casinomobile.controls.trends.RowResultsPanel;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.FantanResult;
import gameplay.casinomobile.domains.messages.ClearCardMessage;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.games.FantanTypes;

import org.codehaus.jackson.node.ObjectNode;

/**
 * Fan Tan table: no cards are shown; the round's outcome (the count of the cards and its fan) shows in the result field until
 * the next round starts.
 */
public class FantanGame extends Game {

    public TextView resultField;

    public FantanGame(Context context, int tableId) {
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
        FantanResult fantan = (FantanResult) result;
        resultField.setText(getContext().getString(R.string.fantan_result, fantan.getTotalValue(), fantan.fan()));
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new FantanTypes(), tableId, 10);
    }

    @Override
    public GameResult createResult(ObjectNode object) {
        FantanResult result = new FantanResult(object.get("result").asText());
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
        return R.layout.fragment_fantan;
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
        ba = (FantanBetArea) betArea;
        setupBetArea();
    }

    @Override
    protected void setupTrendsPanel() {
        trendsPanel = (RowResultsPanel) findViewById(R.id.trends_panel);
    }
}
