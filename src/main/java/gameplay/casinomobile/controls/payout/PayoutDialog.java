/*
 * Dialog that shows one image of a payout table, chosen by the game name Configuration gives for
 * the table id. A table named "fabulous4" gets the Fabulous 4 image, and every other game gets the
 * Super98 image.
 */
package gameplay.casinomobile.controls.payout;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.utils.Configuration;

/**
 * Shows the payout table of the current game (Fabulous 4, or Super98 for the baccarat tables).
 */
public class PayoutDialog extends DialogFragment {
    /**
     * Set only through newInstance. onCreateView reads its tableId, so the game passed in must be
     * non-null.
     */
    private GameInfo gameInfo;

    public static PayoutDialog newInstance(GameInfo gameInfo) {
        PayoutDialog result = new PayoutDialog();
        result.gameInfo = gameInfo;
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_payout, container, false);
        ((ImageView) v.findViewById(R.id.payout_table)).setImageResource(
                Configuration.gameName(gameInfo.tableId).equals("fabulous4") ? R.drawable.payout_fabulous4 : R.drawable.payout_super98);
        return v;
    }
}
