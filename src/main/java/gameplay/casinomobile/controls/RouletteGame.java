/*
 * Roulette table that supplies OutcomeGame's hooks: bet types and table id, the result class
 * Jackson fills, the layout and the outcome text.
 */
package gameplay.casinomobile.controls;

import android.content.Context;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.RouletteResult;
import gameplay.casinomobile.games.RouletteTypes;

/**
 * Roulette table: the round's outcome is the winning number.
 */
public class RouletteGame extends OutcomeGame {

    public RouletteGame(Context context, int tableId) {
        super(context, tableId);
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new RouletteTypes(), tableId, 4);
    }

    @Override
    protected Class<RouletteResult> resultClass() {
        // OutcomeGame.createResult maps the round's JSON onto this class, ignoring fields it
        // lacks.
        return RouletteResult.class;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_roulette;
    }

    @Override
    protected String outcome(GameResult result) {
        RouletteResult roulette = (RouletteResult) result;
        // The cast relies on results coming from that mapping; a different GameResult would throw
        // ClassCastException.
        return getContext().getString(R.string.roulette_result, roulette.number());
    }
}
