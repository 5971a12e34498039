package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The bet range of one bet type at a table ("betlimit"); code as in games.*Types.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetTypeLimit {
    public int table;
    public int code;
    public String name;
    public double min;
    public double max;
}
