/*
 * A RecyclerView that installs its own grid layout manager. A span lookup makes position 0 and the
 * adapter's last position span every column, and every other item takes one column.
 */
package gameplay.casinomobile.controls.headerGridRecyclerView;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A grid whose first row (header) and last row (footer) span all the columns. It starts with two
 * columns in portrait and three in landscape.
 */
public class HeaderGridRecyclerView extends RecyclerView {

    public HeaderGridRecyclerView(Context context) {
        this(context, null);
    }

    public HeaderGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The orientation is read only once, at construction.
        setLayoutManager(getLayoutManager(context, landscape ? 3 : 2));
    }

    /**
     * The lookup asks the adapter at every call, so the footer follows changes to the item count
     * without building a new manager.
     */
    public RecyclerView.LayoutManager getLayoutManager(Context context, final int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Adapter adapter = getAdapter();
                // With 3 columns and 8 items, positions 0 and 7 take 3 spans each and items 1 to 6
                // fill two rows. With no adapter, only position 0 spans the full width.
                boolean headerOrFooter = position == 0 || (adapter != null && position == adapter.getItemCount() - 1);
                return headerOrFooter ? spanCount : 1;
            }
        });
        return layoutManager;
    }
}
