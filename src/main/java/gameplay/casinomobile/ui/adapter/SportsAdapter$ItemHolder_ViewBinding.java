/*
 * Connects a sports ItemHolder to its row views. The constructor resolves the image, name and
 * definition views and both buttons, then wires debounced clicks on play-now and try-now to the
 * holder's onPlayNowClick and onTryNowClick. unbind may run only once: it nulls every bound field
 * and removes both listeners, so the binding no longer holds the views or the holder.
 */
package gameplay.casinomobile.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class SportsAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SportsAdapter.ItemHolder target;

  /**
   * The play-now and try-now buttons are kept here so that unbind can detach their click
   * listeners.
   */
  private View view2131689971;

  private View view2131689972;

  public SportsAdapter$ItemHolder_ViewBinding(final SportsAdapter.ItemHolder target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.definition = Utils.findRequiredViewAsType(source, R.id.definition, "field 'definition'", TextView.class);
    // Throws if the inflated layout lacks this view, so both row layouts the adapter inflates need
    // every id looked up here. The quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_play_now, "field 'playNow' and method 'onPlayNowClick'");
    target.playNow = Utils.castView(view, R.id.btn_play_now, "field 'playNow'", Button.class);
    view2131689971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlayNowClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_try_now, "field 'tryNow' and method 'onTryNowClick'");
    target.tryNow = Utils.castView(view, R.id.btn_try_now, "field 'tryNow'", Button.class);
    view2131689972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTryNowClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SportsAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.definition = null;
    target.playNow = null;
    target.tryNow = null;

    view2131689971.setOnClickListener(null);
    view2131689971 = null;
    view2131689972.setOnClickListener(null);
    view2131689972 = null;
  }
}
