/*
 * Fills a row of tappable table buttons from a list of table ids, skipping the current table, and
 * posts a TableSelectedEvent on the injected bus when one is tapped.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Bus;

import gameplay.casinomobile.R;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.events.TableSelectedEvent;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * One button per recently visited table (other than the current one); a tap posts
 * TableSelectedEvent.
 */
public class TableQuickJump extends LinearLayout {

    /**
     * Injected through the activity in the constructor; a context that is not a BaseActivity fails
     * the cast.
     */
    @Inject
    Bus mBus;

    public TableQuickJump(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((BaseActivity) context).inject(this);
    }

    /**
     * Each call clears the row first, so repeated calls replace the buttons; a null list leaves it
     * empty. Duplicate ids each get their own button.
     */
    public void init(ArrayList<Integer> previousTables, int currentTableId) {
        removeAllViews();
        if (previousTables == null) return;

        for (final Integer tableId : previousTables) {
            if (Configuration.isSameTable(tableId, currentTableId)) continue;

            View item = inflate(getContext(), R.layout.view_side_menu_item, null);
            ((ImageView) item.findViewById(R.id.icon)).setImageResource(Configuration.gameIcon(tableId));
            ((TextView) item.findViewById(R.id.label)).setText(Configuration.gameDisplayID(tableId));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // tableId is final so each listener posts the id of its own item.
                    mBus.post(new TableSelectedEvent(tableId));
                }
            });
            addView(item);
        }
    }
}
