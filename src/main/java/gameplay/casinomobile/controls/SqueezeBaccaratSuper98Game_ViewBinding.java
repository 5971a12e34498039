/*
 * Extends the squeeze baccarat binding with the Super98 logo and dice images.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class SqueezeBaccaratSuper98Game_ViewBinding extends SqueezeBaccaratGame_ViewBinding {
  private SqueezeBaccaratSuper98Game target;

  public SqueezeBaccaratSuper98Game_ViewBinding(SqueezeBaccaratSuper98Game target) {
    this(target, target);
  }

  public SqueezeBaccaratSuper98Game_ViewBinding(SqueezeBaccaratSuper98Game target, View source) {
    // The parent binds its own fields first, from the same source view.
    super(target, source);

    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.super98_logo, "field 'logo'", ImageView.class);
    target.dice = Utils.findRequiredViewAsType(source, R.id.super98_dice, "field 'dice'", ImageView.class);
  }

  @Override
  public void unbind() {
    SqueezeBaccaratSuper98Game target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.dice = null;

    // The parent's fields are cleared last, after this level's, reversing the binding order.
    super.unbind();
  }
}
