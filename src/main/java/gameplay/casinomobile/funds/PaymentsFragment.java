/*
 * Empty support-library fragment with no views or behaviour of its own.
 */
package gameplay.casinomobile.funds;

import android.support.v4.app.Fragment;

public class PaymentsFragment extends Fragment {
}
