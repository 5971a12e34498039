package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One entry of the bet history ("bethistory"): a round the player bet on; id is its bundle id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class History {
    public long id;
    public int table;
    public long time;
    public BigDecimal betAmount;
    public BigDecimal winLose;
    public String result;
    public String cards;

    /**
     * Splits one hand into its two-character card codes, e.g. "s1hk" or "s1,hk" gives
     * ["s1", "hk"]; separators other than letters and digits are skipped.
     */
    public static String[] parseCards(String cards) {
        ArrayList<String> codes = new ArrayList<String>();
        StringBuilder code = new StringBuilder();
        for (int i = 0; cards != null && i < cards.length(); i++) {
            char c = cards.charAt(i);
            if (!Character.isLetterOrDigit(c)) continue;
            code.append(c);
            if (code.length() == 2) {
                codes.add(code.toString());
                code.setLength(0);
            }
        }
        return codes.toArray(new String[codes.size()]);
    }
}
