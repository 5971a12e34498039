/*
 * Butter Knife binding for GameWithDice: after the base binding it finds the container, both
 * placeholders and the desk in source and stores them in the target, and unbind nulls those four
 * fields before the base unbind. findRequiredViewAsType throws when a view is missing or of the
 * wrong type.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class GameWithDice_ViewBinding extends Game_ViewBinding {
  private GameWithDice target;

  public GameWithDice_ViewBinding(GameWithDice target) {
    this(target, target);
  }

  public GameWithDice_ViewBinding(GameWithDice target, View source) {
    super(target, source);
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.videoPlaceholder = Utils.findRequiredViewAsType(source, R.id.video_placeholder, "field 'videoPlaceholder'", Space.class);
    target.betareaPlaceholder = Utils.findRequiredViewAsType(source, R.id.betarea_placeholder, "field 'betareaPlaceholder'", Space.class);
    target.desk = Utils.findRequiredViewAsType(source, R.id.virtual_panel, "field 'desk'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GameWithDice target = this.target;
    // target is cleared first, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.videoPlaceholder = null;
    target.betareaPlaceholder = null;
    target.desk = null;

    super.unbind();
  }
}
