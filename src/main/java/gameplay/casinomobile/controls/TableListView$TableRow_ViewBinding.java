/*
 * Fills TableRow's container, label and icon fields from views found by id, casting each to its
 * widget type. unbind sets them back to null and forgets the target, so calling unbind twice
 * throws IllegalStateException.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class TableListView$TableRow_ViewBinding implements Unbinder {
  private TableListView.TableRow target;

  public TableListView$TableRow_ViewBinding(TableListView.TableRow target) {
    this(target, target);
  }

  public TableListView$TableRow_ViewBinding(TableListView.TableRow target, View source) {
    this.target = target;

    // The container field comes from the view whose id is textView and must be a LinearLayout
    // there; findRequiredViewAsType throws if the id is absent or the type differs.
    target.container = Utils.findRequiredViewAsType(source, R.id.textView, "field 'container'", LinearLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TableListView.TableRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.label = null;
    target.icon = null;
  }
}
