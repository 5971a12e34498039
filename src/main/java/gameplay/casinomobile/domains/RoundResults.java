package gameplay.casinomobile.domains;

import gameplay.casinomobile.controls.trends.algorithm.Trendable;

import java.util.ArrayList;

/**
 * The results of one table, in the order the roads draw them.
 */
public class RoundResults<T extends Trendable> {
    public int table;
    public ArrayList<T> value = new ArrayList<T>();

    public void add(T result) {
        value.add(result);
    }

    public void head(T result) {
        value.add(0, result);
    }

    public void clear() {
        value.clear();
    }

    /**
     * Replaces the result of the same round; returns its index, or -1 when the round is not here.
     */
    public int findAndReplace(T result) {
        for (int i = 0; i < value.size(); i++) {
            if (value.get(i).roundId() == result.roundId()) {
                value.set(i, result);
                return i;
            }
        }
        return -1;
    }
}
