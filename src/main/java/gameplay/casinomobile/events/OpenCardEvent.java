package gameplay.casinomobile.events;

/**
 * A squeezed card at a position was opened.
 */
public class OpenCardEvent {
    public int pos;

    public OpenCardEvent(int pos) {
        this.pos = pos;
    }
}
