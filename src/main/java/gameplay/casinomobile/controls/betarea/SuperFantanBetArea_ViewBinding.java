/*
 * ButterKnife binding: construction looks up the bead panel and the marker by id inside the source
 * view and assigns them to the target's fields. unbind nulls those fields and may run only once.
 */
package gameplay.casinomobile.controls.betarea;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class SuperFantanBetArea_ViewBinding implements Unbinder {
  private SuperFantanBetArea target;

  public SuperFantanBetArea_ViewBinding(SuperFantanBetArea target) {
    // The one-argument form searches the target view itself.
    this(target, target);
  }

  public SuperFantanBetArea_ViewBinding(SuperFantanBetArea target, View source) {
    this.target = target;

    // Fails with an exception if either id is missing or its view has another type.
    target.beadPanel = Utils.findRequiredViewAsType(source, R.id.bead_panel, "field 'beadPanel'", BeadPanel.class);
    target.marker = Utils.findRequiredViewAsType(source, R.id.marker, "field 'marker'", TextView.class);
  }

  @Override
  public void unbind() {
    SuperFantanBetArea target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beadPanel = null;
    target.marker = null;
  }
}
