/*
 * A baccarat table variant with its own bet types, layout, result class and purple backgrounds.
 * createResult reads the same five message fields as the other card tables into a Fabulous4Result.
 * After the base init, the logo view is bound and posts a ShowPayoutEvent on mBus each time a
 * touch on it is released. setupTableBg and setupVideoBackground replace the base choices with
 * purple drawables, using the same orientation, video and theme rules as the dragon-tiger table.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.Fabulous4BetArea;
import gameplay.casinomobile.domains.Fabulous4Result;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.events.ShowPayoutEvent;
import gameplay.casinomobile.games.Fabulous4Types;
import gameplay.casinomobile.utils.Configuration;

import org.codehaus.jackson.node.ObjectNode;

public class Fabulous4Game extends BaccaratGame {

    public ImageView logo;

    public Fabulous4Game(Context context, int tableId) {
        super(context, tableId);
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new Fabulous4Types(), tableId, 12);
    }

    @Override
    public GameResult createResult(ObjectNode object) {
        // A field missing from the object makes get return null, so the asText or asInt call on it
        // throws NullPointerException.
        Fabulous4Result result = new Fabulous4Result(object.get("result").asText());
        result.table = gameInfo.tableId;
        result.roundId = object.get("roundid").asInt();
        result.shoe = object.get("shoe").asInt();
        result.round = object.get("round").asInt();
        result.cards = object.get("cards").asText();
        return result;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fabulous4;
    }

    @Override
    public void init() {
        super.init();
        // Looked up only after super.init; the layout must contain fabulous4_logo, or the
        // setOnTouchListener call fails on null.
        logo = (ImageView)findViewById(R.id.fabulous4_logo);
        logo.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP passes a new ShowPayoutEvent to mBus.post. Returning true consumes
                // every touch on the logo, which is what lets the release arrive.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mBus.post(new ShowPayoutEvent());
                }
                return true;
            }
        });
    }

    @Override
    protected void setupBetAreas() {
        // betArea is cast, so a bet area of another type throws ClassCastException.
        ba = (Fabulous4BetArea)betArea;
        setupBetArea();
    }

    @Override
    protected void setupTableBg() {
        ImageView tableBackgroundPlaceholder = (ImageView)findViewById(R.id.table_background_placeholder);
        if (tableBackgroundPlaceholder != null && Configuration.landscapeOrientation()) {

            if (mPlayer.showVideo)
            {
                // With video on the drawable name comes from the table id, for example
                // "table_background_3" for table 3; otherwise the theme picks table_bg_purple or
                // table_bg_purple2.
                String key = "table_background_" + this.gameInfo.tableId;
                int id = this.getResources().getIdentifier(key, "drawable",
                        getContext().getPackageName());
                tableBackgroundPlaceholder.setBackgroundResource(id);
            }
            else
            {
                int id = this.getResources().getIdentifier(Configuration.newTheme() ? "table_bg_purple" : "table_bg_purple2", "drawable",
                        getContext().getPackageName());
                tableBackgroundPlaceholder.setBackgroundResource(id);
            }
        }

        if (Configuration.landscapeOrientation())
        {
            cardsPanel.setBackgroundDrawable(getResources().getDrawable(Configuration.newTheme() ? R.drawable.table_background_purple : R.drawable.table_background_purple2));
        }
        else
        {
            // With the old theme both orientations use table_background_purple2; only the new
            // theme picks a wide drawable in portrait.
            cardsPanel.setBackgroundDrawable(getResources().getDrawable(Configuration.newTheme() ? R.drawable.table_background_wide_purple : R.drawable.table_background_purple2));
        }
    }

    @Override
    protected void setupVideoBackground() {
        videoPlayer.updateLoadingBackground(this.getResources().getDrawable(Configuration.newTheme() ? R.drawable.table_loading_purple : R.drawable.table_loading_purple2));
    }
}
