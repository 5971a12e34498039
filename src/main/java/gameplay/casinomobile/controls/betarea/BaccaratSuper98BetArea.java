/*
 * Super 98 baccarat bet board with the same nine bets as the standard board, plus a payout panel
 * holding one marker image per bet. highlight lights winning bets through the base class, then
 * shows only the markers whose payout conditions hold, but only while the panel is visible.
 * showPayout sets the panel and every marker to the same state, so showPayout(true) must come
 * before highlight for highlight to narrow the markers. With the panel hidden, highlight leaves
 * the markers untouched. Layout choice and the chips holder follow the same order as the standard
 * board: one initial initLayout call first, then resize-only calls.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.BaccaratResult;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.utils.Configuration;

public class BaccaratSuper98BetArea extends BetAreaOptimize {
    @BindView(R.id.bet_b_natural8) public ImageView betBNatural8;
    @BindView(R.id.bet_b_natural9) public ImageView betBNatural9;
    @BindView(R.id.bet_p_natural8) public ImageView betPNatural8;
    @BindView(R.id.bet_p_natural9) public ImageView betPNatural9;
    @BindView(R.id.bet_player) public ImageView betPlayer;
    @BindView(R.id.bet_tie) public ImageView betTie;
    @BindView(R.id.bet_banker) public ImageView betBanker;
    @BindView(R.id.bet_player_pair) public ImageView betPlayerPair;
    @BindView(R.id.bet_banker_pair) public ImageView betBankerPair;
    /**
     * Container of all payout markers; its visibility decides whether showSuper98Payout does
     * anything.
     */
    @BindView(R.id.payout) public RelativeLayout payout;
    @BindView(R.id.bet_b_natural8_payout) public ImageView betBNatural8Payout;
    @BindView(R.id.bet_b_natural9_payout) public ImageView betBNatural9Payout;
    @BindView(R.id.bet_p_natural8_payout) public ImageView betPNatural8Payout;
    @BindView(R.id.bet_p_natural9_payout) public ImageView betPNatural9Payout;
    @BindView(R.id.bet_player_payout) public ImageView betPlayerPayout;
    @BindView(R.id.bet_tie_payout) public ImageView betTiePayout;
    @BindView(R.id.bet_banker_payout) public ImageView betBankerPayout;
    @BindView(R.id.bet_player_pair_payout) public ImageView betPlayerPairPayout;
    @BindView(R.id.bet_banker_pair_payout) public ImageView betBankerPairPayout;

    public BaccaratSuper98BetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        if (!Configuration.landscapeOrientation()) {
            if (Configuration.newTheme()) {
                return R.layout.view_super98_betarea_green;
            }
        }

        return R.layout.view_super98_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        BaccaratResult brResult = (BaccaratResult)result;

        // Same key-to-flag pairing as the standard board, with the natural keys called as 8, 10,
        // 9, 11.
        setButtonState("1", brResult.isBanker());
        setButtonState("2", brResult.isPlayer());
        setButtonState("3", brResult.isTie());
        setButtonState("4", brResult.isBankerPair());
        setButtonState("5", brResult.isPlayerPair());
        setButtonState("8", brResult.isBankerNatural8());
        setButtonState("10", brResult.isBankerNatural9());
        setButtonState("9", brResult.isPlayerNatural8());
        setButtonState("11", brResult.isPlayerNatural9());

        showSuper98Payout(brResult);
    }

    private void showSuper98Payout(BaccaratResult brResult) {
        // If the panel is INVISIBLE or GONE, no marker is touched, so the markers keep whatever
        // state showPayout last set.
        if(payout.getVisibility() == View.VISIBLE) {
            showView(betBNatural8Payout, brResult.isBankerNatural8());
            showView(betBNatural9Payout, brResult.isBankerNatural9());
            showView(betPNatural8Payout, brResult.isPlayerNatural8());
            showView(betPNatural9Payout, brResult.isPlayerNatural9());
            showView(betBankerPairPayout, brResult.isBankerPair());
            showView(betPlayerPairPayout, brResult.isPlayerPair());

            // The player marker needs both a player win and a player natural. For example, a
            // player natural 8 with the banker winning shows the player natural-8 marker but hides
            // the player marker.
            if (brResult.isPlayer() && (brResult.isPlayerNatural8() || brResult.isPlayerNatural9())) {
                showView(betPlayerPayout, true);
            } else {
                showView(betPlayerPayout, false);
            }

            if (brResult.isBanker() && (brResult.isBankerNatural8() || brResult.isBankerNatural9())) {
                showView(betBankerPayout, true);
            } else {
                showView(betBankerPayout, false);
            }

            // The tie marker follows isTieOnNatural, not isTie, so a tie without a natural leaves
            // it hidden.
            if (brResult.isTieOnNatural()) {
                showView(betTiePayout, true);
            } else {
                showView(betTiePayout, false);
            }
        }
    }

    private void showView(View view, Boolean show) {
        // INVISIBLE rather than GONE keeps each hidden view's space, so hiding one marker does not
        // move the others.
        view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initLayout(int width, int height, Boolean initial) {
        // The initial call registers the nine bets and adds the chips holder. Later calls only
        // re-lay out the holder, which must already exist from an initial call.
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
            initLayout(mainLayout.getWidth(), mainLayout.getHeight(), false);
        }
    }

    @Override
    public void showPayout(Boolean show) {
        // Sets the panel and all nine markers to the same state. The next highlight call then
        // hides each marker whose condition fails.
        showView(payout, show);
        showView(betBankerPayout, show);
        showView(betPlayerPayout, show);
        showView(betTiePayout, show);
        showView(betBNatural8Payout, show);
        showView(betBNatural9Payout, show);
        showView(betPNatural8Payout, show);
        showView(betPNatural9Payout, show);
        showView(betBankerPairPayout, show);
        showView(betPlayerPairPayout, show);
    }
}
