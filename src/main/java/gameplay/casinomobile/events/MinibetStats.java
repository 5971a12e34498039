package gameplay.casinomobile.events;

import gameplay.casinomobile.domains.messages.ReportMessage;

/**
 * Mini-game bet statistics received from the server.
 */
public class MinibetStats {
    public ReportMessage reportMessage;

    public MinibetStats(ReportMessage reportMessage) {
        this.reportMessage = reportMessage;
    }
}
