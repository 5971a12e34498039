/*
 * Immutable event carrying the chosen limit ID and the table it applies to.
 */
package gameplay.casinomobile.events;

public class LimitSelectedEvent {
    public final long limitID;
    public final int tableID;
    public LimitSelectedEvent(long limitID, int tableID) {
        this.limitID = limitID;
        this.tableID = tableID;
    }

}
