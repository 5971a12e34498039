/*
 * Abstract base view for a live casino table screen. It inflates a subclass layout, binds the
 * child views, and wires the right panel buttons to an ActionsManager that tracks the chips placed
 * on each bet spot. Taps flow through betOn or rebetOn into pending amounts on the summary.
 * Confirm sends a "bet" message keyed by a timestamp, and betSucceed or betFailed later resolve
 * that same key. Server-driven calls such as startBet, tick and stopBet move gameInfo.status,
 * which gates betting and rebet. After exit most fields are null, so calls into this object must
 * stop then.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.basic.Countdown;
import gameplay.casinomobile.controls.basic.ToolTip;
import gameplay.casinomobile.controls.betarea.ActionsManager;
import gameplay.casinomobile.controls.betarea.BetArea;
import gameplay.casinomobile.controls.betarea.BetAreaOptimize;
import gameplay.casinomobile.controls.betarea.ChipsPileSimple;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.controls.media.VideoPlayer;
import gameplay.casinomobile.controls.trends.Panel;
import gameplay.casinomobile.controls.trends.TrendsPanel;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.Limit;
import gameplay.casinomobile.domains.RoundResults;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.domains.messages.Bet;
import gameplay.casinomobile.domains.messages.BetTypeLimit;
import gameplay.casinomobile.domains.messages.ClearCardMessage;
import gameplay.casinomobile.domains.messages.CurrentBets;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.events.ExitTableEvent;
import gameplay.casinomobile.events.LimitSelectedEvent;
import gameplay.casinomobile.events.ResetLongTimeNoBetEvent;
import gameplay.casinomobile.events.SaveAccountsEvent;
import gameplay.casinomobile.net.Client;
import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import javax.inject.Inject;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Subclasses supply the layout, the GameInfo, the bet area wiring, card dealing and clearing,
 * result parsing and the counter reset run after betting opens.
 */
public abstract class Game extends RelativeLayout {

    @BindView(R.id.video_player)
    public VideoPlayer videoPlayer;

    public Panel trendsPanel;

    public Summary summary;

    @BindView(R.id.countdown)
    public Countdown countdown;

    @BindView(R.id.betArea)
    public BetArea betArea;

    @BindView(R.id.leftPanel)
    public LeftPanel leftPanel;

    @BindView(R.id.rightPanel)
    public RightPanel rightPanel;

    @BindView(R.id.table_jump)
    public TableJump tableJump;

    @BindView(R.id.table_quick_jump)
    public TableQuickJump tableQuickJump;

    /**
     * Bet area whose bet types setupBetArea walks; a subclass must assign it before calling
     * setupBetArea.
     */
    protected BetAreaOptimize ba;


    GameInfo gameInfo;

    ActionsManager mActionsManager;

    /**
     * Set by exit and read by the delayed runnable in startBet, so resetCounter is skipped if the
     * table was left during the 1.5 second delay.
     */
    protected boolean isGameExit;

    /**
     * Dirty flag set by every chip change (place, undo, cancel, rebet) and consumed by
     * submitUncommittedChipsAmount, which sends at most one "ubet" per change burst.
     */
    protected boolean haveUnconfirmedAction;

    /**
     * -1 means the summary's original top margin has not been captured yet; toggleVideo stores it
     * the first time it moves the summary.
     */
    private int summary_initialPosition = -1;

    public ImageView turbo_icon;

    /**
     * undo returns the amount it took off the table, so pending shrinks by exactly that amount and
     * the change is flagged for the next "ubet".
     */
    private final OnClickListener clickUndoListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            BigDecimal undoAmount = mActionsManager.undo();
            summary.subtractPending(undoAmount);
            haveUnconfirmedAction = true;
        }
    };

    /**
     * Same as undo but for every unconfirmed chip; the returned total is removed from pending.
     */
    private final OnClickListener clickCancelListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            BigDecimal cancelAmount = mActionsManager.cancel();
            summary.subtractPending(cancelAmount);
            haveUnconfirmedAction = true;
        }
    };

    /**
     * Rebet is only honoured while betting is open, and it replays the action stored for this
     * table by storePreviousAction.
     */
    private final OnClickListener clickRebetListener = new OnClickListener() {

        @Override
        public void onClick(View view) {

            if (gameInfo.status == GameInfo.START_BET) {
                ActionsManager.BetAction previousAction = mPlayer.findPreviousAction(gameInfo.tableId);

                if (previousAction != null) {
                    rebetOn(previousAction);
                }
            }
        }
    };

    /**
     * The current time in milliseconds becomes the key tying the committed chips to the server
     * reply, whose "time" field betSucceed and betFailed pass back to the manager. Only spots with
     * a positive amount are sent, and each sent amount leaves pending here; it reaches the bet
     * total only once betSucceed runs.
     */
    private final OnClickListener clickConfirmListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (gameInfo != null && mActionsManager.hasPendingChips()) {
                String time = Long.toString(System.currentTimeMillis());
                Hashtable<String, BigDecimal> chipsPerSpot = mActionsManager.committing(time);

                Message betRequest = new Message("bet");

                ArrayNode catArray = betRequest.content.putArray("cat");
                ArrayNode amountArray = betRequest.content.putArray("amount");

                for (Map.Entry<String, BigDecimal> entry : chipsPerSpot.entrySet()) {
                    if (entry.getValue().compareTo(BigDecimal.ZERO) > 0) {
                        catArray.add(entry.getKey());
                        amountArray.add(entry.getValue());

                        summary.subtractPending(entry.getValue());
                    }
                }

                betRequest.content.put("table", gameInfo.tableId);
                betRequest.content.put("from", "mobile");
                betRequest.content.put("time", time);
                mClient.send(betRequest);

                mBus.post(new ResetLongTimeNoBetEvent());
            }
        }
    };

    /**
     * Returns true for every event so the view keeps receiving the gesture and only ACTION_UP
     * flips the panel; the save event follows because the side choice lives on the User.
     */
    private OnTouchListener clickSwitchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                togglePanel();
                mBus.post(new SaveAccountsEvent());
            }

            return true;
        }
    };

    /**
     * toggleVideo sets the button selected to !show, so a selected button means video is hidden.
     * Example: video visible, selected is false, tap calls toggleVideo(false) and hides it.
     */
    private OnTouchListener clickToggleVideoListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                toggleVideo(view.isSelected());
            }

            return true;
        }
    };

    /**
     * toggleVideo(true) stops the player before playing again, so this restarts the stream.
     */
    private View.OnClickListener clickRefreshListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            toggleVideo(true);
        }
    };

    /**
     * initialize does not use these three injected fields; only the listeners and later calls do.
     */
    @Inject
    Client mClient;

    @Inject
    User mPlayer;

    @Inject
    Bus mBus;

    /**
     * May be null when the layout has no switch button; init checks it before calling togglePanel.
     */
    private ImageButton btnSwitch;


    /**
     * isGameExit is cleared before initialize so a fresh view never looks exited.
     */
    public Game(Context context, int tableId) {
        super(context);
        isGameExit = false;

        initialize(context, tableId);
    }

    protected abstract int getLayout();

    protected abstract GameInfo createGameInfo(int tableId);

    protected abstract void setupBetAreas();

    /**
     * Hook run after the right panel listeners are attached and before the table jump and turbo
     * icon are set up.
     */
    protected void afterInitialize() {
    }


    /**
     * Inflate and bind must come first because every later step reads bound views.
     * setupTrendsPanel must precede setGameInfo, which forwards to trendsPanel, and setupBetAreas
     * runs after gameInfo exists.
     */
    private void initialize(Context context, int tableId) {

        inflate(context, getLayout(), this);
        ButterKnife.bind(this);

        mActionsManager = new ActionsManager(true);

        setupSummary();
        setupTrendsPanel();
        setGameInfo(createGameInfo(tableId));
        setupBetAreas();

        rightPanel.btnRefresh.setOnClickListener(clickRefreshListener);
        rightPanel.btnCancel.setOnClickListener(clickCancelListener);
        rightPanel.btnRebet.setOnClickListener(clickRebetListener);
        rightPanel.btnConfirm.setOnClickListener(clickConfirmListener);
        rightPanel.btnUndo.setOnClickListener(clickUndoListener);
        rightPanel.btnVideo.setOnTouchListener(clickToggleVideoListener);

        // Kept hidden until tick receives a non-negative time.
        countdown.setVisibility(GONE);

        afterInitialize();

        // The jump grid starts hidden; toggleChangeTableJump refreshes and shows it.
        tableJump.setVisibility(GONE);
        tableJump.init(tableId);
        tableJump.btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleChangeTableJump();
            }
        });
        // -1 is the exit code that changeTable turns into an ExitTableEvent.
        tableJump.btnExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleChangeTableJump();
                changeTable(-1);
            }
        });
        tableJump.tableGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item id is used directly as the target table number.
                int table = (int) tableJump.tableGrid.getAdapter().getItemId(position);
                toggleChangeTableJump();
                changeTable(table);
            }
        });

        btnSwitch = (ImageButton) rightPanel.findViewById(R.id.btn_switch);
        if (btnSwitch != null) {
            btnSwitch.setOnTouchListener(clickSwitchListener);
        }

        turbo_icon = (ImageView) findViewById(R.id.turbo);
        if (turbo_icon != null) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout on other tables.
            if (Configuration.turboTable(tableId) || Configuration.squeezeTable(tableId)) {
                turbo_icon.setVisibility(VISIBLE);
            } else {
                turbo_icon.setVisibility(INVISIBLE);
            }

        }
    }

    private void notifySelectedLimit(long limitId, int tableId) {
        mBus.post(new LimitSelectedEvent(limitId, tableId));
    }

    /**
     * Requests limits for every table Configuration groups with tableId, added in reverse order of
     * the returned list.
     */
    private void retrieveLimits(int tableId) {
        Message limitsRequest = Message.create("limits");
        ArrayNode tables = limitsRequest.content.putArray("tables");

        ArrayList<Integer> tableIds = Configuration.getPlayerTableIds(tableId);
        for (int i = tableIds.size() - 1; i >= 0; i--) {
            tables.add(tableIds.get(i));
        }

        mClient.send(limitsRequest);
    }

    /**
     * Adds a tooltip beside the anchor that fades in over 0.5 s, stays until the fade-out starts 4
     * s later, fades for 0.5 s and then removes itself from this view.
     */
    private void showToolTip(String text, View anchor) {
        final ToolTip tip = new ToolTip(getContext(), text);
        addView(tip);

        int[] anchorPosition = new int[2];
        anchor.getLocationOnScreen(anchorPosition);

        anchor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The tip sits left of the anchor and one anchor height above it. Example: anchor at (800,
        // 400), 60 high, tip 200 wide gives a translation of (600, 340).
        int x = anchorPosition[0] - tip.getMeasuredWidth();
        int y = anchorPosition[1] - anchor.getMeasuredHeight();

        tip.setTranslationX(x);
        tip.setTranslationY(y);

        final AlphaAnimation animationIn = new AlphaAnimation(0.0f, 1.0f);
        animationIn.setDuration(500);

        final AlphaAnimation animationOut = new AlphaAnimation(1.0f, 0.0f);
        animationOut.setDuration(500);
        animationOut.setStartOffset(4000);

        animationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tip.startAnimation(animationOut);
            }
        });

        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeView(tip);
            }
        });

        tip.startAnimation(animationIn);
    }

    //テーブル移動
    public void changeTable(int table) {

        // Ids below 1 and the current table are ignored, except -1, which leaves the table; other
        // negative ids and 0 do nothing.
        if (table >= 1 && !Configuration.isSameTable(table, gameInfo.tableId)) {
            Log.d("Game", "change table : " + table);
            Limit selected_limit = null;

            // A limit the player chose on a table of the group wins. Otherwise the group is
            // scanned from its last id to its first, and the first table with a stored limit is
            // used. Example: group [5, 105] with a limit stored only for 5 checks 105, then 5, and
            // moves to table 5. With no stored limit, a limits request is sent instead.
            Integer selected_table = mPlayer.findSelectedTableId(table);
            ArrayList<Integer> tableIds = Configuration.getPlayerTableIds(table);
            if (tableIds.size() > 0) {
                if (selected_table != null) {
                    selected_limit = mPlayer.findSelectedLimit(selected_table);
                    table = selected_table;
                }
                for (int i = tableIds.size() - 1; i >= 0; i--) {
                    if (selected_limit == null) {
                        selected_limit = mPlayer.findSelectedLimit(tableIds.get(i));
                        if (selected_limit != null) {
                            table = tableIds.get(i).intValue();
                        }
                    }
                }
            } else {
                selected_limit = mPlayer.findSelectedLimit(table);
            }

            if (selected_limit == null) {
                retrieveLimits(table);
            } else {
                Log.d("Game", "selected table limit : " + table);
                notifySelectedLimit(selected_limit.id, table);
            }
        } else if (table == -1) {
            mBus.post(new ExitTableEvent());
        }
    }

    /**
     * Mirrors the controls between sides. The branch is chosen from the current switchToLeft, and
     * the flag is inverted afterwards. An anchor of 0 clears a rule, so the false branch unpins
     * the button group and table jump from the right, puts confirm right of the group and pins the
     * chip picker right. The true branch restores the default.
     */
    private void togglePanel() {
        final LinearLayout switchPanel = (LinearLayout) rightPanel.findViewById(R.id.buttonGroup);

        final LayoutParams lp_switch = (LayoutParams) switchPanel.getLayoutParams();
        final LayoutParams lp_confirm = (LayoutParams) rightPanel.btnConfirm.getLayoutParams();
        final LayoutParams lp_jump = (LayoutParams) tableJump.getLayoutParams();

        final LayoutParams lp_chip_panel = (LayoutParams) leftPanel.chipsPicker.getLayoutParams();
        final LayoutParams lp_chip = (LayoutParams) leftPanel.chipSelection.getLayoutParams();

        if (mPlayer.switchToLeft == false) {
            lp_switch.addRule(ALIGN_PARENT_RIGHT, 0);
            lp_confirm.addRule(RIGHT_OF, switchPanel.getId());
            lp_confirm.addRule(LEFT_OF, 0);
            lp_jump.addRule(ALIGN_PARENT_RIGHT, 0);
            lp_chip_panel.addRule(ALIGN_PARENT_RIGHT, 1);
            lp_chip.addRule(LEFT_OF, leftPanel.chipsPicker.getId());
            lp_chip.addRule(RIGHT_OF, 0);
        } else {
            lp_switch.addRule(ALIGN_PARENT_RIGHT, 1);
            lp_confirm.addRule(RIGHT_OF, 0);
            lp_confirm.addRule(LEFT_OF, switchPanel.getId());
            lp_jump.addRule(ALIGN_PARENT_RIGHT, 1);
            lp_chip_panel.addRule(ALIGN_PARENT_RIGHT, 0);
            lp_chip.addRule(LEFT_OF, 0);
            lp_chip.addRule(RIGHT_OF, leftPanel.chipsPicker.getId());
        }

        // Flipped before the params are applied so the switch button's pressed state shows the new
        // side.
        mPlayer.switchToLeft = !mPlayer.switchToLeft;

        switchPanel.setLayoutParams(lp_switch);
        btnSwitch.setPressed(mPlayer.switchToLeft);

        rightPanel.btnConfirm.setLayoutParams(lp_confirm);
        tableJump.setLayoutParams(lp_jump);

        leftPanel.chipsPicker.setLayoutParams(lp_chip_panel);
        leftPanel.chipSelection.setLayoutParams(lp_chip);
    }

    public void finish() {
        gameInfo.status = GameInfo.FINISH;
    }

    /**
     * Input stays disabled until startBet enables it.
     */
    public void init() {
        leftPanel.chipsPicker.setEnabled(false);
        betArea.setEnabled(false);
        rightPanel.setEnabled(false);
        countdown.setVisibility(GONE);

        mPlayer.clearPreviousAction();

        // togglePanel picks its branch from the current flag and then inverts it. Clearing the
        // flag first therefore applies the left-side layout to the freshly inflated views, and the
        // flag ends up true again.
        if ((btnSwitch != null) && (mPlayer.switchToLeft)) {
            mPlayer.switchToLeft = !mPlayer.switchToLeft;
            togglePanel();
        }

        mPlayer.storePreviousTable(gameInfo.tableId);

        tableQuickJump.init(mPlayer.getPreviousTables(), gameInfo.tableId);

        // On landscape tables that are neither turbo nor squeeze, the quick jump is pushed 35
        // units past the right edge, converted by Configuration.toPixels.
        if (!Configuration.turboTable(gameInfo.tableId) && !Configuration.squeezeTable(gameInfo.tableId) && Configuration.landscapeOrientation()) {
            LayoutParams lp_quick = (LayoutParams) tableQuickJump.getLayoutParams();
            lp_quick.rightMargin = Configuration.toPixels(-35);
            tableQuickJump.setLayoutParams(lp_quick);
        }
    }

    /**
     * Applies the player's saved video choice; the no-video tip is shown once, since its flag is
     * cleared before showing.
     */
    public void enter() {
        toggleVideo(mPlayer.showVideo);

        if (mPlayer.showNoVideoTip) {
            mPlayer.showNoVideoTip = false;
            showNoVideoTip();
        }
    }

    public void exit() {
        isGameExit = true;

        videoPlayer.stop();
        trendsPanel.clear();
        summary.reset();

        // Confirmed chips are saved for rebet only while betting is open, and before the manager
        // is cleared, because storePreviousAction reads them from it.
        if (gameInfo.status == GameInfo.START_BET) {
            storePreviousAction();
        }

        mActionsManager.clear();

        betArea.disable();
        countdown.setVisibility(GONE);
        countdown.reset();

        SoundManager.stopAll();

        betArea.exit();

        // Later calls that touch these fields will fail with a null reference, so nothing may run
        // on this view after exit.
        videoPlayer = null;
        trendsPanel = null;
        summary = null;
        mActionsManager = null;

        betArea = null;
        countdown = null;
        leftPanel = null;
        rightPanel = null;
        turbo_icon = null;
        gameInfo = null;
    }

    public int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void reward() {
        refreshBalance();
    }

    /**
     * The reply's "time" selects the chips committed by confirm. While betting is open they return
     * to pending, undoing the subtraction made on confirm; otherwise every unconfirmed chip is
     * cancelled.
     */
    public void betFailed(Message message) {
        Hashtable<String, BigDecimal> chipsEachSpot = mActionsManager.commitFailed(message.content.get("time").asText());

        if (gameInfo.status == GameInfo.START_BET) {
            for (Map.Entry<String, BigDecimal> entry : chipsEachSpot.entrySet()) {
                summary.addPending(entry.getValue());
            }
        } else {
            mActionsManager.cancel();
        }
    }

    /**
     * Each confirmed spot moves into the bet total and out of the player's balance, so later
     * balance checks in betOn only need to count pending chips. The balance refresh runs once per
     * spot.
     */
    public void betSucceed(Message message) {
        Hashtable<String, BigDecimal> chipsPerSpot = mActionsManager.confirm(message.content.get("time").asText());

        for (Map.Entry<String, BigDecimal> entry : chipsPerSpot.entrySet()) {
            summary.addBet(entry.getValue());
            mPlayer.subtractBalance(entry.getValue());

            refreshBalance();
        }
    }

    public void refreshBalance() {
        summary.setBalance(mPlayer.balance);
    }

    /**
     * Maps a table to its paired id. Examples: 1–3 add 100 (2 becomes 102), 100–103 subtract 100,
     * 51–53 or 61 add 450 (52 becomes 502), 501–503 or 511 subtract 450; any other id gets no
     * pair.
     */
    public void reselectTable(int currentTable) {
        int pairedTable;
        if (currentTable >= 1 && currentTable <= 3) {
            pairedTable = currentTable + 100;
        } else if (currentTable >= 100 && currentTable <= 103) {
            pairedTable = currentTable - 100;
        } else if (currentTable >= 51 && currentTable <= 53 || currentTable == 61) {
            pairedTable = currentTable + 450;
        } else if (currentTable >= 501 && currentTable <= 503 || currentTable == 511) {
            pairedTable = currentTable - 450;
        }
    }

    /**
     * Winning spots are highlighted before the result announces itself.
     */
    public void commitSucceed(GameResult result) {
        betArea.highlight(result);

        result.announceResult();
    }

    /**
     * These bets come from the server as already placed, so they go to the bet total rather than
     * to pending.
     */
    public void currentBets(CurrentBets message) {
        for (Bet bet : message.value) {
            mActionsManager.placeOn(bet.type, bet.betAmount);
            summary.addBet(bet.betAmount);

            Log.d("current bet ", "bet : " + bet.type + " amount : " + bet.betAmount);
        }
    }

    public void newShoe() {
        mActionsManager.clear();
        trendsPanel.clear();
        trendsPanel.clearTitle();
        betArea.disable();
    }

    /**
     * The notice "value" is looked up as the name of a string resource in this app's package.
     */
    public void showNotice(Message message) {
        String codeText = message.content.get("value").asText();

        int resId = getResources().getIdentifier(codeText, "string", getContext().getPackageName());
        // A code with no string of its own shows nothing.
        if (resId != 0)
            showToast(getResources().getString(resId));
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;

        trendsPanel.setGameInfo(gameInfo);
    }

    public void showTrends(RoundResults<GameResult> results) {
        trendsPanel.show(results);
    }

    /**
     * In portrait the toast is dropped to just below the summary's bottom edge; in landscape the
     * default position is kept.
     */
    public void showToast(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);

        if (!Configuration.landscapeOrientation()) {
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, summary.getTop() + summary.getHeight());
        }

        toast.show();
    }

    /**
     * Closes betting: unconfirmed chips are cancelled and pending is zeroed, and the confirmed
     * chips are stored so the next round can rebet them.
     */
    public void stopBet() {
        gameInfo.status = GameInfo.STOP_BET;

        leftPanel.chipsPicker.setEnabled(false);
        betArea.disable();
        mActionsManager.cancel();
        summary.resetPending();
        rightPanel.disable();

        countdown.setVisibility(GONE);
        countdown.reset();

        storePreviousAction();

        SoundManager.append(R.raw.sfx_no_more_bets);
    }

    /**
     * Opens a fresh round: chips and summary are cleared and the dirty flag reset. resetCounter
     * runs 1.5 s later unless exit ran in the meantime.
     */
    public void startBet() {
        gameInfo.status = GameInfo.START_BET;

        leftPanel.chipsPicker.setEnabled(true);
        betArea.enable();
        mActionsManager.clear();
        rightPanel.enable();
        summary.reset();
        trendsPanel.refreshTitle();

        SoundManager.append(R.raw.sfx_place_your_bets);

        haveUnconfirmedAction = false;
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Game.this.isGameExit) {
                    Game.this.resetCounter();
                } else {
                    return;
                }
            }
        }, 1500);
    }

    /**
     * A negative time hides the countdown. The timer sound plays from 3 down on turbo tables and
     * from 5 down elsewhere; for example, 5 plays on a normal table but not on a turbo one.
     */
    public void tick(int time) {
        if (time >= 0) {
            countdown.setVisibility(VISIBLE);
            countdown.tick(time);

            int interval = Configuration.turboTable(gameInfo.tableId) ? 3 : 5;
            if (time <= interval) {
                SoundManager.play(R.raw.sfx_timer);
            }
        } else {
            countdown.setVisibility(GONE);
        }
    }

    /**
     * The list is refreshed every time the jump grid is opened.
     */
    public void toggleChangeTableJump() {
        if (tableJump.getVisibility() == VISIBLE) {
            tableJump.setVisibility(GONE);
        } else {
            tableJump.list();
            tableJump.setVisibility(VISIBLE);
        }
    }

    /**
     * Reposts itself every 1.5 s, so once started it keeps running until stopUnconfirmedScheduler
     * removes it.
     */
    protected final Runnable submitUnconfirmedRunner = new Runnable() {
        @Override
        public void run() {
            submitUncommittedChipsAmount();
            postDelayed(this, 1500);
        }
    };

    protected void startUnconfirmedScheduler() {
        this.postDelayed(submitUnconfirmedRunner, 1500);
    }

    protected void stopUnconfirmedScheduler() {
        this.removeCallbacks(submitUnconfirmedRunner);
    }

    /**
     * Sends nothing unless a chip change happened since the last send, and clears the flag first.
     * With no pending chips it still sends empty "cat" and "amount" arrays, for example after
     * every chip was undone. Unlike "bet", this message carries no time key.
     */
    protected void submitUncommittedChipsAmount() {
        if (!haveUnconfirmedAction) {
            return;
        }
        haveUnconfirmedAction = false;

        Log.d("Uncommited chips", "submitting...");

        if (gameInfo != null) {
            Message betRequest = new Message("ubet");

            ArrayNode catArray = betRequest.content.putArray("cat");
            ArrayNode amountArray = betRequest.content.putArray("amount");

            if (mActionsManager.hasPendingChips()) {
                Hashtable<String, BigDecimal> chipsPerSpot = mActionsManager.getUnconfirmedActions();

                for (Map.Entry<String, BigDecimal> entry : chipsPerSpot.entrySet()) {
                    if (entry.getValue().compareTo(BigDecimal.ZERO) > 0) {
                        catArray.add(entry.getKey());
                        amountArray.add(entry.getValue());
                    }
                }
            }
            betRequest.content.put("table", gameInfo.tableId);
            betRequest.content.put("from", "mobile");
            mClient.send(betRequest);
        }
    }


    public void showNoVideoTip() {
        showToolTip(getResources().getString(R.string.no_video_tip), rightPanel.btnVideo);
    }

    /**
     * The empty handlers below do nothing here, and subclasses may override them.
     */
    public void showPayouts(Message message) {

    }

    public void showActiondown(Message messageObject) {

    }

    public void showPowerup(int type) {

    }

    /**
     * A round with no confirmed chips leaves the stored action untouched, so rebet keeps the last
     * round that had bets.
     */
    public void storePreviousAction() {
        ActionsManager.BetAction betAction = mActionsManager.combineConfirmedActions();

        if (betAction.total().compareTo(BigDecimal.ZERO) > 0) {
            mPlayer.storePreviousAction(gameInfo.tableId, betAction);
        }
    }

    /**
     * Creates one chips pile and touch handler for each bet type the bet area exposes.
     */
    protected void setupBetArea() {
        for (Map.Entry<String, ImageView> entry : ba.getBetTypesList().entrySet()) {
            setupBetListener(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The pile is registered under the type name so the manager can place chips on it. Touch down
     * highlights the spot; touch up bets and clears the highlight with an empty name. The listener
     * returns true so the up event arrives.
     */
    protected void setupBetListener(final String typeName, ImageView button) {
        final ChipsPileSimple chipsPile = new ChipsPileSimple(button, ba);

        mActionsManager.registerSimple(typeName, chipsPile);
        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("Bet", "Bet on : " + typeName);
                    betOn(typeName, chipsPile);
                    ba.highlight_ball("");
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ba.highlight_ball(typeName);
                }

                return true;
            }
        });
    }

    /**
     * Silently ignored outside betting or with no chip selected. Checks then run in order: known
     * limits, pending plus chip within balance, spot total plus chip within the maximum. Example:
     * balance 100, pending 90, chip 20 gives 110, which shows insufficient balance. Max 500, spot
     * at 490, chip 20 gives 510, which shows the maximum toast.
     */
    protected void betOn(String type, ChipsPileSimple chipsPile) {
        if (gameInfo.status == GameInfo.START_BET && leftPanel.selectedChip != null) {
            BigDecimal unit = leftPanel.selectedChip.value;

            BetTypeLimit limits = gameInfo.getLimits(type);
            if (limits != null) {
                BigDecimal maxBet = new BigDecimal(limits.max);
                BigDecimal betAmount = chipsPile.getTotal();
                if (summary.getTotalPending().add(unit).compareTo(mPlayer.balance) <= 0) {
                    if (betAmount.add(unit).compareTo(maxBet) <= 0) {
                        mActionsManager.betOn(type, unit);
                        summary.addPending(unit);

                        haveUnconfirmedAction = true;
                    } else {
                        // Baccarat, sevenup, dragontiger and fabulous4 name the spot in the toast
                        // by the limit code; other games use the bet type.
                        Integer typeRef = null;
                        String game = Configuration.gameName(gameInfo.tableId);
                        if (!game.equals("baccarat") && !game.equals("sevenup") && !game.equals("dragontiger") && !game.equals("fabulous4")) {
                            typeRef = gameInfo.typeToName(type);
                        } else {
                            typeRef = gameInfo.codeToName(limits.code);
                        }
                        showToast(String.format(getContext().getString(R.string.maximum_bets), getContext().getString(typeRef), Configuration.currencyFormatter.format(maxBet)));
                    }
                } else {
                    showToast(getContext().getString(R.string.insufficient_balance));
                }
            } else {
                showToast(getContext().getString(R.string.unknown_bet_type));
            }
        }
    }

    /**
     * All or nothing: the whole action must fit the balance, and every spot must have limits, pass
     * the subclass check and stay within its maximum including chips already placed. The first
     * failure aborts the loop and nothing is placed. The stored action must copy to a MultiAction,
     * or the cast throws.
     */
    protected void rebetOn(ActionsManager.BetAction action) {
        if (summary.getTotalPending().add(action.total()).compareTo(mPlayer.balance) <= 0) {
            ActionsManager.MultiAction copy = (ActionsManager.MultiAction) action.copy();
            boolean allowed = true;

            for (ActionsManager.SingleAction act : copy.actions) {
                BigDecimal amount = act.total();

                BetTypeLimit limits = gameInfo.getLimits(act.type);

                Log.d("rebet", "rebet : " + act.type + " - " + amount.toString());

                if (limits != null) {
                    if (!additionRebetActionValidation(act)) {
                        allowed = false;
                        break;
                    }

                    BigDecimal maxBet = new BigDecimal(limits.max);

                    if (mActionsManager.placedAmount(act.type).add(amount).compareTo(maxBet) > 0) {
                        Integer type = 0;
                        String game = Configuration.gameName(gameInfo.tableId);
                        if (!game.equals("baccarat") && !game.equals("sevenup") && !game.equals("dragontiger") && !game.equals("fabulous4")) {
                            type = gameInfo.typeToName(act.type);
                        } else {
                            type = gameInfo.codeToName(limits.code);
                        }
                        showToast(String.format(getContext().getString(R.string.maximum_bets), getContext().getString(type), Configuration.currencyFormatter.format(maxBet)));

                        allowed = false;
                        break;
                    }
                } else {
                    showToast(getContext().getString(R.string.unknown_bet_type));
                    allowed = false;
                    break;
                }
            }

            if (allowed) {
                summary.addPending(action.total());

                mActionsManager.betOn(action);

                haveUnconfirmedAction = true;
            }
        } else {
            showToast(getContext().getString(R.string.insufficient_balance));
        }
    }

    /**
     * Hook letting subclasses reject a single spot during rebet; here every spot passes.
     */
    protected boolean additionRebetActionValidation(ActionsManager.SingleAction action) {
        return true;
    }

    /**
     * Both lookups run in initialize before setGameInfo, and subclasses may override them to find
     * other views.
     */
    protected void setupSummary() {
        summary = (Summary) findViewById(R.id.summary);
    }

    protected void setupTrendsPanel() {
        trendsPanel = (TrendsPanel) findViewById(R.id.trends_panel);
    }

    /**
     * Showing restarts the stream from gameInfo's video URI; hiding calls novideo and keeps the
     * player's space. The choice is saved on the User.
     */
    protected void toggleVideo(boolean show) {
        if (show) {
            videoPlayer.stop();
            videoPlayer.play(gameInfo.videoUri());

            videoPlayer.setVisibility(View.VISIBLE);
        } else {
            videoPlayer.novideo();

            videoPlayer.setVisibility(View.INVISIBLE);
        }

        // Applies to tables whose id mod 100 is at most 3, or 31–33; for example 102 qualifies and
        // 45 does not. With video hidden the summary moves to top margin 0, and with video shown
        // the captured original margin is restored.
        if (gameInfo.tableId % 100 <= 3 || (gameInfo.tableId >= 31 && gameInfo.tableId <= 33)) {
            LayoutParams lp = (LayoutParams) summary.getLayoutParams();

            if (summary_initialPosition == -1) {
                summary_initialPosition = lp.topMargin;
            }

            lp.topMargin = show ? summary_initialPosition : 0;
            summary.setLayoutParams(lp);
        }

        rightPanel.btnVideo.setPressed(!show);
        rightPanel.btnVideo.setSelected(!show);

        mPlayer.showVideo = show;
    }

    /**
     * Sizes the player 10% larger than the placeholder and centres it over it. Example: a 400×300
     * placeholder gives 440×330, top -15 and left equal to container left minus 20; casts truncate
     * fractions.
     */
    protected void zoomVideo() {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        Space videoPlaceholder = (Space) findViewById(R.id.video_placeholder);

        if ((container != null) && (videoPlaceholder != null)) {
            int width = (int) (videoPlaceholder.getWidth() * 1.1F);
            int height = (int) (videoPlaceholder.getHeight() * 1.1F);

            int top = 0 - ((height - videoPlaceholder.getHeight()) / 2);
            int left = container.getLeft() - ((width - videoPlaceholder.getWidth()) / 2);

            LayoutParams lp = new LayoutParams(width, height);
            lp.topMargin = top;
            lp.leftMargin = left;

            videoPlayer.setLayoutParams(lp);
        }
    }

    public abstract void clearCard(ClearCardMessage message);

    public abstract void deal(DealMessage message);

    /**
     * Called 1.5 s after startBet unless the view has exited.
     */
    public abstract void resetCounter();

    /**
     * Builds one result from one entry of a history message.
     */
    public abstract GameResult createResult(ObjectNode content);

    /**
     * Content "value" must be an array of objects, or the casts throw; each entry is parsed by
     * createResult, in array order.
     */
    public RoundResults<GameResult> createResults(Message message) {
        ObjectNode content = message.content;

        RoundResults<GameResult> results = new RoundResults<>();
        results.table = message.tableId();
        results.value = new ArrayList<>();

        ArrayNode historyNode = (ArrayNode) content.get("value");
        for (JsonNode node : historyNode) {
            GameResult result = createResult((ObjectNode) node);

            results.add(result);
        }

        return results;
    }

    public void squeezeRollbackSucceed(Message message) {

    }
}
