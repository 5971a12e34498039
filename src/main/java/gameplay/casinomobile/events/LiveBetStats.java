package gameplay.casinomobile.events;

import gameplay.casinomobile.domains.messages.ReportMessage;

/**
 * Live bet statistics received from the server.
 */
public class LiveBetStats {
    public ReportMessage reportMessage;

    public LiveBetStats(ReportMessage reportMessage) {
        this.reportMessage = reportMessage;
    }
}
