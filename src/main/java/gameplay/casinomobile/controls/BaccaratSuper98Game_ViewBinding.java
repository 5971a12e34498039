/*
 * Adds the logo and dice bindings on top of the baccarat bindings. unbind throws if called twice
 * and clears these two fields before the parent clears its own.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class BaccaratSuper98Game_ViewBinding extends BaccaratGame_ViewBinding {
  private BaccaratSuper98Game target;

  public BaccaratSuper98Game_ViewBinding(BaccaratSuper98Game target) {
    this(target, target);
  }

  public BaccaratSuper98Game_ViewBinding(BaccaratSuper98Game target, View source) {
    super(target, source);

    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.super98_logo, "field 'logo'", ImageView.class);
    target.dice = Utils.findRequiredViewAsType(source, R.id.super98_dice, "field 'dice'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaccaratSuper98Game target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.dice = null;

    super.unbind();
  }
}
