/*
 * Looks up the report dialog's start and end date fields and its search button in the given source
 * view and writes them to the dialog; unbind nulls all three and throws if called again.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.textfields.DateField;

/**
 * Binds ReportDialog's date fields and search button from its inflated layout.
 */
public class ReportDialog_ViewBinding implements Unbinder {
  private ReportDialog target;

  /**
   * With no single-argument constructor, the caller must pass the view that holds these ids.
   */
  public ReportDialog_ViewBinding(ReportDialog target, View source) {
    this.target = target;

    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", DateField.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", DateField.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'searchButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ReportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.endDate = null;
    target.searchButton = null;
  }
}
