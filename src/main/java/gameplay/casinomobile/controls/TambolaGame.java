/*
 * Tambola table built on OutcomeGame: it gives the bet types, result class, layout and the text of
 * a committed result.
 */
package gameplay.casinomobile.controls;

import android.content.Context;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.TambolaResult;
import gameplay.casinomobile.games.TambolaTypes;

/**
 * Tambola table: the round's outcome is the ball drawn.
 */
public class TambolaGame extends OutcomeGame {

    public TambolaGame(Context context, int tableId) {
        super(context, tableId);
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new TambolaTypes(), tableId, 9);
    }

    @Override
    protected Class<TambolaResult> resultClass() {
        // The class Jackson fills from the round's JSON in OutcomeGame.createResult.
        return TambolaResult.class;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tambola;
    }

    @Override
    protected String outcome(GameResult result) {
        TambolaResult tambola = (TambolaResult) result;
        // The cast holds for results made by that mapping.
        return getContext().getString(R.string.tambola_result, tambola.number());
    }
}
