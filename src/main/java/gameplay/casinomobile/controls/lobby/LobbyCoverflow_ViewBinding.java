/*
 * Looks up LobbyCoverflow's four view fields by id in a source view and assigns them. The
 * one-argument constructor uses the target itself as the source, so the target must already
 * contain those views. A missing id, or a view of the wrong type, fails in the constructor rather
 * than later.
 */
package gameplay.casinomobile.controls.lobby;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

/**
 * Binds LobbyCoverflow's view fields from a source view; unbind() clears them again.
 */
public class LobbyCoverflow_ViewBinding implements Unbinder {
  private LobbyCoverflow target;

  public LobbyCoverflow_ViewBinding(LobbyCoverflow target) {
    this(target, target);
  }

  public LobbyCoverflow_ViewBinding(LobbyCoverflow target, View source) {
    this.target = target;

    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.tableGrid = Utils.findRequiredViewAsType(source, R.id.tableGrid, "field 'tableGrid'", GridView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    LobbyCoverflow target = this.target;
    // Only the first unbind() succeeds, because it clears target before nulling the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_bar = null;
    target.tableGrid = null;
    target.container = null;
    target.back = null;
  }
}
