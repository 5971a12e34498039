package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.math.BigDecimal;

/**
 * A bet already placed on the table (one entry of "currentbets").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bet {
    public String type;
    public BigDecimal betAmount;
}
