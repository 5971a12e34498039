package gameplay.casinomobile.events;

/**
 * Asks for one page of bet history between two times (millis).
 */
public class SearchHistoryEvent {
    public long startTime;
    public long endTime;
    public int page;

    public SearchHistoryEvent(long startTime, long endTime, int page) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
    }
}
