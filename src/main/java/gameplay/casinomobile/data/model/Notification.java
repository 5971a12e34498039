package gameplay.casinomobile.data.model;

/**
 * The announcement shown in the popup. text is HTML; an empty Notification has no text.
 */
public class Notification {
    public long id;

    public String text = "";

    public Notification() {
    }
}
