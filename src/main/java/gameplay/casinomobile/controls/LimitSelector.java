/*
 * Shows a dialog where the player picks one of a table's betting limits and sees the per-bet-type
 * limits for that game. newInstance stores the game info. onCreateView binds the views, injects
 * the bus and player, fills the spinner from the player's table limit and preselects the current
 * limit. listLimits then fills the list with one of three adapters, chosen by the table's game
 * name. Picking a different spinner entry posts a ChangeLimitEvent on the bus, and onStart sizes
 * the dialog window to the screen. The game info must be set through newInstance before the view
 * is created, because onCreateView and every adapter read it.
 */
package gameplay.casinomobile.controls;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;

import gameplay.casinomobile.R;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.Limit;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.domains.messages.BetTypeLimit;
import gameplay.casinomobile.domains.messages.TableLimit;
import gameplay.casinomobile.events.ChangeLimitEvent;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;

import javax.inject.Inject;

public
class LimitSelector extends DialogFragment
{
    /**
     * Set only in newInstance; onCreateView reads its table id and the adapters use it to name bet
     * codes.
     */
    private
    GameInfo gameInfo;

    @BindView(R.id.limit_picker)
    public
    Spinner limitPicker;

    @BindView(R.id.bet_type_limits)
    public
    ListView betTypeLimits;

    @Inject
    Bus mBus;

    @Inject
    User mPlayer;

    public static
    LimitSelector newInstance(GameInfo gameInfo)
    {
        LimitSelector result = new LimitSelector();
        result.gameInfo = gameInfo;
        return result;
    }

    /**
     * Dice-style games (sicbo, colordice, tambola, fantan, super_fantan) get the sicbo adapter,
     * roulette gets its own adapter, and any other name falls through to the plain adapter. All
     * three are built from gameInfo.betTypeLimits.
     */
    public
    void listLimits(GameInfo gameInfo)
    {
        String gameName = Configuration.gameName(gameInfo.tableId);
        if (gameName.equals("sicbo") || gameName.equals("colordice") || gameName.equals("tambola") || gameName.equals("fantan") || gameName.equals("super_fantan"))
        {
            betTypeLimits.setAdapter(new SicboBetTypeLimitsAdapter(gameInfo.betTypeLimits));
        }
        else if (gameName.equals("roulette"))
        {
            betTypeLimits.setAdapter(new RouletteBetTypeLimitsAdapter(gameInfo.betTypeLimits));
        }
        else
        {
            betTypeLimits.setAdapter(new BetTypeLimitsAdapter(gameInfo.betTypeLimits));
        }
    }

    /**
     * Spinner position last shown or chosen; the listener compares against it so that only a move
     * to a different position posts an event.
     */
    int selection = 0;

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Dialog dialog = getDialog();
        dialog.setTitle(getString(R.string.title_dialog_limit));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        View v = inflater.inflate(R.layout.fragment_limit_selector, container, false);

        // Binding and injection both run before the player lookups below, which need mPlayer and
        // the bound spinner.
        ButterKnife.bind(this, v);

        ((BaseActivity)getActivity()).inject(this);

        final int tableID = gameInfo.tableId;

        TableLimit tableLimit = mPlayer.findTableLimit(tableID);
        Limit selectedLimit = mPlayer.findSelectedLimit(tableID);

        limitPicker.setAdapter(new LimitPickerAdapter(tableLimit));


        // Finds the index of the player's selected limit by id. For example, with limit ids 3, 7,
        // 9 and selected id 7, iSelect becomes 1. If no id matches, it stays 0 and the first limit
        // is shown.
        int iSelect = 0;
        for (int i = 0; i < tableLimit.limits.size(); i++)
        {
            if (tableLimit.limits.get(i).id == selectedLimit.id)
            {
                iSelect = i;
                break;
            }
        }
        limitPicker.setSelection(iSelect);
        // Storing the preselected index means a selection callback for that same position posts
        // nothing; only a pick of another position fires.
        selection = iSelect;

        limitPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public
            void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if (position != selection)
                {
                    selection = position;
                    // The event carries the table id captured at creation and the Limit object
                    // read back from the spinner, not the raw position.
                    mBus.post(new ChangeLimitEvent(tableID, (Limit) limitPicker.getSelectedItem()));
                }
            }

            @Override
            public
            void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        listLimits(gameInfo);

        return v;
    }

    @Override
    public
    void onStart()
    {
        super.onStart();

        Point size = new Point();

        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // Landscape uses 80% of both screen sides, and portrait uses 95% width by 50% height. For
        // example, a 1080 by 1920 portrait screen gives 1026 by 960.
        if (Configuration.landscapeOrientation())
        {
            getDialog().getWindow().setLayout((int) (size.x * 0.8), (int) (size.y * 0.8));
        }
        else
        {
            getDialog().getWindow().setLayout((int) (size.x * 0.95), (int) (size.y * 0.5));
        }
    }

    /**
     * One TextView row per limit of the table, showing "min - max" via
     * Configuration.formatDecimal. The row's id is simply its position.
     */
    private
    class LimitPickerAdapter extends BaseAdapter
    {
        private final
        TableLimit tableLimit;

        public
        LimitPickerAdapter(TableLimit tableLimit)
        {
            this.tableLimit = tableLimit;
        }

        @Override
        public
        int getCount()
        {
            return tableLimit.limits.size();
        }

        @Override
        public
        Object getItem(int position)
        {
            return tableLimit.limits.get(position);
        }

        @Override
        public
        long getItemId(int position)
        {
            return position;
        }

        @Override
        public
        View getView(int position, View convertView, ViewGroup parent)
        {
            TextView cellView = (TextView) convertView;

            if (cellView == null)
            {
                cellView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.view_limit_picker_item, null);
            }

            Limit limit = tableLimit.limits.get(position);
            cellView.setText(String.format("%s - %s", Configuration.formatDecimal(limit.min, true), Configuration.formatDecimal(limit.max, true)));

            return cellView;
        }
    }

    /**
     * Builds its own rows: a min-per-bet row, a total-max-per-hand row, a max-per-bet header, then
     * one row per bet type whose code has a name. getView shows only each row's max value.
     */
    private
    class RouletteBetTypeLimitsAdapter extends BaseAdapter
    {
        protected
        ArrayList<BetTypeLimit> typeLimits;

        /**
         * Leaves typeLimits null; only the sicbo subclass uses this constructor, and it fills the
         * list itself.
         */
        public
        RouletteBetTypeLimitsAdapter()
        {
        }

        public
        RouletteBetTypeLimitsAdapter(BetTypeLimit[] betTypeLimits)
        {
            typeLimits = new ArrayList<>();

            // getView displays only max, so the first entry's min is passed as max here to show
            // the minimum. The array needs at least one element.
            typeLimits.add(limitRow(getString(R.string.min_per_bet), betTypeLimits[0].min, betTypeLimits[0].min));
            // The hand total is 1000 times the first entry's minimum. For example, a minimum of 10
            // shows 10000.
            typeLimits.add(limitRow(getString(R.string.total_max_per_hand), betTypeLimits[0].min, betTypeLimits[0].min * 1000));
            // A max of -1 makes getView print an empty amount, so this row serves as a heading
            // above the per-type rows.
            typeLimits.add(limitRow(getString(R.string.max_per_bet), -1, -1));

            for (BetTypeLimit betTypeLimit : betTypeLimits)
            {
                // codeToName yields -1 for codes without a name; those bet types are left out of
                // the list.
                int id = gameInfo.codeToName(betTypeLimit.code);
                if (id != -1)
                {
                    typeLimits.add(limitRow(getString(id), betTypeLimit.min, betTypeLimit.max));
                }
            }
        }

        @Override
        public
        int getCount()
        {
            return typeLimits.size();
        }

        @Override
        public
        Object getItem(int position)
        {
            return typeLimits.get(position);
        }

        @Override
        public
        long getItemId(int position)
        {
            return position;
        }

        @Override
        public
        View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.view_bettype_limit, null);
            }

            BetTypeLimit item = typeLimits.get(position);

            TextView nameText = (TextView) convertView.findViewById(R.id.bet_type_name);
            nameText.setText(item.name);

            // Header rows built with max -1 get a blank amount instead of a formatted number.
            if (item.max == -1)
            {
                TextView limitText = (TextView) convertView.findViewById(R.id.bet_type_limit);
                limitText.setText(String.format("%s", ""));
            }
            else
            {
                TextView limitText = (TextView) convertView.findViewById(R.id.bet_type_limit);
                limitText.setText(String.format("%s", Configuration.formatDecimal(item.max, true)));
            }

            return convertView;
        }

        /**
         * Creates a display-only BetTypeLimit for this table with the given label and min/max,
         * without a bet code.
         */
        protected
        BetTypeLimit limitRow(String typeName, double min, double max)
        {
            BetTypeLimit betTypeLimit = new BetTypeLimit();
            betTypeLimit.table = gameInfo.tableId;
            betTypeLimit.min = min;
            betTypeLimit.max = max;
            betTypeLimit.name = typeName;

            return betTypeLimit;
        }
    }

    /**
     * Same row layout as roulette but without the total-max-per-hand row. It relies on the
     * inherited getView and limitRow.
     */
    private
    class SicboBetTypeLimitsAdapter extends RouletteBetTypeLimitsAdapter
    {
        public
        SicboBetTypeLimitsAdapter(BetTypeLimit[] betTypeLimits)
        {
            super();

            typeLimits = new ArrayList<>();

            typeLimits.add(limitRow(getString(R.string.min_per_bet), betTypeLimits[0].min, betTypeLimits[0].min));
            typeLimits.add(limitRow(getString(R.string.max_per_bet), -1, -1));

            for (BetTypeLimit betTypeLimit : betTypeLimits)
            {
                int id = gameInfo.codeToName(betTypeLimit.code);
                if (id != -1)
                {
                    typeLimits.add(limitRow(getString(id), betTypeLimit.min, betTypeLimit.max));
                }
            }
        }
    }

    /**
     * Keeps the original BetTypeLimit objects whose code maps to a name, and shows each as the
     * name plus a "min - max" range.
     */
    private
    class BetTypeLimitsAdapter extends BaseAdapter
    {
        protected
        ArrayList<BetTypeLimit> typeLimits = new ArrayList<>();

        public
        BetTypeLimitsAdapter(BetTypeLimit[] betTypeLimits)
        {
            for (BetTypeLimit betTypeLimit : betTypeLimits)
            {
                if (gameInfo.codeToName(betTypeLimit.code) != null)
                {
                    typeLimits.add(betTypeLimit);
                }
            }
        }

        @Override
        public
        int getCount()
        {
            return typeLimits.size();
        }

        @Override
        public
        Object getItem(int i)
        {
            return typeLimits.get(i);
        }

        @Override
        public
        long getItemId(int i)
        {
            return i;
        }

        @Override
        public
        View getView(int position, View convertView, ViewGroup viewGroup)
        {
            if (convertView == null)
            {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.view_bettype_limit, null);
            }

            BetTypeLimit item = typeLimits.get(position);

            TextView nameText = (TextView) convertView.findViewById(R.id.bet_type_name);
            // The name is looked up from the bet code on every getView call, not stored in the
            // row.
            nameText.setText(gameInfo.codeToName(item.code));

            TextView limitText = (TextView) convertView.findViewById(R.id.bet_type_limit);
            limitText.setText(String.format("%s - %s", Configuration.formatDecimal(item.min, true), Configuration.formatDecimal(item.max, true)));

            return convertView;
        }
    }
}
