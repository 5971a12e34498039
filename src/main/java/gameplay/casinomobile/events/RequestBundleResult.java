package gameplay.casinomobile.events;

import gameplay.casinomobile.domains.messages.History;

/**
 * Asks for the bundle result of one history row.
 */
public class RequestBundleResult {
    public History mHistory;

    public RequestBundleResult(History history) {
        this.mHistory = history;
    }
}
