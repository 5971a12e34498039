/*
 * Side list of tables to jump to. The constructor fills an id array from one of two fixed
 * sequences chosen by theme, keeping only ids whose status is 1, behind a leading exit entry. init
 * attaches an adapter that builds one TableRow per id, highlighting the row matching the given
 * current table. The exit entry draws as a lobby-exit row.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gameplay.casinomobile.R;
import gameplay.casinomobile.utils.Configuration;

public class TableListView extends ListView {

    /**
     * Starts with -1, so row 0 is always present. createTableRow turns any id of 0 or below into
     * "0", which TableRow draws as the exit-to-lobby row.
     */
    private int[] mList = {-1};

    public TableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The theme picks which fixed id sequence is tried, and the order of these calls is the
        // order of the rows after the exit row.
        if(Configuration.newTheme()) {
            addTable(613);
            addTable(51);
            addTable(52);
            addTable(53);
            addTable(57);
            addTable(54);
            addTable(55);
            addTable(59);
            addTable(56);
            addTable(66);
            addTable(58);
            addTable(62);
        } else {
            addTable(223);
            addTable(1);
            addTable(2);
            addTable(3);
            addTable(7);
            addTable(4);
            addTable(14);
            addTable(5);
            addTable(9);
            addTable(15);
            addTable(6);
            addTable(8);
            addTable(12);
        }
    }

    private void addTable(int tableId){
        // Grows the array by one for each accepted id by copying the old entries: with {-1, 613},
        // adding 51 gives {-1, 613, 51}.
        if (Configuration.tableStatus(tableId).intValue() == 1 ){
            int oldLength = mList.length;
            int[] newArray = new int[oldLength + 1];
            System.arraycopy(mList, 0, newArray, 0, oldLength);
            mList = newArray;
            mList[oldLength] = tableId;
        }
    }

    /**
     * index is a list position, so 0 returns -1 for the exit entry; an index at or past the array
     * length throws ArrayIndexOutOfBoundsException.
     */
    public int getTableId(int index) {
        return mList[index];
    }
    /**
     * The list shows no rows until this is called; tableId decides which row is highlighted as the
     * current game.
     */
    public void init(int tableId) {
        setAdapter(new TableAdapter(tableId));
    }

    private class TableAdapter extends BaseAdapter {
        private final int mTable;

        public TableAdapter(int tableId) {
            mTable = tableId;
        }

        private View createTableRow(int tableId, int icon) {
            // Ids of 0 or below become the label "0", which TableRow draws as the exit row instead
            // of a table name.
            String txtTable = tableId > 0 ? Configuration.gameDisplayID(tableId) : "0";
            // Starts as an exact match; for mTable 501 to 599 it becomes a match on mTable - 450
            // (501 selects 51), and for 101 to 199 a match on mTable - 100 (107 selects 7).
            boolean isCurrentGame = tableId == mTable;

            //超三公 校正該遊戲的選項用
            if(mTable > 500 && mTable < 600)
                isCurrentGame = tableId == (mTable - 450) ? true : false ;

            //竜虎鬥 校正該遊戲的選項用
            if(mTable > 100 && mTable < 200)
                isCurrentGame = tableId == (mTable - 100) ? true : false ;
            return new TableRow(getContext(), txtTable, isCurrentGame, icon);
        }

        @Override
        public int getCount() {
            // Includes the leading exit entry, so the count is at least one.
            return mList.length;
        }

        @Override
        public Object getItem(int position) {
            return mList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a fresh row on every call without using convertView; the icon is looked up
            // even for the -1 entry, but TableRow replaces it with the exit icon.
            return createTableRow(mList[position], Configuration.gameIcon(mList[position]));
        }
    }

    /**
     * Inflates the side-menu item layout into itself and styles it from the label: "0" gives the
     * exit layout, anything else a table entry.
     */
    class TableRow extends LinearLayout {
        @BindView(R.id.label) TextView label;
        @BindView(R.id.textView) LinearLayout container;
        @BindView(R.id.icon) ImageView icon;

        public TableRow(Context c, String labelText, Boolean inTable, int iconId) {
            super(c);

            inflate(c, R.layout.view_side_menu_item, this);

            // Must follow inflate, since the bound fields are found among the inflated children.
            ButterKnife.bind(this);
            if(labelText.equals("0")) {
                icon.setImageResource(R.drawable.exit_to_lobby);
                label.setVisibility(View.GONE);
                container.setPadding(5,5,5,5);
                container.setBackgroundColor(getResources().getColor(R.color.side_menu_logout_text));
                container.setGravity(Gravity.CENTER);
            }
            else {
                icon.setImageResource(iconId);
                label.setTextSize(Configuration.toPixels(7));
                label.setText(labelText);
                label.setGravity(Gravity.CENTER);
                // The current game gets blue on both label and container, every other table light
                // grey.
                label.setBackgroundColor(inTable ? 0xFF3AC2FF : 0xFFEEEEEE);

                icon.setPadding(0,0,1,0);

                container.setPadding(1,5,1,5);
                container.setBackgroundColor(inTable ? 0xFF3AC2FF : 0xFFEEEEEE);
            }
        }
    }
}
