/*
 * Lobby table row read from JSON; any field the class does not declare is ignored.
 */
package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A table of the lobby ("showlobby").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableInfo {
    public int id;
    public String gameName;
    public int displayStatus;
    public String dealerName;
    public String dealerPhoto;
}
