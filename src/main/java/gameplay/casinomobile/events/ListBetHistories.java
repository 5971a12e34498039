package gameplay.casinomobile.events;

import gameplay.casinomobile.domains.messages.History;

/**
 * Bet histories received from the server.
 */
public class ListBetHistories {
    public History[] histories;

    public ListBetHistories(History[] histories) {
        this.histories = histories;
    }
}
