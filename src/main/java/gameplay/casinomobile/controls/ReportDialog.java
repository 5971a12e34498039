/*
 * Shows a dialog that queries the player's bet and win/lose totals between two chosen dates and
 * displays them. onCreateView binds the date fields and search button and appends two ReportItem
 * rows. It routes date clicks to SelectDateEvent and search clicks to search(), which posts a
 * RetrieveReportEvent spanning start of day to end of day. onStart sizes the window, sets default
 * dates and runs a search, unless the player's query timing under the "report" key forbids it.
 * showLivebets re-enables search, clears the recorded query time and fills in both totals.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.textfields.DateField;
import gameplay.casinomobile.controls.textfields.DecimalField;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.domains.messages.ReportMessage;
import gameplay.casinomobile.events.RetrieveReportEvent;
import gameplay.casinomobile.events.SelectDateEvent;
import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;

import javax.inject.Inject;

public
class ReportDialog extends DialogFragment
{

    ReportItem mBetAmount;
    ReportItem mWinLoseAmount;
    @BindView(R.id.start_date)
    DateField startDate;
    @BindView(R.id.end_date)
    DateField endDate;
    @BindView(R.id.btn_search)
    ImageButton searchButton;

    @Inject
    Bus mBus;
    @Inject
    User mPlayer;
    /**
     * Key under which the player object records query and submit times for this dialog.
     */
    private
    String TAG = "report";

    private
    void search()
    {
        // Searches only when the player allows a submit 5000 ms after the last one under this key.
        // The button then stays disabled until showLivebets re-enables it.
        if (mPlayer.isAllowSubmitInterval(TAG, 5 * 1000L))
        {
            searchButton.setEnabled(false);
            mPlayer.setQueryTime(TAG, System.currentTimeMillis());
            mPlayer.setSubmitInterval(TAG, System.currentTimeMillis());
            mBus.post(new RetrieveReportEvent(startDate.toStartOfDayMillis(), endDate.toEndOfDayMillis()));
        }
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with attachToRoot set, and the result is cast to LinearLayout; the two
        // ReportItem rows are appended after the inflated content.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_report, container, true);
        ButterKnife.bind(this, view);

        ((BaseActivity) getActivity()).inject(this);


        // Both rows are built in code with a blank amount until a report reply arrives.
        mBetAmount = new ReportItem(getActivity());
        mBetAmount.label.setText(getString(R.string.bet_amount));
        mBetAmount.amount.setText("");
        view.addView(mBetAmount);

        mWinLoseAmount = new ReportItem(getActivity());
        mWinLoseAmount.label.setText(getString(R.string.winlose));
        mWinLoseAmount.amount.setText("");
        view.addView(mWinLoseAmount);

        startDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public
            void onClick(View v)
            {
                mBus.post(new SelectDateEvent(startDate));
            }
        });

        endDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public
            void onClick(View v)
            {
                mBus.post(new SelectDateEvent(endDate));
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public
            void onClick(View view)
            {
                search();
            }
        });

        return view;
    }

    @Override
    public
    void onStart()
    {
        super.onStart();

        //Adjust the size of the dialog
        Point size = new Point();

        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        if (Configuration.landscapeOrientation())
        {
            getDialog().getWindow().setLayout((int) (size.x * 0.8), (int) (size.y * 0.8));
        }
        else
        {
            getDialog().getWindow().setLayout((int) (size.x * 0.95), (int) (size.y * 0.8));
        }

        //Init default values.
        startDate.prepare(-1);
        endDate.prepare(0);
        // The automatic search runs only when the 60000 ms query interval check passes. Otherwise
        // the button is disabled and a busy toast is shown.
        if (mPlayer.isValidQueryInterval(TAG, 60 * 1000L))
        {
            search();
        }
        else
        {
            searchButton.setEnabled(false);
            ((BaseActivity)getActivity()).showToast(getString(R.string.search_busy_error));
        }
    }

    public
    void showLivebets(ReportMessage message)
    {
        searchButton.setEnabled(true);
        // Resets the query time that search() recorded, now that a reply has arrived.
        mPlayer.setQueryTime(TAG, 0L);

        if (message.betAmount != null)
        {
            mBetAmount.amount.setDecimal(message.betAmount);
        }
        else
        {
            mBetAmount.amount.setDecimal(BigDecimal.ZERO);
        }

        if (message.returnAmount != null)
        {
            // Win/lose is return minus bet, with a missing bet treated as zero. For example, a
            // return of 150 and a bet of 100 show 50. A missing return shows 0 even if a bet
            // exists.
            mWinLoseAmount.amount.setDecimal(message.returnAmount.subtract(message.betAmount != null ? message.betAmount : BigDecimal.ZERO));
        }
        else
        {
            mWinLoseAmount.amount.setDecimal(BigDecimal.ZERO);
        }
    }

    public
    void showMinibets(ReportMessage message)
    {

    }

    /**
     * A label/amount row that inflates view_report_item into itself and binds its own two child
     * views.
     */
    class ReportItem extends LinearLayout
    {
        @BindView(R.id.label)
        TextView label;

        @BindView(R.id.amount)
        DecimalField amount;

        public
        ReportItem(Context context)
        {
            super(context);

            inflate(context, R.layout.view_report_item, this);
            ButterKnife.bind(this);
        }
    }
}
