/*
 * Baccarat bet board view that picks a layout from orientation and theme, registers nine bet
 * images with the base class, and lights the bets that match a round result. The first initLayout
 * call, with initial true, registers the bets and adds a chips holder the size of mainLayout.
 * Later layout changes come through onLayoutHandler and only resize that holder, so the initial
 * call must happen before any changed layout pass.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.BaccaratResult;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.utils.Configuration;

public class BaccaratBetArea extends BetAreaOptimize {
   @BindView(R.id.bet_b_natural8) public ImageView betBNatural8;
   @BindView(R.id.bet_b_natural9) public ImageView betBNatural9;
   @BindView(R.id.bet_p_natural8) public ImageView betPNatural8;
   @BindView(R.id.bet_p_natural9) public ImageView betPNatural9;
   @BindView(R.id.bet_player) public ImageView betPlayer;
   @BindView(R.id.bet_tie) public ImageView betTie;
   @BindView(R.id.bet_banker) public ImageView betBanker;
   @BindView(R.id.bet_player_pair) public ImageView betPlayerPair;
   @BindView(R.id.bet_banker_pair) public ImageView betBankerPair;

    public BaccaratBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        // The green layout is used only in portrait with the new theme; landscape, or portrait
        // with the old theme, falls back to the default layout.
        if(!Configuration.landscapeOrientation()) {
            if (Configuration.newTheme()) {
                return R.layout.view_baccarat_betarea_green;
            }
        }

        return R.layout.view_baccarat_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        // The cast throws ClassCastException if any other GameResult subtype is passed in.
        BaccaratResult brResult = (BaccaratResult)result;

        // Each string key is paired with one result flag. The natural keys are called in the order
        // 8, 10, 9, 11, so match a key to its flag by the pairing, not by position.
        setButtonState("1", brResult.isBanker());
        setButtonState("2", brResult.isPlayer());
        setButtonState("3", brResult.isTie());
        setButtonState("4", brResult.isBankerPair());
        setButtonState("5", brResult.isPlayerPair());
        setButtonState("8", brResult.isBankerNatural8());
        setButtonState("10", brResult.isBankerNatural9());
        setButtonState("9", brResult.isPlayerNatural8());
        setButtonState("11", brResult.isPlayerNatural9());
    }

    @Override
    public void initLayout(int width, int height, Boolean initial) {
        if (initial) {
            addBetType(betBanker);
            addBetType(betPlayer);
            addBetType(betTie);
            addBetType(betBankerPair);
            addBetType(betPlayerPair);
            addBetType(betBNatural8);
            addBetType(betBNatural9);
            addBetType(betPNatural8);
            addBetType(betPNatural9);

            // The width and height arguments are not read; the holder takes mainLayout's current
            // size instead.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mainLayout.getWidth(), mainLayout.getHeight());
            chipsHolder = new RelativeLayout(getContext());
            mainLayout.addView(chipsHolder, params);
            chipsHolder.layout(0, 0, mainLayout.getWidth(), mainLayout.getHeight());
        } else {
            chipsHolder.layout(0, 0, mainLayout.getWidth(), mainLayout.getHeight());
        }
    }

    @Override
    protected void onLayoutHandler(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            // Passing false only re-lays out the existing holder, so a layout change never adds a
            // second holder.
            initLayout(mainLayout.getWidth(), mainLayout.getHeight(), false);
        }
    }
}
