/*
 * Empty fragment; it adds nothing to the support Fragment class.
 */
package gameplay.casinomobile.controls.lobby;

public class W88LobbyFragment extends android.support.v4.app.Fragment {}
