package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.FantanResult;
import gameplay.casinomobile.domains.GameResult;

/**
 * Super Fan Tan bet area: the Fan Tan spots, the bead panel of the opened cards and a marker with
 * the winning fan.
 */
public class SuperFantanBetArea extends FantanBetArea {
    @BindView(R.id.bead_panel) public BeadPanel beadPanel;
    @BindView(R.id.marker) public TextView marker;

    public SuperFantanBetArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_super_fantan_betarea;
    }

    @Override
    public void highlight(GameResult result) {
        super.highlight(result);
        marker.setText(getContext().getString(R.string.fantan_marker, ((FantanResult) result).fan()));
        marker.setVisibility(View.VISIBLE);
    }

    public void hide_marker() {
        marker.setVisibility(View.GONE);
    }
}
