/*
 * Plays one round from the start at each of the roulette, Three Pictures, Super Three Pictures,
 * Fan Tan and Tambola tables. Each test opens a TableRun with a table id and a balance of "1000",
 * checks the number of limit rows, bets on spots and fixes the outcome by stacking cards or
 * seeding the run's Random. It then finishes the round, checks the result text and which spots are
 * highlighted, and confirms the payment with run.paid(). After each test, FrameReplies.landed
 * receives the frame of the latest launch.
 */
package gameplay.casinomobile.controls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.BaccaratResult;
import gameplay.casinomobile.domains.FantanResult;
import gameplay.casinomobile.domains.RouletteResult;
import gameplay.casinomobile.domains.TambolaResult;
import gameplay.casinomobile.domains.ThreepicturesResult;
import gameplay.casinomobile.FrameReplies;
import gameplay.casinomobile.Launch;

import static gameplay.casinomobile.controls.TableRun.selected;
import static gameplay.casinomobile.controls.VariantTables.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Roulette, Three Pictures, Super Three Pictures, Fan Tan and Tambola, each a round from the start. */
@RunWith(RobolectricTestRunner.class)
public class MoreTablesTest {
    @After
    public void repliesLanded() throws Exception {
        FrameReplies.landed(Launch.lastFrame());
    }


    @Test
    public void rouletteShowsTheNumberAndPaysTheCoveredWheel() {
        TableRun run = new TableRun(56, "1000");
        RouletteGame game = (RouletteGame) run.game;
        run.spotsHaveLimits(49);
        assertEquals(3 + 6, run.limitRows());
        run.bet("0", "37", "38");
        // Tries seeds 0, 1, 2 and so on until a fresh java.util.Random with that seed returns 0 as
        // its first nextInt(37).
        long seed = 0;
        while (new java.util.Random(seed).nextInt(37) != 0) seed++;
        run.random().setSeed(seed); // the wheel stops on zero
        RouletteResult result = (RouletteResult) run.finish(true);
        assertEquals("0", result.result);
        assertEquals(game.getContext().getString(R.string.roulette_result, 0), text(game.resultField));
        assertTrue(selected(game, "0"));
        // Spots 37 and 38 were bet but are not highlighted, and neither is 39; zero alone wins.
        assertFalse(selected(game, "37") || selected(game, "38") || selected(game, "39"));
        run.paid();
    }

    @Test
    public void threePicturesScoresEachHandAndPaysThePictures() {
        TableRun run = new TableRun(68, "1000");
        ThreepicturesGame game = (ThreepicturesGame) run.game;
        run.spotsHaveLimits(10);
        assertEquals(10, run.limitRows());
        run.bet("1", "3");
        // player 1 J Q K, player 2 2 3 4, player 3 J A 2, dealer 9 K 10
        run.stack(10, 11, 12, 14, 28, 42, 23, 13, 1, 47, 51, 35);
        ThreepicturesResult result = (ThreepicturesResult) run.finish(true);
        // The stacked twelve cards fill every position from 1 to 12.
        for (int pos = 1; pos <= 12; pos++) assertTrue(game.cardsHolder.exist(pos));
        assertEquals(game.getContext().getString(R.string.threepictures_points, "3P", "9", "1P3", "1P9"), text(game.pointsField));
        // Hand 1 wins with three pictures, while hand 2 gets pair plus but does not win.
        assertTrue(result.win(1) && result.threePicture(1) && result.pairPlus(2) && !result.win(2));
        // Spot 5 was not bet, yet it is highlighted as a winning spot.
        assertTrue(selected(game, "1") && selected(game, "3") && selected(game, "5"));
        assertFalse(selected(game, "4"));
        run.paid();
    }

    @Test
    public void superThreePicturesCountsPicturesOnTheBaccaratHands() {
        TableRun run = new TableRun(72, "1000");
        SuperThreepicturesGame game = (SuperThreepicturesGame) run.game;
        run.spotsHaveLimits(5);
        assertEquals(5, run.limitRows());
        run.bet("2");
        // player J Q K, banker 2 3 4
        run.stack(10, 14, 11, 15, 12, 16);
        // The round is finished with false rather than true, unlike the other tables.
        BaccaratResult result = (BaccaratResult) run.finish(false);
        TableRun.later(3000); // the counters catch up with the cards
        // The player counter shows "3P" for the three pictures and the banker counter shows "9".
        assertEquals("3P", text(game.playerCounter.findViewById(R.id.point)));
        assertEquals("9", text(game.bankerCounter.findViewById(R.id.point)));
        assertTrue(result.isPlayer());
        assertTrue(selected(game, "2"));
        assertFalse(selected(game, "1"));
        run.paid();
    }

    @Test
    public void fantanShowsTheCountAndItsFan() {
        TableRun run = new TableRun(6, "1000");
        FantanGame game = (FantanGame) run.game;
        run.spotsHaveLimits(25);
        assertEquals(2 + 25, run.limitRows());
        run.bet("2", "5");
        run.stack(0, 1, 2, 3); // A 2 3 4: count 10, fan 2
        FantanResult result = (FantanResult) run.finish(true);
        // The result text takes the count and the fan, here 10 and 2.
        assertEquals(game.getContext().getString(R.string.fantan_result, 10, 2), text(game.resultField));
        assertEquals(2, result.fan());
        assertTrue(selected(game, "2") && !selected(game, "1"));
        run.paid();
    }

    @Test
    public void tambolaShowsTheDrawnBall() {
        TableRun run = new TableRun(66, "1000");
        TambolaGame game = (TambolaGame) run.game;
        run.spotsHaveLimits(13);
        assertEquals(2 + 13, run.limitRows());
        run.bet("1", "2");
        TambolaResult result = (TambolaResult) run.finish(true);
        // The ball is drawn at random, so every expected highlight is derived from n. Spot 1 is
        // lit when n <= 45, spot 4 when n is even, and the decade spot is 5 + (n - 1) / 10. For
        // example, n = 10 gives spot 5 and n = 23 gives spot 7.
        int n = result.number();
        assertEquals(game.getContext().getString(R.string.tambola_result, n), text(game.resultField));
        assertEquals(n <= 45, selected(game, "1"));
        assertEquals(n % 2 == 0, selected(game, "4"));
        assertTrue(selected(game, String.valueOf(5 + (n - 1) / 10)));
        run.paid();
    }
}
