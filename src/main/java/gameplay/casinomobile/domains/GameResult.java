package gameplay.casinomobile.domains;

import android.content.Context;
import android.graphics.Color;

import gameplay.casinomobile.controls.trends.algorithm.Trendable;

/**
 * A committed round of any game. Subclasses hold the round's fields (table, roundId, shoe, round,
 * result, cards) and say how it shows on the roads.
 */
public abstract class GameResult implements Trendable {

    /**
     * Queues the voice clips that call out this result.
     */
    public abstract void announceResult();

    /**
     * The colour of the pearl text's character at position (1 for the first); white unless the
     * game tells its positions apart.
     */
    public int getTextColor(Context context, int position) {
        return Color.WHITE;
    }
}
