package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A card taken back from a position ("clear"); value is the position.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClearCardMessage {
    public int table;
    public int value;
}
