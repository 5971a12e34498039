package gameplay.casinomobile.domains;

import gameplay.casinomobile.controls.trends.algorithm.Trendable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The round's fields (table, roundId, shoe, round, result, cards) of the later tables' results.
 * As it stands the result takes no part in colour trends and calls nothing out; a subclass
 * overrides what its game shows.
 */
public abstract class PlainResult extends GameResult {

    public String result;

    @JsonProperty("roundid")
    public long roundId;

    public int table;
    public String cards;

    public int shoe;
    public int round;

    public PlainResult() {
    }

    public PlainResult(String result) {
        this.result = result;
    }

    @Override
    public boolean hasUpper() {
        return false;
    }

    @Override
    public boolean hasLower() {
        return false;
    }

    @Override
    public boolean red() {
        return false;
    }

    @Override
    public boolean blue() {
        return false;
    }

    @Override
    public boolean green() {
        return false;
    }

    @Override
    public boolean equals(Trendable object) {
        return false;
    }

    @Override
    public void init() {
    }

    @Override
    public void increaseGreenCount() {
    }

    @Override
    public int greenCount() {
        return 0;
    }

    @Override
    public long roundId() {
        return roundId;
    }

    @Override
    public void announceResult() {
    }
}
