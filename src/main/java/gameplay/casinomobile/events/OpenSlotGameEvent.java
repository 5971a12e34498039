/*
 * Event naming the provider and game ID of a slot game to open.
 */
package gameplay.casinomobile.events;

public class OpenSlotGameEvent {
    public String providerId;
    public String gameId;

    public OpenSlotGameEvent(String providerId, String gameId) {
        this.providerId = providerId;
        this.gameId = gameId;
    }

}
