package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.DragonTigerResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * Dragon Tiger bet area: types "1" dragon, "2" tiger, "3" tie, "4" dragon odd, "5" tiger odd,
 * "6" dragon even, "7" tiger even (android:tag of each spot).
 */
public class DragonTigerBetArea extends BetAreaOptimize {

    public DragonTigerBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_dragontiger_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        DragonTigerResult dtResult = (DragonTigerResult) result;

        // Type n wins on result flag n-1.
        setButtonState("1", dtResult.isDragon());
        setButtonState("2", dtResult.isTiger());
        setButtonState("3", dtResult.isTie());
        setButtonState("4", dtResult.isDragonOdd());
        setButtonState("5", dtResult.isTigerOdd());
        setButtonState("6", dtResult.isDragonEven());
        setButtonState("7", dtResult.isTigerEven());
    }
}
