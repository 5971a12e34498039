/*
 * Tracks chip bets by bet type through three stages: actions placed locally and pending, actions
 * committed under a ticket id, and amounts confirmed on registered piles. Piles must be registered
 * per type before betting, and the constructor flag picks whether the ChipsPile or ChipsPileSimple
 * map is used by every method. The usual order is betOn, then committing with a ticket id, then
 * confirm or commitFailed with that id; cancel and undo unwind pending actions on the piles.
 * Results come back as type-to-total Hashtables summed over the actions.
 */
package gameplay.casinomobile.controls.betarea;

import android.util.Log;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.media.SoundManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class ActionsManager {

    /**
     * One amount on one bet type; its pile calls go to the simple or normal pile map of the
     * enclosing manager.
     */
    public  class SingleAction implements  BetAction {
        public String type;
        public BigDecimal amount;

        public SingleAction(String type, BigDecimal amount) {
            this.type = type;
            this.amount = amount;
        }

        @Override
        public void addTo(Hashtable<String, BigDecimal> actions) {
            // Adds onto any total already present for the type: an existing 20 plus this action's
            // 5 stores 25.
            BigDecimal oriAmount = BigDecimal.ZERO;
            if (actions.containsKey(type))
            {
                oriAmount = actions.get(type);
            }
            actions.put(type, oriAmount.add(amount));
        }

        @Override
        public void bet() {
            // Unlike cancel and undo, which look the pile up directly, bet does nothing for a type
            // with no registered pile.
            if (mSimple) {
                if (mPilesSimple.containsKey(type)) {
                    mPilesSimple.get(type).addUnconfirm(amount);
                }
            }else {
                if (mPiles.containsKey(type)) {
                    mPiles.get(type).addUnconfirm(amount);
                }
            }
        }

        @Override
        public BigDecimal cancel() {
            // Returns whatever the pile's cancel reports, not this action's amount.
            return mSimple ? mPilesSimple.get(type).cancel() : mPiles.get(type).cancel();
        }

        @Override
        public BetAction copy() {
            // The copy shares the amount, which is safe because BigDecimal is immutable.
            return new SingleAction(type, amount);
        }

        @Override
        public BigDecimal total() {
            return amount;
        }

        @Override
        public BigDecimal undo() {
            if(mSimple) {
                mPilesSimple.get(type).undo(amount);
            } else {
                mPiles.get(type).undo(amount);
            }

            return amount;
        }
    }

    /**
     * Groups single actions so they are placed, cancelled or undone as one unit; each operation
     * visits every member in list order and sums the returned amounts.
     */
    public class MultiAction implements BetAction {
        @Override
        public void addTo(Hashtable<String, BigDecimal> result) {
            for (SingleAction betAction: actions) {
                betAction.addTo(result);
            }
        }

        @Override
        public void bet() {
            for (SingleAction betAction: actions) {
                betAction.bet();
            }
        }

        @Override
        public BigDecimal cancel() {
            BigDecimal amount = BigDecimal.ZERO;
            for (SingleAction action: actions) {
                amount = amount.add(action.cancel());
            }
            return amount;
        }

        @Override
        public BetAction copy() {
            // Copies each member too, so later changes to this action's list do not alter the
            // copy.
            MultiAction multiAction = new MultiAction();
            for (SingleAction action: actions) {
                multiAction.actions.add((SingleAction) action.copy());
            }
            return multiAction;
        }

        @Override
        public BigDecimal total() {
            BigDecimal amount = BigDecimal.ZERO;
            for (SingleAction action: actions) {
                amount = amount.add(action.total());
            }
            return amount;
        }

        @Override
        public BigDecimal undo() {
            BigDecimal amount = BigDecimal.ZERO;
            for (SingleAction betAction: actions) {
                amount = amount.add(betAction.undo());
            }
            return amount;
        }

        public List<SingleAction> actions = new ArrayList<>();
    }

    public interface BetAction {
        void addTo(Hashtable<String, BigDecimal> actions);
        void bet();
        BigDecimal cancel();
        BetAction copy();
        BigDecimal total();

        /**
         * Undo this action.
         */
        BigDecimal undo();
    }

    /**
     * Folds the actions into per-type totals; an empty deque gives an empty table.
     */
    private Hashtable<String, BigDecimal> getDecimalsFrom(LinkedBlockingDeque<ActionsManager.BetAction> actionDeque) {
        Hashtable<String, BigDecimal> result = new Hashtable<>();
        for (ActionsManager.BetAction action: actionDeque) {
            action.addTo(result);
        }
        return result;
    }

    /**
     * Actions placed locally but not yet committed; undo removes from the end.
     */
    private LinkedBlockingDeque<BetAction> mPendingActions = new LinkedBlockingDeque<>();
    /**
     * Actions committed under each ticket id; confirm and commitFailed read an entry without
     * removing it, and only clear empties the map.
     */
    private Hashtable<String, LinkedBlockingDeque<BetAction>> mCommittingActions = new Hashtable<>();
    /**
     * Piles by bet type; in normal mode betOn accepts only types registered here.
     */
    private Hashtable<String, ChipsPile> mPiles = new Hashtable<>();

    //增加不可累加的投注Pile
    private Hashtable<String, ChipsPileSimple> mPilesSimple = new Hashtable<>();
    private Boolean mSimple = false;//判斷使否為Simple筹码模式

    /**
     * The flag stays fixed for the manager's life and chooses which pile map every method uses.
     */
    public  ActionsManager(Boolean simple) {
        mSimple= simple;
        Log.d("Bet", "ActionsManager Simple" + " :  " +  mSimple);
    }

    /**
     * Bet placed locally. It is not yet sent to server.
     * Added specified amount to the pile, and append action
     * to actions in the manager.
     */
    public void betOn(BetAction action) {
        // The pile is updated from the caller's action, but a copy is queued, so later changes to
        // that object do not alter what gets committed.
        action.bet();
        mPendingActions.add(action.copy());
    }

    /**
     * Queues the action, marks the chip unconfirmed and plays the sound only when the type has a
     * pile; for any other type nothing happens.
     */
    public void betOn(String type, BigDecimal amount) {
        if(mSimple) {
            if (mPilesSimple.containsKey(type)) {
                mPendingActions.addLast(new SingleAction(type, amount));
                mPilesSimple.get(type).addUnconfirm(amount);
                SoundManager.play(R.raw.sfx_chip_placed);
            }
        } else {
            if (mPiles.containsKey(type)) {
                mPendingActions.addLast(new SingleAction(type, amount));
                mPiles.get(type).addUnconfirm(amount);
                SoundManager.play(R.raw.sfx_chip_placed);
            }
        }
    }

    /**
     * Sums what each pending action's cancel returns and then empties the queue; committed and
     * confirmed amounts are left alone.
     */
    public BigDecimal cancel() {
        BigDecimal amount = BigDecimal.ZERO;
        for (BetAction action: mPendingActions) {
            amount = amount.add(action.cancel());
        }
        mPendingActions.clear();
        return amount;
    }

    /**
     * Empties both queues and every registered pile; the piles themselves stay registered.
     */
    public void clear() {
        mPendingActions.clear();
        mCommittingActions.clear();

        if (mSimple) {
            for (Map.Entry<String, ChipsPileSimple> piles : mPilesSimple.entrySet() ){
                piles.getValue().clear();
            }
        } else {
            for (Map.Entry<String, ChipsPile> piles : mPiles.entrySet() ){
                piles.getValue().clear();
            }
        }
    }

    /**
     * Holds one SingleAction per registered pile carrying that pile's confirmed value, whatever
     * that value is.
     */
    public MultiAction combineConfirmedActions() {
        MultiAction action = new MultiAction();
        if(mSimple) {
            for(Map.Entry<String, ChipsPileSimple> piles : mPilesSimple.entrySet()) {
                action.actions.add(new SingleAction(piles.getKey(), piles.getValue().confirmedValue()));
            }
        } else {
            for(Map.Entry<String, ChipsPile> piles : mPiles.entrySet()) {
                action.actions.add(new SingleAction(piles.getKey(), piles.getValue().confirmedValue()));
            }
        }

        return action;
    }

    /**
     * An unknown ticket id gives an empty table and changes nothing.
     */
    public Hashtable<String, BigDecimal> commitFailed(String ticketID) {
        LinkedBlockingDeque<BetAction> actions = new LinkedBlockingDeque<>();
        if (mCommittingActions.containsKey(ticketID)) {
            actions = mCommittingActions.get(ticketID);
        }

        Log.d("Bet", "Failed :");

        Hashtable<String, BigDecimal> result = getDecimalsFrom(actions);

        // Puts the ticket's actions back at the end of the pending queue for another commit, while
        // they also stay stored under the ticket.
        mPendingActions.addAll(actions);

        return result;
    }

    public Hashtable<String, BigDecimal> committing(String ticketId) {
        // Returns null rather than an empty table when nothing is pending, so the caller can skip
        // committing.
        if (mPendingActions.size() == 0) {
            return null;
        }

        Hashtable<String, BigDecimal> result = getDecimalsFrom(mPendingActions);

        // Copies the pending actions before clearing them so the ticket keeps them: pending 10 and
        // 5 on type A store both and return {A: 15}.
        LinkedBlockingDeque<BetAction> actions = new LinkedBlockingDeque<>();
        actions.addAll(mPendingActions);
        mCommittingActions.put(ticketId, actions);
        mPendingActions.clear();

        return result;
    }

    public  Hashtable<String, BigDecimal> confirm(String ticketId) {
        LinkedBlockingDeque<BetAction> actions = new LinkedBlockingDeque<>();

        // An unknown ticket id gives an empty result and confirms nothing on any pile.
        if (mCommittingActions.containsKey(ticketId)) {
            actions = mCommittingActions.get(ticketId);
        }

        Log.d("Bet", "Success : ");
        Hashtable<String, BigDecimal> result = getDecimalsFrom(actions);
        // Each type's total is confirmed on its pile; types with no registered pile are skipped
        // here but still appear in the returned table.
        if (mSimple) {
            for (Map.Entry<String, BigDecimal> entry : result.entrySet()) {
                if (mPilesSimple.containsKey(entry.getKey())) {
                    Log.d("Bet", "Render : " + entry.getKey() + " amount : " + entry.getValue());
                    mPilesSimple.get(entry.getKey()).confirm(entry.getValue());
                }
            }
        }else {
            for (Map.Entry<String, BigDecimal> entry : result.entrySet()) {
                if (mPiles.containsKey(entry.getKey())) {
                    Log.d("Bet", "Render : " + entry.getKey() + " amount : " + entry.getValue());
                    mPiles.get(entry.getKey()).confirm(entry.getValue());
                }
            }
        }
        return result;
    }

    public Hashtable<String, BigDecimal> getUnconfirmedActions() {
        // null when nothing is pending, as in committing.
        if (mPendingActions.size() == 0) {
            return null;
        }
        return getDecimalsFrom(mPendingActions);
    }

    public boolean hasPendingChips() {
        return mPendingActions.size() > 0;
    }

    /**
     * Directly place chips on specified pile
     */
    public void placeOn(String type, BigDecimal amount) {
        // Adds straight to the pile's confirmed amount without queueing anything, so undo and
        // cancel have no action for it.
        if (mSimple){
            if (mPilesSimple.containsKey(type)) {
                mPilesSimple.get(type).addConfirmed(amount);
            }
        } else {
            if (mPiles.containsKey(type)) {
                mPiles.get(type).addConfirmed(amount);
            }
        }
    }

    public BigDecimal placedAmount(String type) {
        if (mSimple){
            if (!mPilesSimple.containsKey(type)){
                return BigDecimal.ZERO;
            }
        } else {
            if (!mPiles.containsKey(type)) {
                return BigDecimal.ZERO;
            }
        }

        // Unregistered types read as zero; otherwise the pile's own total is returned.
        return mSimple ? mPilesSimple.get(type).getTotal() : mPiles.get(type).getTotal();
    }

    /**
     * Registering a type again replaces its pile.
     */
    public void register(String type, ChipsPile pile) {
        mPiles.put(type, pile);
    }

    public void registerSimple(String type, ChipsPileSimple pile) {
        mPilesSimple.put(type, pile);
    }

    /**
     * Push out last bet and undo action.
     * @return the amount of undo action.
     */
    public BigDecimal undo() {
        // Removes and undoes only the most recent pending action; an empty queue returns zero.
        return !mPendingActions.isEmpty() ? mPendingActions.removeLast().undo() : BigDecimal.ZERO;
    }
}
