/*
 * Dialog with one row for each limit of the given table and of every table that
 * Configuration.getPlayerTableIds returns for it, read from the table limits held by the injected
 * User. onCreateView fills rows, tables and limits in step, so a row's list position indexes all
 * three. Tapping a row dismisses the dialog and posts that row's limit id and table id on the
 * injected bus. newInstance must be used so that tableID is set before the dialog is shown.
 */
package gameplay.casinomobile.controls.lobby;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.squareup.otto.Bus;

import gameplay.casinomobile.R;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.Limit;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.domains.messages.TableLimit;
import gameplay.casinomobile.events.LimitSelectedEvent;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Lobby dialog listing the stored limits of a table and of its twin tables (Super98). A choice
 * posts LimitSelectedEvent, which LobbyFragment turns into entering that table.
 */
public class LobbyLimitSelector extends DialogFragment {
    @Inject Bus mBus;
    @Inject User mPlayer;

    /**
     * Set only by newInstance; its stored selected limit decides which row starts selected.
     */
    private int tableID;
    /**
     * Parallel to the rows list built in onCreateView: index i of tables, limits and rows all
     * describe the same row.
     */
    private ArrayList<Integer> tables = new ArrayList<>();
    private ArrayList<Limit> limits = new ArrayList<>();

    /**
     * game is the player's current game, null in the lobby, so only tableID is used.
     */
    public static LobbyLimitSelector newInstance(GameInfo game, int tableID) {
        LobbyLimitSelector result = new LobbyLimitSelector();
        result.tableID = tableID;
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_lobby_limit_selector, container, false);
        ((BaseActivity) getActivity()).inject(this);

        ArrayList<String> rows = new ArrayList<>();
        int selectedRow = 0;
        // mPlayer is set only by the inject call above, so this read must follow it; a null result
        // leaves row 0 selected.
        Limit selectedLimit = mPlayer.findSelectedLimit(tableID);
        for (Integer table : Configuration.getPlayerTableIds(tableID)) {
            TableLimit tableLimit = mPlayer.findTableLimit(table);
            // A table with no stored limits adds no rows.
            if (tableLimit == null) continue;
            int title = Configuration.gameTitle(table);
            for (Limit limit : tableLimit.limits) {
                // Only the opened table's own entry can be preselected, and a matching limit id on
                // another table does not count. selectedRow takes limits.size() before the add,
                // which is this row's index.
                if (selectedLimit != null && table == tableID && limit.id == selectedLimit.id) {
                    selectedRow = limits.size();
                }
                tables.add(table);
                limits.add(limit);
                // A title of 0 means there is no string resource, so the table number is shown in
                // its place.
                rows.add(String.format("%s: %s - %s", title > 0 ? getString(title) : String.valueOf(table),
                        Configuration.formatDecimal(limit.min, true), Configuration.formatDecimal(limit.max, true)));
            }
        }

        ListView list = (ListView) v.findViewById(R.id.limit_list);
        list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.view_limit_picker_item, rows));
        list.setSelection(selectedRow);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event reads limit id and table id from the parallel lists at the tapped
                // position.
                dismiss();
                mBus.post(new LimitSelectedEvent(limits.get(position).id, tables.get(position)));
            }
        });
        return v;
    }
}
