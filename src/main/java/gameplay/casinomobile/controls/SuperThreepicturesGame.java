package gameplay.casinomobile.controls;

import android.content.Context;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.basic.PointCounter;
import gameplay.casinomobile.controls.betarea.SuperThreepicturesBetArea;
import gameplay.casinomobile.domains.Card;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.games.SuperThreepicturesTypes;

/**
 * Super Three Pictures: baccarat's banker and player hands, scored as pictures plus points
 * (PointCounter.SuperThreepicturesPointCalculator); the results are baccarat's.
 */
public class SuperThreepicturesGame extends BaccaratGame {

    public SuperThreepicturesGame(Context context, int tableId) {
        super(context, tableId);
    }

    @Override
    protected void afterInitialize() {
        super.afterInitialize();
        bankerCounter.calculator = playerCounter.calculator = new PointCounter.SuperThreepicturesPointCalculator();
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new SuperThreepicturesTypes(), tableId, 11);
    }

    /**
     * The calculator needs the full rank: J, Q and K are pictures.
     */
    @Override
    protected int getCardValue(Card card) {
        return card.getValue();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_super_threepicture;
    }

    @Override
    protected void setupBetAreas() {
        ba = (SuperThreepicturesBetArea) betArea;
        setupBetArea();
    }
}
