package gameplay.casinomobile.navigation;

/**
 * A fragment that may take the back press before Router pops the back stack.
 */
public interface BackHandledFragment {
    /**
     * True means the fragment consumes back, and Router then calls onBackPressed().
     */
    boolean handleBackPressed();

    /**
     * A root fragment stops back and canGoBack.
     */
    boolean isRoot();

    void onBackPressed();
}
