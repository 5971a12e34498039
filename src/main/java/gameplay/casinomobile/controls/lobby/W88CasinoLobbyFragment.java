/*
 * Empty fragment with no view or behaviour of its own.
 */
package gameplay.casinomobile.controls.lobby;

public class W88CasinoLobbyFragment extends android.support.v4.app.Fragment {}
