package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * The cards already on the table ("cards").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardsMessage {
    public int table;
    public ArrayList<DealMessage> value;
}
