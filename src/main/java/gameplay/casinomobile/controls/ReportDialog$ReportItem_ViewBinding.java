/*
 * Assigns a report row's label and decimal amount fields by id and clears them on unbind, which
 * may run only once.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.textfields.DecimalField;

/**
 * Binding for ReportItem, which inflates view_report_item into itself.
 */
public class ReportDialog$ReportItem_ViewBinding implements Unbinder {
  private ReportDialog.ReportItem target;

  public ReportDialog$ReportItem_ViewBinding(ReportDialog.ReportItem target) {
    // The row is both target and search root, which works only after its layout has been inflated
    // into it.
    this(target, target);
  }

  public ReportDialog$ReportItem_ViewBinding(ReportDialog.ReportItem target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    // The amount must be a DecimalField, not just any view with that id.
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", DecimalField.class);
  }

  @Override
  public void unbind() {
    ReportDialog.ReportItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.amount = null;
  }
}
