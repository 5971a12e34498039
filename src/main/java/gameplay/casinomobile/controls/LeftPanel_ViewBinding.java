/*
 * Wires a LeftPanel's menu button, chip picker and chip selection image to views looked up by id
 * in a source view, and clears them again on unbind. Each binding can be unbound once: unbind
 * nulls its target first, and a second call throws.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.ChipsPicker;

public class LeftPanel_ViewBinding implements Unbinder {
  private LeftPanel target;

  public LeftPanel_ViewBinding(LeftPanel target) {
    // The panel acts as its own source view, so all three ids are looked up among its own
    // children.
    this(target, target);
  }

  public LeftPanel_ViewBinding(LeftPanel target, View source) {
    this.target = target;

    target.menuButton = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'menuButton'", ImageButton.class);
    target.chipsPicker = Utils.findRequiredViewAsType(source, R.id.chips_picker, "field 'chipsPicker'", ChipsPicker.class);
    target.chipSelection = Utils.findRequiredViewAsType(source, R.id.chipSelection, "field 'chipSelection'", ImageView.class);
  }

  @Override
  public void unbind() {
    LeftPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuButton = null;
    target.chipsPicker = null;
    target.chipSelection = null;
  }
}
