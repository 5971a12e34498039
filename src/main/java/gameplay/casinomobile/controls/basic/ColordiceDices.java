package gameplay.casinomobile.controls.basic;

import android.content.Context;
import android.util.AttributeSet;

import gameplay.casinomobile.domains.ColordiceResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * The Color Dice desk: as the Sic Bo one, with the colour dice ("colordice_dice<n>").
 */
public class ColordiceDices extends SicboDices {

    public ColordiceDices(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show(GameResult result) {
        show("colordice_dice", ((ColordiceResult) result).dices(), "");
    }
}
