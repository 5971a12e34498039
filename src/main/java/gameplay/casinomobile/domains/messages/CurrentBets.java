package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * The bets the player already has on the table ("currentbets").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrentBets {
    public int table;
    public ArrayList<Bet> value;
}
