/*
 * An empty support Fragment with no view or behaviour of its own.
 */
package gameplay.casinomobile.controls;

import android.support.v4.app.Fragment;

public class HelpsFragment extends Fragment {
}
