/*
 * Empty fragment; it only extends the support Fragment class.
 */
package gameplay.casinomobile.controls.lobby;

public class W88SportLobbyFragment extends android.support.v4.app.Fragment {}
