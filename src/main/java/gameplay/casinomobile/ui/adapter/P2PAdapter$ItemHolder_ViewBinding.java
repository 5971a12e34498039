/*
 * Wires a P2PAdapter.ItemHolder to its row view. The constructor finds the image, name and
 * definition views and both buttons by id, and assigns them to the holder. It attaches a
 * debouncing click listener to each button that calls onPlayNowClick or onTryNowClick. It keeps
 * its own button references so that unbind, which may run only once, can clear the holder's fields
 * and then remove both listeners.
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

public class P2PAdapter$ItemHolder_ViewBinding implements Unbinder {
    private P2PAdapter.ItemHolder target;

    /**
     * These are held separately because unbind nulls the holder's button fields before it detaches
     * the listeners.
     */
    private View playNowView;
    private View tryNowView;

    public P2PAdapter$ItemHolder_ViewBinding(final P2PAdapter.ItemHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.definition = Utils.findRequiredViewAsType(source, R.id.definition, "field 'definition'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_play_now, "field 'playNow' and method 'onPlayNowClick'");
        target.playNow = Utils.castView(view, R.id.btn_play_now, "field 'playNow'", Button.class);
        playNowView = view;
        // The debouncing listener ignores a click that comes before the previous click's re-enable
        // on the main thread has run, so a fast double tap fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayNowClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_try_now, "field 'tryNow' and method 'onTryNowClick'");
        target.tryNow = Utils.castView(view, R.id.btn_try_now, "field 'tryNow'", Button.class);
        tryNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTryNowClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        P2PAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.name = null;
        target.definition = null;
        target.playNow = null;
        target.tryNow = null;

        playNowView.setOnClickListener(null);
        playNowView = null;
        tryNowView.setOnClickListener(null);
        tryNowView = null;
    }
}
