/*
 * Wires a LotteryAdapter.ItemHolder to its row view. The constructor finds the image, name and
 * definition views and both buttons by id, and stores them in the holder. It gives each button a
 * debouncing click listener that calls the holder's onPlayNowClick or onTryNowClick. It keeps its
 * own references to the two buttons so that unbind can detach those listeners after clearing the
 * holder's fields, and unbind may run only once.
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

public class LotteryAdapter$ItemHolder_ViewBinding implements Unbinder {
    private LotteryAdapter.ItemHolder target;

    /**
     * These are kept apart from the holder's fields because unbind nulls those first and still
     * needs the buttons to remove their listeners.
     */
    private View playNowView;
    private View tryNowView;

    public LotteryAdapter$ItemHolder_ViewBinding(final LotteryAdapter.ItemHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.definition = Utils.findRequiredViewAsType(source, R.id.definition, "field 'definition'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_play_now, "field 'playNow' and method 'onPlayNowClick'");
        target.playNow = Utils.castView(view, R.id.btn_play_now, "field 'playNow'", Button.class);
        playNowView = view;
        // The debouncing listener drops a click that arrives before the previous click's
        // re-enable, posted to the main thread, has run. A quick double tap therefore opens one
        // entry.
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
        LotteryAdapter.ItemHolder target = this.target;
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
