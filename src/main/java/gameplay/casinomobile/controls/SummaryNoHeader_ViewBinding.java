/*
 * Adds the pending total, bet total and balance amount fields to the summary panel's bindings,
 * binding them after the parent's header and body fields and clearing them before.
 */
package gameplay.casinomobile.controls;

import android.view.View;

import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.textfields.LabelAmount;

public class SummaryNoHeader_ViewBinding extends Summary_ViewBinding {
  private SummaryNoHeader target;

  public SummaryNoHeader_ViewBinding(SummaryNoHeader target) {
    // Uses the summary itself as the root searched.
    this(target, target);
  }

  public SummaryNoHeader_ViewBinding(SummaryNoHeader target, View source) {
    super(target, source);

    this.target = target;

    target.totalPending = Utils.findRequiredViewAsType(source, R.id.total_pending, "field 'totalPending'", LabelAmount.class);
    target.totalBet = Utils.findRequiredViewAsType(source, R.id.total_bet, "field 'totalBet'", LabelAmount.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", LabelAmount.class);
  }

  @Override
  public void unbind() {
    SummaryNoHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this level's target first makes a second unbind throw here, before the parent's
    // check is reached.
    this.target = null;

    target.totalPending = null;
    target.totalBet = null;
    target.balance = null;

    super.unbind();
  }
}
