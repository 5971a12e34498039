/*
 * Binds the summary panel's header, body, arrow icon and title by id from a source view; unbind
 * nulls them and may be called only once. SummaryNoHeader_ViewBinding builds on this class.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class Summary_ViewBinding implements Unbinder {
  private Summary target;

  public Summary_ViewBinding(Summary target) {
    this(target, target);
  }

  /**
   * Any of the four ids missing, or bound to a view of a different type, makes the lookup throw.
   */
  public Summary_ViewBinding(Summary target, View source) {
    this.target = target;

    target.panelHeader = Utils.findRequiredViewAsType(source, R.id.panel_header, "field 'panelHeader'", LinearLayout.class);
    target.panelBody = Utils.findRequiredViewAsType(source, R.id.panel_body, "field 'panelBody'", LinearLayout.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrow_icon, "field 'arrowIcon'", ImageView.class);
    target.panelTitle = Utils.findRequiredViewAsType(source, R.id.panel_title, "field 'panelTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    Summary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference here also guards subclasses that call this after their own fields.
    this.target = null;

    target.panelHeader = null;
    target.panelBody = null;
    target.arrowIcon = null;
    target.panelTitle = null;
  }
}
