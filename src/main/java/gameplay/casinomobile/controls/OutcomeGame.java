package gameplay.casinomobile.controls;

import android.content.Context;
import android.widget.TextView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.BetAreaOptimize;
import gameplay.casinomobile.controls.trends.RowResultsPanel;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.messages.ClearCardMessage;
import gameplay.casinomobile.domains.messages.DealMessage;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

/**
 * A table that deals no cards (roulette, tambola, fan tan): the round's outcome shows in the
 * result field until the next round starts.
 */
public abstract class OutcomeGame extends Game {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public TextView resultField;

    public OutcomeGame(Context context, int tableId) {
        super(context, tableId);
    }

    /** The outcome's text in the result field. */
    protected abstract String outcome(GameResult result);

    /** The table's result class; its fields are named as the round's (roundid by @JsonProperty). */
    protected abstract Class<? extends GameResult> resultClass();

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
        resultField.setText(outcome(result));
    }


    /**
     * A new resultClass() holding the round's fields (result, roundid, shoe, round, cards) and the
     * table's id.
     */
    @Override
    public GameResult createResult(ObjectNode object) {
        ObjectNode round = JsonNodeFactory.instance.objectNode();
        round.putAll(object);
        round.put("table", gameInfo.tableId);
        try {
            return MAPPER.readValue(round, resultClass());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void deal(DealMessage message) {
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
        ba = (BetAreaOptimize) betArea;
        setupBetArea();
    }

    @Override
    protected void setupTrendsPanel() {
        trendsPanel = (RowResultsPanel) findViewById(R.id.trends_panel);
    }
}
