package gameplay.casinomobile.events;

/**
 * A table picked in the lobby or the table jump.
 */
public class TableSelectedEvent {
    public int tableId;

    public TableSelectedEvent(int tableId) {
        this.tableId = tableId;
    }
}
