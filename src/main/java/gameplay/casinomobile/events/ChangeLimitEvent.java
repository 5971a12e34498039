package gameplay.casinomobile.events;

import gameplay.casinomobile.domains.Limit;

/**
 * A limit chosen for a table.
 */
public class ChangeLimitEvent {
    public int tableID;
    public Limit limit;

    public ChangeLimitEvent(int tableID, Limit limit) {
        this.tableID = tableID;
        this.limit = limit;
    }
}
