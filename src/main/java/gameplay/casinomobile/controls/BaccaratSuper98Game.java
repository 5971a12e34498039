/*
 * A baccarat variant with a logo and a dice image. showPowerup shows the matching dice image for
 * numbers 1 to 12; for 8 or 9 it also plays a sound, shows the bet area payout and presses the
 * logo. Any other number hides the dice. init and startBet both call it with -1 to reset the
 * display. Releasing a touch on the logo posts a ShowPayoutEvent on the bus.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.BaccaratSuper98BetArea;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.events.ShowPayoutEvent;
import gameplay.casinomobile.games.BaccaratTypes;
import gameplay.casinomobile.utils.Configuration;

public class BaccaratSuper98Game extends BaccaratGame {
    @BindView(R.id.super98_logo)
    public ImageView logo;
    @BindView(R.id.super98_dice)
    public ImageView dice;

    public BaccaratSuper98Game(Context context, int tableId) {
        super(context, tableId);
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        // Unlike the parent, the third argument is always 101, whatever the table.
        return new GameInfo(new BaccaratTypes(), tableId, 101);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_baccarat_super98;
    }

    @Override
    public void init() {
        super.init();
        showPowerup(-1);

        logo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( event.getAction() == MotionEvent.ACTION_UP ) {
                    mBus.post(new ShowPayoutEvent());
                }

                // Returning true consumes the gesture, so the later ACTION_UP still reaches this
                // listener.
                return true;
            }
        });
    }

    @Override
    protected void setupBetAreas() {
        // ba is set to the Super98 bet area, whose showPayout is used by showPowerup.
        ba = (BaccaratSuper98BetArea)betArea;
        setupBetArea();

        if( Configuration.newTheme() )
            logo.setImageResource(R.drawable.super98_logo_port_green);
    }

    @Override
    public void showPowerup(int number) {
        // Each call first unpresses the logo and hides the payout, so only a fresh 8 or 9 shows
        // them again.
        logo.setPressed(false);
        ba.showPayout(false);

        if (number >= 1 && number <= 12) {
            // For 9 this looks up the drawable named colordice_dice9.
            int imageID = getResources().getIdentifier("colordice_dice" + number, "drawable", getContext().getPackageName());
            dice.setImageResource(imageID);
            dice.setVisibility(View.VISIBLE);

            if (number == 8 || number == 9) {
                SoundManager.play(R.raw.sfx_super98);

                ba.showPayout(true);
                logo.setPressed(true);
            }
        } else {
            dice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void startBet() {
        super.startBet();
        showPowerup(-1);
    }
}
