/*
 * Connects FrameActivity's layout views to the activity's fields and wires two click handlers,
 * then undoes both in unbind. The two-argument constructor does the lookups against a source view;
 * the one-argument form uses the activity window's decor view. Both clicks pass through
 * DebouncingOnClickListener before reaching the activity's handler methods. unbind clears every
 * field and listener and can run once per instance; a second call throws IllegalStateException.
 */
package gameplay.casinomobile.navigation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class FrameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FrameActivity target;

  /**
   * Keeps the close view so unbind can remove its click listener.
   */
  private View view7f0f00aa;

  /**
   * Keeps the announcement view, which has a click handler but no field in the activity.
   */
  private View view7f0f00ac;

  public FrameActivity_ViewBinding(FrameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FrameActivity_ViewBinding(final FrameActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has a different view type, so the layout
    // must contain all these ids.
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'arrowImage'", ImageView.class);
    target.glowImage = Utils.findRequiredViewAsType(source, R.id.img_glow, "field 'glowImage'", ImageView.class);
    target.dimLayout = Utils.findRequiredViewAsType(source, R.id.layout_dim, "field 'dimLayout'", FrameLayout.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'menuLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mainLogo = Utils.findRequiredViewAsType(source, R.id.mainLogo, "field 'mainLogo'", ImageView.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
    target.announcementContainer = Utils.findRequiredViewAsType(source, R.id.announcement_container, "field 'announcementContainer'", RelativeLayout.class);
    target.announcementBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'announcementBadge'", TextView.class);
    // The close view is both stored in a field and wired to onCloseClick, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view7f0f00aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.announcement, "method 'onClickAnnouncement'");
    view7f0f00ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnnouncement(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FrameActivity target = this.target;
    // Guards against a second unbind, where the stored views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowImage = null;
    target.glowImage = null;
    target.dimLayout = null;
    target.menuLayout = null;
    target.toolbar = null;
    target.progressBar = null;
    target.mainLogo = null;
    target.mainTitle = null;
    target.announcementContainer = null;
    target.announcementBadge = null;
    target.close = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    view7f0f00aa.setOnClickListener(null);
    view7f0f00aa = null;
    view7f0f00ac.setOnClickListener(null);
    view7f0f00ac = null;
  }
}
