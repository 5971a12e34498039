package gameplay.casinomobile.navigation;

/**
 * Describes how the navigation bar is shown for a fragment.
 */
public interface NavigatedFragment {
    String getNavBarTitle();
    boolean displayNavBar();
    boolean displayMainLogo();
    boolean displayClose();
    boolean displayAnnouncement();
    /**
     * BaseFragment gives no default for this method, so every concrete subclass must implement it.
     */
    String getFragmentName();
}
