/*
 * Shows a grid of tables the player can switch to, built from the injected user's table list. init
 * stores the current table id, and list builds a fresh adapter whose cells show each table's icon
 * and display id and colour the cell matching the current table differently; calling init before
 * list makes that highlight use the right id.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gameplay.casinomobile.R;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.domains.messages.TableInfo;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Grid of the open tables of the lobby list, to jump to another table; the current one is
 * highlighted. An item's id is its table id.
 */
public class TableJump extends RelativeLayout {

    @BindView(R.id.tableGrid) GridView tableGrid;
    @BindView(R.id.btn_close) ImageButton btnClose;
    @BindView(R.id.btnExit) ImageView btnExit;

    /**
     * Set by the hosting activity's inject call; the constructor casts the context to
     * BaseActivity, so any other context fails there.
     */
    @Inject
    User mPlayer;

    /**
     * 0 until init is called.
     */
    private int mTable;

    public TableJump(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_table_jump, this);
        ButterKnife.bind(this);
        ((BaseActivity) context).inject(this);
    }

    public void init(int tableId) {
        mTable = tableId;
    }

    /**
     * Lists the tables open now, each once as the lobby does: a Super98 twin goes with its table.
     */
    public void list() {
        ArrayList<Integer> tables = new ArrayList<>();
        // With no table infos the grid gets an empty adapter.
        if (mPlayer.tableInfos != null) {
            for (TableInfo info : mPlayer.tableInfos) {
                // A table is kept only when its status is 1 and getPlayerTableId maps it to its
                // own id; ids mapped elsewhere are left out.
                if (Configuration.tableStatus(info.id) == 1 && Configuration.getPlayerTableId(info.id) == info.id) tables.add(info.id);
            }
        }
        // A new adapter per call, so each list reflects the user's tables at that moment.
        tableGrid.setAdapter(new TableAdapter(tables));
    }

    private class TableAdapter extends BaseAdapter {
        private final ArrayList<Integer> tables;

        TableAdapter(ArrayList<Integer> tables) {
            this.tables = tables;
        }

        @Override
        public int getCount() {
            return tables.size();
        }

        @Override
        public Object getItem(int position) {
            return tables.get(position);
        }

        @Override
        public long getItemId(int position) {
            return tables.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles the grid's cell when given one, so every field below is set anew each time.
            View cell = convertView != null ? convertView : inflate(getContext(), R.layout.view_side_menu_item, null);
            int tableId = tables.get(position);
            ((ImageView) cell.findViewById(R.id.icon)).setImageResource(Configuration.gameIcon(tableId));
            ((TextView) cell.findViewById(R.id.label)).setText(Configuration.gameDisplayID(tableId));
            // The highlight compares with the id from init through isSameTable, not plain
            // equality.
            cell.findViewById(R.id.textView).setBackgroundColor(Configuration.isSameTable(tableId, mTable) ? 0xFF3AC2FF : 0xFFEEEEEE);
            return cell;
        }
    }
}
