package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.math.BigDecimal;

/**
 * One bet of a bet-history entry ("bundleresult").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BundleResult {
    public int table;
    public String type;
    public BigDecimal betAmount;
    public BigDecimal winLose;
}
