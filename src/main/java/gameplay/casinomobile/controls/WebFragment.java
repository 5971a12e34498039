/*
 * An empty support Fragment, adding nothing to the base class.
 */
package gameplay.casinomobile.controls;

import android.support.v4.app.Fragment;

public class WebFragment extends Fragment {
}
