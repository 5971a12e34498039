package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.SuperHiloResult;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

/**
 * Super Hi-Lo bet area: the spots "H", "L" and "X" (games.SuperHiloTypes), the shoe's card panel
 * and the payout of each spot (a TextView tagged "payout_" + type).
 */
public class SuperHiloBetArea extends BetAreaOptimize {
    @BindView(R.id.card_panel) public HiloCardPanel card_panel;

    public SuperHiloBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_superhilo_betarea;
    }

    /**
     * In landscape the game lays the area out by hand, so chipsHolder is laid over mainLayout
     * again on every pass.
     */
    @Override
    protected void onLayoutHandler(boolean changed, int l, int t, int r, int b) {
        initLayout(0, 0, false);
    }

    @Override
    public void highlight(GameResult result) {
        SuperHiloResult hiloResult = (SuperHiloResult) result;
        setButtonState("H", hiloResult.is(SuperHiloResult.HI));
        setButtonState("L", hiloResult.is(SuperHiloResult.LO));
        setButtonState("X", hiloResult.is(SuperHiloResult.SEVEN));
    }

    /**
     * payouts: [{"type": "H", "payout": "1.95"}, ...]; each shows on its spot.
     */
    public void showPayouts(ArrayNode payouts) {
        for (JsonNode payout : payouts) {
            TextView view = (TextView) mainLayout.findViewWithTag("payout_" + payout.get("type").asText());
            if (view != null) view.setText(payout.get("payout").asText());
        }
    }

    public void clearPayouts() {
        for (String type : getBetTypesList().keySet()) {
            TextView view = (TextView) mainLayout.findViewWithTag("payout_" + type);
            if (view != null) view.setText("");
        }
    }
}
