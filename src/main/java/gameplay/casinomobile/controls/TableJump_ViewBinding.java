/*
 * Looks up three views by id in a source view, casts each to its expected widget type and stores
 * them in TableJump's fields. unbind sets those fields and the stored target back to null, so a
 * second unbind throws.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class TableJump_ViewBinding implements Unbinder {
  private TableJump target;

  public TableJump_ViewBinding(TableJump target) {
    // Uses the target itself as the view to search, so the three ids must be found among
    // TableJump's own children.
    this(target, target);
  }

  public TableJump_ViewBinding(TableJump target, View source) {
    this.target = target;

    target.tableGrid = Utils.findRequiredViewAsType(source, R.id.tableGrid, "field 'tableGrid'", GridView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btnExit, "field 'btnExit'", ImageView.class);
  }

  @Override
  public void unbind() {
    TableJump target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableGrid = null;
    target.btnClose = null;
    target.btnExit = null;
  }
}
