/*
 * Fills RightPanel's seven button fields from the panel's view by id and nulls them on unbind.
 * RightPanel's constructor inflates view_right_panel before calling ButterKnife.bind(this), so the
 * buttons exist when the lookups run; RightPanel.setEnabled then uses four of them.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class RightPanel_ViewBinding implements Unbinder {
  private RightPanel target;

  public RightPanel_ViewBinding(RightPanel target) {
    // The panel serves as both the object bound and the view searched.
    this(target, target);
  }

  public RightPanel_ViewBinding(RightPanel target, View source) {
    this.target = target;

    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnRebet = Utils.findRequiredViewAsType(source, R.id.btn_rebet, "field 'btnRebet'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnUndo = Utils.findRequiredViewAsType(source, R.id.btn_undo, "field 'btnUndo'", Button.class);
    target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btnVideo'", Button.class);
    target.btnExitToLobby = Utils.findRequiredViewAsType(source, R.id.btn_exit_to_lobby, "field 'btnExitToLobby'", Button.class);
  }

  @Override
  public void unbind() {
    RightPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.btnRefresh = null;
    target.btnCancel = null;
    target.btnRebet = null;
    target.btnConfirm = null;
    target.btnUndo = null;
    target.btnVideo = null;
    target.btnExitToLobby = null;
  }
}
