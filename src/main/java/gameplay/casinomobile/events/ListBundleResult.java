package gameplay.casinomobile.events;

import gameplay.casinomobile.domains.messages.BundleResult;

/**
 * Bundle results received from the server.
 */
public class ListBundleResult {
    public BundleResult[] results;

    public ListBundleResult(BundleResult[] results) {
        this.results = results;
    }
}
