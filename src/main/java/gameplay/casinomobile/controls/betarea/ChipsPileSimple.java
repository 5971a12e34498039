package gameplay.casinomobile.controls.betarea;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.math.BigDecimal;

/**
 * The chips on one spot, drawn as a single table chip (the largest denomination the total reaches)
 * in the bet area's chipsHolder, centred on the spot. Chips not yet confirmed are drawn faded.
 */
public class ChipsPileSimple {
    private final ImageView spot;
    private final BetAreaOptimize area;
    private BigDecimal confirmed = BigDecimal.ZERO;
    private BigDecimal unconfirmed = BigDecimal.ZERO;
    private Chip chip;

    public ChipsPileSimple(ImageView spot, BetAreaOptimize area) {
        this.spot = spot;
        this.area = area;
    }

    public void addUnconfirm(BigDecimal amount) {
        unconfirmed = unconfirmed.add(amount);
        render();
    }

    public void addConfirmed(BigDecimal amount) {
        confirmed = confirmed.add(amount);
        render();
    }

    /**
     * Drops every unconfirmed chip and returns their amount (0 once they are gone).
     */
    public BigDecimal cancel() {
        BigDecimal amount = unconfirmed;
        unconfirmed = BigDecimal.ZERO;
        render();
        return amount;
    }

    public void undo(BigDecimal amount) {
        unconfirmed = unconfirmed.subtract(amount);
        render();
    }

    public void confirm(BigDecimal amount) {
        unconfirmed = unconfirmed.subtract(amount);
        confirmed = confirmed.add(amount);
        render();
    }

    public void clear() {
        confirmed = BigDecimal.ZERO;
        unconfirmed = BigDecimal.ZERO;
        render();
    }

    public BigDecimal confirmedValue() {
        return confirmed;
    }

    public BigDecimal getTotal() {
        return confirmed.add(unconfirmed);
    }

    private void render() {
        if (chip != null && area.chipsHolder != null) area.chipsHolder.removeView(chip);
        chip = null;

        BigDecimal total = getTotal();
        if (total.signum() <= 0 || area.chipsHolder == null) return;

        double denomination = Chip.CHIPS[Chip.CHIPS.length - 1];
        for (double c : Chip.CHIPS) {
            if (total.compareTo(new BigDecimal(c)) >= 0) {
                denomination = c;
                break;
            }
        }

        // Two thirds of the spot's smaller side, or 30 dp before the spot is laid out.
        float density = spot.getResources().getDisplayMetrics().density;
        int sizeDp = spot.getWidth() > 0 ? Math.round(Math.min(spot.getWidth(), spot.getHeight()) * 2 / 3 / density) : 30;
        int size = Math.round(sizeDp * density);
        chip = new Chip(spot.getContext(), denomination, true, sizeDp);
        chip.setPadding(0, 0, 0, 0); // the ImageButton's own padding would leave no room for the image
        chip.setClickable(false);
        chip.setFocusable(false);
        chip.setAlpha(unconfirmed.signum() > 0 ? 0.6f : 1f);

        // The spot's position inside mainLayout, where chipsHolder sits at 0,0.
        int left = 0, top = 0;
        for (View v = spot; v != null && v != area.mainLayout; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            left += v.getLeft();
            top += v.getTop();
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.leftMargin = left + (spot.getWidth() - size) / 2;
        lp.topMargin = top + (spot.getHeight() - size) / 2;
        area.chipsHolder.addView(chip, lp);
    }
}
