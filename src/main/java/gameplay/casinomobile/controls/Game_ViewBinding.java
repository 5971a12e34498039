/*
 * Binds Game's seven view fields by id from a source view and nulls them on unbind. Each lookup is
 * required, so a layout missing any id, or holding a view of another type there, makes the binding
 * throw.
 */
package gameplay.casinomobile.controls;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.basic.Countdown;
import gameplay.casinomobile.controls.betarea.BetArea;
import gameplay.casinomobile.controls.media.VideoPlayer;

public class Game_ViewBinding implements Unbinder {
  private Game target;

  /**
   * Uses the game itself as the root to search, so its layout must be inflated into it before
   * binding.
   */
  public Game_ViewBinding(Game target) {
    this(target, target);
  }

  public Game_ViewBinding(Game target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", Countdown.class);
    target.betArea = Utils.findRequiredViewAsType(source, R.id.betArea, "field 'betArea'", BetArea.class);
    target.leftPanel = Utils.findRequiredViewAsType(source, R.id.leftPanel, "field 'leftPanel'", LeftPanel.class);
    target.rightPanel = Utils.findRequiredViewAsType(source, R.id.rightPanel, "field 'rightPanel'", RightPanel.class);
    target.tableJump = Utils.findRequiredViewAsType(source, R.id.table_jump, "field 'tableJump'", TableJump.class);
    target.tableQuickJump = Utils.findRequiredViewAsType(source, R.id.table_quick_jump, "field 'tableQuickJump'", TableQuickJump.class);
  }

  @Override
  public void unbind() {
    Game target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding keeps no reference to the game.
    this.target = null;

    target.videoPlayer = null;
    target.countdown = null;
    target.betArea = null;
    target.leftPanel = null;
    target.rightPanel = null;
    target.tableJump = null;
    target.tableQuickJump = null;
  }
}
