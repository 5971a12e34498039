/*
 * Super 98 variant of the squeeze baccarat table, with its own game info, layout, logo and dice
 * image. showPowerup shows a dice image for values 1 to 12 and, for 8 or 9, also plays a sound,
 * shows payouts on the bet area and presses the logo. It is cleared with -1 at init and at each
 * startBet. Releasing a touch on the logo posts a ShowPayoutEvent on the bus.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.BaccaratSuper98BetArea;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.events.OpenCardEvent;
import gameplay.casinomobile.events.ShowPayoutEvent;
import gameplay.casinomobile.games.BaccaratTypes;
import gameplay.casinomobile.utils.Configuration;

public class SqueezeBaccaratSuper98Game extends SqueezeBaccaratGame {

    public SqueezeBaccaratSuper98Game(Context context, int tableId) {
        super(context, tableId);
    }

    @BindView(R.id.super98_logo)
    public ImageView logo;

    @BindView(R.id.super98_dice)
    public ImageView dice;

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new BaccaratTypes(), tableId, 201);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_squeeze_baccarat_super98;
    }

    @Override
    public void init() {
        super.init();
        showPowerup(-1);

        logo.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mBus.post(new ShowPayoutEvent());
                }
                // Returning true takes in every touch on the logo, not only the release that posts
                // the event.
                return true;
            }
        });
    }

    @Override
    @Subscribe
    public void openCardEvent(OpenCardEvent event) {
        super.openCardEvent(event);
    }

    @Override
    protected void setupBetAreas() {
        // The bet area has to be the Super 98 type, since showPowerup calls showPayout on it.
        ba = (BaccaratSuper98BetArea)betArea;
        setupBetArea();

        if (Configuration.newTheme()) {
            logo.setImageResource(R.drawable.super98_logo_port_green);
        }
    }

    @Override
    public void showPowerup(int number) {
        // The highlight from any earlier value is cleared first, so a new value that is not 8 or 9
        // leaves no payout shown.
        logo.setPressed(false);
        ba.showPayout(false);

        if (number >= 1 && number <= 12) {
            // The image is looked up by name, for example 8 gives "colordice_dice8".
            int imageID = getResources().getIdentifier("colordice_dice" + number, "drawable", getContext().getPackageName());

            dice.setImageResource(imageID);
            dice.setVisibility(VISIBLE);

            if (number == 8 || number == 9) {
                SoundManager.play(R.raw.sfx_super98);
                ba.showPayout(true);
                logo.setPressed(true);
            }
        } else {
            dice.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void startBet() {
        super.startBet();
        showPowerup(-1);
    }
}
