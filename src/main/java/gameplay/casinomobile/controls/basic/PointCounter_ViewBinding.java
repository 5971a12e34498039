/*
 * Binds a point counter's label and point text views by id, using the counter itself as the root
 * in the one-argument form, and nulls them on unbind.
 */
package gameplay.casinomobile.controls.basic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class PointCounter_ViewBinding implements Unbinder {
  private PointCounter target;

  public PointCounter_ViewBinding(PointCounter target) {
    this(target, target);
  }

  public PointCounter_ViewBinding(PointCounter target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
  }

  @Override
  public void unbind() {
    PointCounter target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.point = null;
  }
}
