package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.math.BigDecimal;

/**
 * What the player won on the last round ("reward").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardMessage {
    public int table;
    public BigDecimal reward;
}
