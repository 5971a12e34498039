package gameplay.casinomobile.controls.betarea;

import android.widget.ImageView;

/**
 * The pile of the non-simple ActionsManager mode (ActionsManager.register). Games use the simple
 * mode only, so it keeps the simple pile's behaviour.
 */
public class ChipsPile extends ChipsPileSimple {

    public ChipsPile(ImageView spot, BetAreaOptimize area) {
        super(spot, area);
    }
}
