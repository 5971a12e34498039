/*
 * Binds the view with id entries in the fragment's inflated layout to its expandedListView field,
 * and clears that field on unbind. Binding fails at once if that view is absent or is not an
 * ExpandableListView.
 */
package gameplay.casinomobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

/**
 * Assigns AnnouncementFragment's expandable list from the inflated layout.
 */
public class AnnouncementFragment_ViewBinding implements Unbinder {
  private AnnouncementFragment target;

  @UiThread
  public AnnouncementFragment_ViewBinding(AnnouncementFragment target, View source) {
    this.target = target;

    target.expandedListView = Utils.findRequiredViewAsType(source, R.id.entries, "field 'expandedListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target makes a second unbind throw instead of clearing the field twice.
    this.target = null;

    target.expandedListView = null;
  }
}
