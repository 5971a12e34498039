/*
 * Connects a ClubAdapter.ItemHolder to its row view. The constructor finds R.id.image in the
 * source view and stores it in the holder's image field, and unbind clears that field again.
 */
package gameplay.casinomobile.ui.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gameplay.casinomobile.R;

public class ClubAdapter$ItemHolder_ViewBinding implements Unbinder {
    private ClubAdapter.ItemHolder target;

    public ClubAdapter$ItemHolder_ViewBinding(ClubAdapter.ItemHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ClubAdapter.ItemHolder target = this.target;
        // A second unbind fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
    }
}
