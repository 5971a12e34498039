/*
 * An empty event, so its class is the whole message sent.
 */
package gameplay.casinomobile.events;

public class OpenLiveChatEvent {
}
