package gameplay.casinomobile.events;

import android.os.Bundle;

/**
 * A route to open, with optional arguments.
 */
public class RouteEvent {
    public String uri;
    public Bundle args;

    public RouteEvent(String uri) {
        this.uri = uri;
    }

    public RouteEvent(String uri, Bundle args) {
        this.uri = uri;
        this.args = args;
    }
}
