/*
 * Empty fragment subclass with no layout, fields or methods.
 */
package gameplay.casinomobile.controls.lobby;

public class W88SlotLobbyFragment extends android.support.v4.app.Fragment {}
