/*
 * Panel that shows balance, total bet and pending bet in IconAmount widgets, with a header that
 * folds the body open and shut. The constructor inflates the layout given by getLayout, binds
 * views, then calls init; subclasses can override those two calls to swap in another layout and
 * other widgets. The totals live only in the widgets: each add or subtract reads the shown amount
 * and writes the new one back.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.textfields.IconAmount;
import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;

public class Summary extends LinearLayout {

    @BindView(R.id.panel_header)
    public LinearLayout panelHeader;

    @BindView(R.id.panel_body)
    public LinearLayout panelBody;

    @BindView(R.id.arrow_icon)
    public ImageView arrowIcon;

    public IconAmount balance;
    public IconAmount totalBet;
    public IconAmount totalPending;

    @BindView(R.id.panel_title)
    public TextView panelTitle;

    public Summary(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayout and init are called from the constructor, so a subclass's overrides run before
        // its own constructor body.
        inflate(context, getLayout(), this);
        ButterKnife.bind(this);
        init();
    }

    public void addBet(BigDecimal bet) {
        // A negative bet lowers the total.
        totalBet.setAmount(totalBet.getAmount().add(bet));
    }

    public void addPending(BigDecimal bet) {
        totalPending.setAmount(totalPending.getAmount().add(bet));
    }

    protected int getLayout() {
        return R.layout.view_summary;
    }

    public BigDecimal getTotalBet() {
        return totalBet.getAmount();
    }

    public BigDecimal getTotalPending() {
        return totalPending.getAmount();
    }

    protected void init() {
        totalPending = (IconAmount)findViewById(R.id.total_pending);
        totalBet = (IconAmount)findViewById(R.id.total_bet);
        balance = (IconAmount)findViewById(R.id.balance);

        // Each click flips the body between shown and gone and keeps the arrow's selected state in
        // step.
        panelHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelBody.getVisibility() == View.VISIBLE) {
                    panelBody.setVisibility(View.GONE);
                    arrowIcon.setSelected(false);
                } else {
                    panelBody.setVisibility(View.VISIBLE);
                    arrowIcon.setSelected(true);
                }
            }
        });

        // The header starts hidden, so the toggle only works if other code makes it visible.
        panelHeader.setVisibility(View.GONE);

        if (Configuration.newTheme()) {
            panelBody.setBackgroundDrawable(getResources().getDrawable(R.drawable.panel_header_grey));
        }
    }

    public void reset() {
        totalPending.reset();
        // Balance is left as it is; only the bet totals are cleared.
        totalBet.reset();
    }

    public void resetPending() {
        totalPending.reset();
    }

    public void setBalance(BigDecimal balance) {
        this.balance.setAmount(balance);
    }

    public void setPanelTitle(String title) {
        panelTitle.setText(title);
    }

    public void subtractPending(BigDecimal bet) {
        totalPending.setAmount(totalPending.getAmount().subtract(bet));
    }

}
