package gameplay.casinomobile.events;

/**
 * Asks for the bet report between two times (millis).
 */
public class RetrieveReportEvent {
    public long startTime;
    public long endTime;

    public RetrieveReportEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
