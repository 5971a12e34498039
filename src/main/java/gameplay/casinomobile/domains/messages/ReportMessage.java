package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.math.BigDecimal;

/**
 * Bet totals over a date range ("livebetstats", "minibetstats").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportMessage {
    public BigDecimal betAmount;
    public BigDecimal returnAmount;
}
