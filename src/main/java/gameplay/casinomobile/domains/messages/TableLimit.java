/*
 * Lists the limits one table offers and finds one of them by id.
 */
package gameplay.casinomobile.domains.messages;

import gameplay.casinomobile.domains.Limit;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * The limits a table offers ("limits").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableLimit {
    public int table;
    public List<Limit> limits;

    public Limit find(long id) {
        // Gives null when the list is null or when no limit has that id. With duplicate ids, the
        // first limit in list order is returned.
        if (limits == null) return null;
        for (Limit limit : limits) {
            if (limit.id == id) return limit;
        }
        return null;
    }
}
