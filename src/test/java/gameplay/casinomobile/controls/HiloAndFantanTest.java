/*
 * Plays Super Hi-Lo and Super Fan Tan tables through whole rounds under Robolectric. Each test
 * opens a TableRun on a table id with a balance of "1000", stacks the backend's cards, bets and
 * finishes rounds, then checks the desk card, highlighted spots, panels and history. The test
 * moves the backend one phase at a time, and Launch.until polls until the app has caught up, so
 * every assertion follows the backend step it depends on. The private helpers read the desk card
 * and the card holder's slot and cover maps by reflection through Launch.field.
 */
package gameplay.casinomobile.controls;

import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import gameplay.casinomobile.Launch;
import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.SuperFantanBetArea;
import gameplay.casinomobile.controls.betarea.SuperHiloBetArea;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.SuperHiloResult;
import gameplay.casinomobile.FrameReplies;

import static gameplay.casinomobile.Launch.field;
import static gameplay.casinomobile.controls.TableRun.history;
import static gameplay.casinomobile.controls.TableRun.later;
import static gameplay.casinomobile.controls.TableRun.selected;
import static gameplay.casinomobile.controls.VariantTables.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Super Hi-Lo and Super Fan Tan tables, from the start, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HiloAndFantanTest {
    /**
     * Runs after every test and hands the frame of the latest launch to FrameReplies.landed;
     * anything it throws fails the test.
     */
    @After
    public void repliesLanded() throws Exception {
        FrameReplies.landed(Launch.lastFrame());
    }


    @Test
    public void hiloCardsPayoutsNoSevenLeftAndANewShoe() {
        // Starting a fresh shoe on table 8 before the table opens makes the card panel count from
        // this shoe, so after the four stacked sevens the panel reads hilo_card_panel(4, 0).
        Launch.backend().newShoe(8);
        TableRun run = new TableRun(8, "1000");
        SuperHiloGame game = (SuperHiloGame) run.game;
        SuperHiloBetArea area = (SuperHiloBetArea) game.betArea;
        run.spotsHaveLimits(3);
        assertEquals(3, run.limitRows());
        // Rounds already on the roads before this test plays; the later wait expects roads + 5,
        // which is the four stacked rounds plus the round bet on L.
        int roads = history(run.fragment).value.size();
        run.stack(6, 19, 32, 45); // the shoe's four sevens come first
        // Rounds 1 to 3 bet H and round 4 bets X. Each round draws one of the stacked sevens, so
        // every result is SEVEN with X highlighted, and only the last round's bet wins.
        for (int round = 1; round <= 4; round++) {
            run.bet(round < 4 ? "H" : "X");
            assertFalse(text(area.findViewWithTag("payout_H")).isEmpty());
            SuperHiloResult result = (SuperHiloResult) run.finish(true);
            assertTrue(result.is(SuperHiloResult.SEVEN) && selected(game, "X"));
            // The desk shows "7 " followed by the first character of result.cards, upper-cased.
            assertEquals("7 " + result.cards.substring(0, 1).toUpperCase(), desk(game));
        }
        // Only X was bet in round 4, so this payment comes from the seven.
        run.paid(); // the last seven paid the X bet
        assertEquals(game.getContext().getString(R.string.hilo_card_panel, 4, 0), text(area.card_panel));
        List<GameResult> all = history(run.fragment).value;
        // History runs newest first, so each round id is larger than the id of the entry after it.
        for (int i = 1; i < 4; i++) assertTrue(all.get(i - 1).roundId() > all.get(i).roundId());
        List<GameResult> shown = ((gameplay.casinomobile.domains.RoundResults<GameResult>) field(game.trendsPanel, "results")).value;
        // The trends panel keeps the opposite order: its last entry is the same object as
        // history's first, the newest round.
        assertEquals(all.get(0), shown.get(shown.size() - 1));

        // The next round opens with the X payout at "0.0", and the app then refuses every bet on
        // X.
        run.backend.advance(8);
        Launch.until("bets open", () -> run.fragment.mPlayer.currentGame.status == gameplay.casinomobile.domains.GameInfo.START_BET);
        Launch.until("payouts", () -> text(area.findViewWithTag("payout_X")).equals("0.0"));
        // Rebet would repeat the previous round's X bet. The app shows the "7 bet not available"
        // toast instead and leaves nothing pending.
        Launch.click(game.rightPanel.btnRebet);
        assertEquals(game.getContext().getString(R.string.super_hilo_7_bet_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.summary.getTotalPending().intValue());
        // Clearing the toasts means the next assertion can only pass on a toast raised by the
        // touch on X.
        ShadowToast.reset();
        Launch.touch(game.ba.getBetTypesList().get("X"));
        assertEquals(game.getContext().getString(R.string.super_hilo_7_bet_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.summary.getTotalPending().intValue());
        Launch.touch(game.ba.getBetTypesList().get("L"));
        // Only the L bet is taken, at 10.
        assertEquals(10, game.summary.getTotalPending().intValue());

        // Moving the table to IDLE settles the fifth round, and the wait then sees roads + 5
        // entries.
        run.phase("IDLE");
        int size = roads + 5;
        Launch.until("round 5", () -> history(run.fragment).value.size() == size);
        // A new shoe keeps the history but resets the card panel to (0, 4), blanks the payout and
        // the desk, and disables H.
        run.backend.newShoe(8);
        Launch.until("new shoe", () -> game.getContext().getString(R.string.new_shoe).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(size, history(run.fragment).value.size());
        assertEquals(game.getContext().getString(R.string.hilo_card_panel, 0, 4), text(area.card_panel));
        assertEquals("", text(area.findViewWithTag("payout_H")));
        assertEquals("", desk(game));
        assertFalse(game.ba.getBetTypesList().get("H").isEnabled());
    }

    @Test
    public void hiloRollbackOfTheLatestRoundShowsTheCorrectedCard() {
        // Table 62 takes two rounds, so the rolled-back round is not the only one on the roads.
        TableRun run = new TableRun(62, "1000");
        SuperHiloGame game = (SuperHiloGame) run.game;
        run.bet("H");
        run.finish(true); // the corrected round is then not the only one on the roads
        run.bet("L");
        run.stack(0); // an ace: L wins
        GameResult latest = run.finish(true);
        assertEquals("A S", desk(game));
        assertTrue(selected(game, "L"));
        run.paid();
        // The replacement card has to be stacked before rollback(62), because the corrected result
        // takes its card from the stack.
        run.stack(12); // the corrected card: a king
        assertTrue(run.backend.rollback(62));
        // Compares by identity: the wait ends when the first history entry is a new result object
        // for the corrected round.
        Launch.until("rolled back", () -> history(run.fragment).value.get(0) != latest);
        assertEquals("K S", desk(game));
        // The corrected king flips the outcome, so H is highlighted and L is not.
        assertTrue(selected(game, "H") && !selected(game, "L"));
    }

    @Test
    public void superFantanDealsSqueezesPowersUpAndRollsBack() {
        // Table 17 has 25 limited spots plus two more limit rows, 27 in all.
        TableRun run = new TableRun(17, "1000");
        SuperFantanGame game = (SuperFantanGame) run.game;
        SuperFantanBetArea area = (SuperFantanBetArea) game.betArea;
        run.spotsHaveLimits(25);
        assertEquals(2 + 25, run.limitRows());
        run.bet("2");
        // Two advances bring the round to DEALING, where the power-up dice appear.
        run.backend.advance(17);
        run.backend.advance(17);
        Launch.until("power-up dice", () -> game.dice.getVisibility() == View.VISIBLE);
        assertEquals("DEALING", run.backend.phase(17));

        run.stack(0, 2, 1, 3, 4, 5, 6); // A 3 2 (burnt) 4 5 6 7
        run.backend.advance(17);
        Launch.until("card 1", () -> game.cardsHolder.exist(1));
        // A newly dealt card lands in an invisible slot, and the slot becomes visible only once
        // later(1800) has run.
        assertEquals(View.INVISIBLE, slot(game, 1).getVisibility());
        later(1800);
        assertEquals(View.VISIBLE, slot(game, 1).getVisibility());
        run.backend.advance(17);
        run.backend.advance(17);
        Launch.until("card 3", () -> game.cardsHolder.exist(3));
        // After the misdeal, cards 3 onward are removed, card 2 stays, and a toast explains the
        // reset.
        assertTrue(run.backend.misdeal(17)); // "squeezerollbacksucceed" {pos: 2}: the cards after 2 go
        Launch.until("rolled back", () -> !game.cardsHolder.exist(3));
        assertEquals("Error in card dealing, resetting now...", ShadowToast.getTextOfLatestToast());
        assertTrue(game.cardsHolder.exist(2));

        // Four advances deal positions 3 to 6 again after the rollback.
        for (int pos = 3; pos <= 6; pos++) run.backend.advance(17);
        Launch.until("card 6", () -> game.cardsHolder.exist(6));
        assertEquals(View.VISIBLE, slot(game, 6).getVisibility());
        // Just after card 6 lands, its slot is visible while slot 5 is still hidden. After 1800
        // ms, positions 5 and 6 are covered and 4 is not.
        assertEquals(View.INVISIBLE, slot(game, 5).getVisibility());
        later(1800);
        assertTrue(covered(game, 5) && covered(game, 6) && !covered(game, 4));
        assertEquals(game.getContext().getString(R.string.bead_panel, 3 + 4 + 5 + 1, 1), text(area.beadPanel));

        assertEquals("SQUEEZING", run.backend.phase(17));
        // Leaving SQUEEZING uncovers card 5 through squeezeCard, whose private pos field is 5. The
        // squeeze card is gone 1600 ms later, and card 6 is uncovered too.
        run.backend.advance(17);
        Launch.until("squeeze over", () -> !covered(game, 5));
        assertEquals(View.VISIBLE, game.squeezeCard.getVisibility());
        assertEquals(5, (int) field(game.squeezeCard, "pos"));
        later(1600);
        assertEquals(View.GONE, game.squeezeCard.getVisibility());
        assertFalse(covered(game, 6));

        run.finish(true); // 1 3 4 5 6 7: count 26, fan 2
        assertEquals(game.getContext().getString(R.string.fantan_marker, 2), text(area.marker));
        assertTrue(selected(game, "2") && !selected(game, "1"));
        run.paid();
    }

    /**
     * Reads the text of the desk's private "card" view.
     */
    private static String desk(SuperHiloGame game) {
        return text((View) field(game.desk, "card"));
    }

    /**
     * Looks up the ImageView of a dealing position in the card holder's private "slots" map.
     */
    private static ImageView slot(SuperFantanGame game, int pos) {
        return ((Map<Integer, ImageView>) field(game.cardsHolder, "slots")).get(pos);
    }

    /**
     * Boolean.TRUE.equals returns false for a position that has no entry, rather than failing
     * while unboxing null.
     */
    private static boolean covered(SuperFantanGame game, int pos) {
        return Boolean.TRUE.equals(((Map<Integer, Boolean>) field(game.cardsHolder, "covered")).get(pos));
    }
}
