package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A card dealt to a position ("deal").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DealMessage {
    public int table;
    public int pos;
    public String card;
}
