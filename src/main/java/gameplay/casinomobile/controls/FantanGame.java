/*
 * Fan Tan table that fills in OutcomeGame's hooks: the game info, the Jackson result class, the
 * layout and the text shown once a result is committed.
 */
package gameplay.casinomobile.controls;

import android.content.Context;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.FantanResult;
import gameplay.casinomobile.games.FantanTypes;

/**
 * Fan Tan table: the round's outcome is the count of the cards and its fan.
 */
public class FantanGame extends OutcomeGame {

    public FantanGame(Context context, int tableId) {
        super(context, tableId);
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        // The Fan Tan bet types and this table's id make up the info the base Game reads.
        return new GameInfo(new FantanTypes(), tableId, 10);
    }

    @Override
    protected Class<FantanResult> resultClass() {
        return FantanResult.class;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fantan;
    }

    @Override
    protected String outcome(GameResult result) {
        FantanResult fantan = (FantanResult) result;
        // The cast assumes a FantanResult, which OutcomeGame.createResult builds from
        // resultClass(); both values fill the fantan_result format string.
        return getContext().getString(R.string.fantan_result, fantan.getTotalValue(), fantan.fan());
    }
}
