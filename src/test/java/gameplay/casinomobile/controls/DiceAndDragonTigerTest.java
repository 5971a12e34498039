/*
 * Plays whole rounds on Dragon Tiger, Sic Bo and Color Dice tables through the per-test
 * VariantTables harness t, checking card counters, lit result spots, late-round refusals and the
 * dice desk. diceRound runs one dice round with the video hidden and returns its result, which the
 * dice tests compare with the desk's visible dice images. In landscape it calls zoomed at each
 * phase to check the video height and bet area scale. opens() comes before every bet, since it
 * waits for a fresh START_BET.
 */
package gameplay.casinomobile.controls;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gameplay.casinomobile.Launch;
import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.Card;
import gameplay.casinomobile.domains.ColordiceResult;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.SicboResult;

import static gameplay.casinomobile.controls.VariantTables.image;
import static gameplay.casinomobile.controls.VariantTables.point;
import static gameplay.casinomobile.controls.VariantTables.spot;
import static gameplay.casinomobile.controls.VariantTables.tap;
import static gameplay.casinomobile.controls.VariantTables.text;
import static gameplay.casinomobile.controls.VariantTables.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dragon Tiger, Sic Bo and Color Dice tables from the start, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiceAndDragonTigerTest {
    /**
     * A new instance per test method, so each test has its own frame and backend.
     */
    private final VariantTables t = new VariantTables();

    /**
     * After every test the frame goes to FrameReplies.landed; an exception from it fails that
     * test.
     */
    @org.junit.After
    public void repliesLanded() throws Exception {
        gameplay.casinomobile.FrameReplies.landed(t.frame);
    }

    @Test
    public void dragonTigerCountersTheClearAndTheResult() {
        t.phase(4, "IDLE");
        DragonTigerGame game = (DragonTigerGame) t.open(4).mGame;
        // Dragon is dealt to position 1 and tiger to position 2. The 3 idle seconds after each
        // card let its counter update before it is read.
        opens(4, game);
        t.phase(4, "DEALING");
        t.backend.advance(4);
        Launch.until("dragon card", () -> game.cardsHolder.exist(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(value(game, 1), point(game.dragonCounter));
        assertEquals("0", point(game.tigerCounter));
        t.backend.advance(4);
        Launch.until("tiger card", () -> game.cardsHolder.exist(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(value(game, 2), point(game.tigerCounter));
        assertEquals(value(game, 1), point(game.dragonCounter));

        // A misdeal takes back the tiger card and resets only the tiger counter to 0.
        assertTrue(t.backend.misdeal(4));
        Launch.until("tiger card cleared", () -> !game.cardsHolder.exist(2));
        assertEquals("0", point(game.tigerCounter));
        assertEquals(value(game, 1), point(game.dragonCounter));

        // At the result the tiger card is back and spots light by value. For example, dragon 7 and
        // tiger 4 light 1 (dragon higher), 4 (dragon odd) and 7 (tiger even), but not 2.
        t.phase(4, "IDLE");
        Launch.until("result", () -> t.result() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int dragon = Integer.parseInt(value(game, 1)), tiger = Integer.parseInt(value(game, 2));
        assertEquals(String.valueOf(tiger), point(game.tigerCounter));
        assertEquals(dragon > tiger, spot(game, "1").isSelected());
        assertEquals(tiger > dragon, spot(game, "2").isSelected());
        assertEquals(dragon % 2 == 1, spot(game, "4").isSelected());
        assertEquals(tiger % 2 == 0, spot(game, "7").isSelected());
    }

    @Test
    public void dragonTigerRefusesOddEvenAfterRound40OnTapAndRebet() {
        // Round 40 still accepts spot 4 alongside spot 1, confirmed as 10 + 10 = 20.
        t.playTo(54, 40);
        DragonTigerGame game = (DragonTigerGame) t.open(54).mGame;
        assertEquals(40, game.getGameInfo().roundIndex);
        tap(spot(game, "1"));
        tap(spot(game, "4"));
        Launch.click(game.rightPanel.btnConfirm);
        Launch.until("bet confirmed", () -> game.summary.getTotalBet().intValue() == 20);

        t.phase(54, "IDLE");
        opens(54, game);
        assertEquals(41, game.getGameInfo().roundIndex);
        // In round 41, spot 5 is refused with odd_even_not_available and adds nothing.
        String refused = game.getContext().getString(R.string.odd_even_not_available);
        tap(spot(game, "5"));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.summary.getTotalPending().intValue());
        // Clearing toasts makes the next check see a toast raised by rebet itself. Rebetting round
        // 40's bets, which include spot 4, leaves nothing pending.
        ShadowToast.reset();
        Launch.click(game.rightPanel.btnRebet);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.summary.getTotalPending().intValue());
        // Spot 1 on its own is still accepted.
        tap(spot(game, "1"));
        assertEquals(10, game.summary.getTotalPending().intValue());
    }

    @Test
    @Config(qualifiers = "land")
    public void sicboDeskAndVideoZoomInLandscape() {
        // Each result digit becomes one sicbo_dice image on the desk, and the desk text shows the
        // total.
        SicboResult result = (SicboResult) diceRound(5, true);
        assertEquals(names("sicbo_dice", result.result), dice(((GameWithDice) t.table().mGame).desk));
        assertEquals("Total " + result.total(), text(((GameWithDice) t.table().mGame).desk));
    }

    @Test
    @Config(qualifiers = "land")
    public void colordiceDeskAndVideoZoomInLandscape() {
        // The Color Dice desk shows one colordice_dice image per character of the result's cards.
        ColordiceResult result = (ColordiceResult) diceRound(9, true);
        assertEquals(names("colordice_dice", result.cards), dice(((GameWithDice) t.table().mGame).desk));
    }

    @Test
    public void colordiceInPortraitTakesBetsAndShowsItsDice() {
        // Table 59 in portrait runs the same round without the zoom checks.
        ColordiceResult result = (ColordiceResult) diceRound(59, false);
        assertEquals(names("colordice_dice", result.cards), dice(((GameWithDice) t.table().mGame).desk));
    }

    // --- helpers ---

    /**
     * One round of a dice table with the video hidden: the desk waits at stop-bet and shows the
     * dice at commit; in landscape the video zooms at stop-bet, shrinks at start and commit, and
     * the bet area follows. Returns the round's result.
     */
    private Object diceRound(int tableId, boolean landscape) {
        t.phase(tableId, "IDLE");
        GameWithDice game = (GameWithDice) t.open(tableId).mGame;
        // The desk is hidden while video plays. Turning video off shows it, and a positive bet
        // area width shows that layout has run.
        assertEquals(View.INVISIBLE, game.desk.getVisibility());
        touch(game.rightPanel.btnVideo, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.VISIBLE, game.desk.getVisibility());
        assertTrue(game.betArea.getWidth() > 0);

        opens(tableId, game);
        tap(spot(game, "1"));
        assertEquals(10, game.summary.getTotalPending().intValue());
        // While bets are open, the video keeps its placeholder height and the bet area its full
        // scale.
        if (landscape) zoomed(game, false);
        t.backend.advance(tableId);
        t.backend.advance(tableId);
        Launch.until("bets closed", () -> game.getGameInfo().status == GameInfo.STOP_BET);
        // At STOP_BET the desk shows the waiting text and no visible dice.
        assertEquals(game.getContext().getString(R.string.dice_waiting), text(game.desk));
        assertEquals(new ArrayList<String>(), dice(game.desk));
        if (landscape) zoomed(game, true);

        t.phase(tableId, "IDLE");
        Launch.until("result", () -> t.result() != null);
        if (landscape) zoomed(game, false);
        // Turning video back on hides the desk again.
        touch(game.rightPanel.btnVideo, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.INVISIBLE, game.desk.getVisibility());
        return t.result();
    }

    /** The video over the container (zoomed) or its placeholder, the bet area halved or whole. */
    private static void zoomed(GameWithDice game, boolean zoom) {
        RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) game.videoPlayer.getLayoutParams();
        // Zoomed height is the container height less half the bet-area placeholder and 5 px; 1000
        // and 400 give 1000 - 200 - 5 = 795.
        int zoomedHeight = game.container.getHeight() - game.betareaPlaceholder.getHeight() / 2 - 5;
        assertTrue(zoomedHeight > game.videoPlaceholder.getHeight() && game.videoPlaceholder.getHeight() > 0);
        assertEquals(zoom ? zoomedHeight : game.videoPlaceholder.getHeight(), video.height);
        // Scale is 0.5 while zoomed and 1 otherwise, compared with zero tolerance.
        assertEquals(zoom ? 0.5f : 1f, game.betArea.getScaleX(), 0);
    }

    /** Bets open; the counters' reset 1.5 s later is let run, as a round's first seconds would. */
    private void opens(int tableId, Game game) {
        // When the backend is already in BETTING, no advance is made and -1 lets any round id
        // pass. Otherwise one advance starts the next round, and the wait requires a new round id.
        long last = t.backend.phase(tableId).equals("BETTING") ? -1 : game.getGameInfo().roundId;
        if (last != -1) t.backend.advance(tableId);
        Launch.until("bets open", () -> game.getGameInfo().status == GameInfo.START_BET && game.getGameInfo().roundId != last);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static List<String> dice(ViewGroup group) {
        List<String> out = new ArrayList<>();
        // Depth-first walk that collects the names of visible ImageViews only. Hidden dice drop
        // out, so a desk before the result gives an empty list.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) out.addAll(dice((ViewGroup) child));
            else if (child instanceof ImageView && child.getVisibility() == View.VISIBLE) out.add(image((ImageView) child));
        }
        return out;
    }

    private static List<String> names(String prefix, String digits) {
        List<String> out = new ArrayList<>();
        // One name per character; prefix p with digits 123 gives p1, p2, p3.
        for (char c : digits.toCharArray()) out.add(prefix + c);
        return out;
    }

    private static String value(DragonTigerGame game, int pos) {
        // Card value as the counters print it.
        return String.valueOf(new Card(game.cardsHolder.getCardCode(pos)).getValue());
    }
}
