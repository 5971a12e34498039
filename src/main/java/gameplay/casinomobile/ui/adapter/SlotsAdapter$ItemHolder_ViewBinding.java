/*
 * Binds a SlotsAdapter.ItemHolder to its card views. The constructor looks up the title and
 * see-more text views in the source view and routes debounced clicks on see-more to the holder's
 * onSeeMoreClick. unbind reverses this by nulling the holder's fields and removing the listener.
 */
package gameplay.casinomobile.ui.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class SlotsAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind call is detected and
   * rejected.
   */
  private SlotsAdapter.ItemHolder target;

  private View view2131689670;

  public SlotsAdapter$ItemHolder_ViewBinding(final SlotsAdapter.ItemHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    // Throws if the layout lacks this view; the quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.see_more, "field 'seeMore' and method 'onSeeMoreClick'");
    target.seeMore = Utils.castView(view, R.id.see_more, "field 'seeMore'", AppCompatTextView.class);
    view2131689670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSeeMoreClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SlotsAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.seeMore = null;

    view2131689670.setOnClickListener(null);
    view2131689670 = null;
  }
}
