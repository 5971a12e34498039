package gameplay.casinomobile.controls.trends.algorithm;

import android.content.Context;

/**
 * One round as the roads see it: red (banker/dragon), blue (player/tiger) or green (tie), with
 * the pair dots and the label of the pearl road.
 */
public interface Trendable {

    void init();

    void increaseGreenCount();

    int greenCount();

    boolean red();

    boolean blue();

    boolean green();

    boolean equals(Trendable another);

    boolean hasUpper();

    boolean hasLower();

    long roundId();

    String pearlText(Context context);
}
