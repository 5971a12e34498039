/*
 * Summary without the header, whose totals are LabelAmount widgets from its own layout. Every
 * value method is overridden to use those widgets, init does nothing so the parent's fields and
 * header listener are never set, and setting the panel title has no effect.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.textfields.LabelAmount;

import java.math.BigDecimal;

/**
 * These fields hide the parent's IconAmount fields with the same ids. Only the methods overridden
 * here use them.
 */
public class SummaryNoHeader extends Summary {

    public SummaryNoHeader(Context context, AttributeSet attrs) {
        // The parent constructor inflates this class's layout and binds the LabelAmount fields
        // below, before this body runs.
        super(context, attrs);
    }

    @BindView(R.id.total_pending)
    public LabelAmount totalPending;

    @BindView(R.id.total_bet)
    public LabelAmount totalBet;

    @BindView(R.id.balance)
    public LabelAmount balance;

    @Override
    public void addBet(BigDecimal bet) {
        totalBet.setAmount(totalBet.getAmount().add(bet));
    }

    @Override
    public void addPending(BigDecimal bet) {
        totalPending.setAmount(totalPending.getAmount().add(bet));
    }

    @Override
    protected int getLayout() {
        return R.layout.view_summary_no_header;
    }

    @Override
    public BigDecimal getTotalBet() {
        return totalBet.getAmount();
    }

    @Override
    public BigDecimal getTotalPending() {
        return totalPending.getAmount();
    }

    /**
     * Left empty so nothing searches for IconAmount views or installs the header listener; the
     * parent's fields stay null.
     */
    @Override
    protected void init() {
    }

    @Override
    public void reset() {
        totalPending.reset();
        totalBet.reset();
    }

    @Override
    public void resetPending() {
        totalPending.reset();
    }

    @Override
    public void setBalance(BigDecimal balance) {
        this.balance.setAmount(balance);
    }

    @Override
    public void setPanelTitle(String title) {
    }

    @Override
    public void subtractPending(BigDecimal bet) {
        totalPending.setAmount(totalPending.getAmount().subtract(bet));
    }

}
