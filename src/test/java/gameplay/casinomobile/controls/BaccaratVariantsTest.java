/*
 * Plays Super 98, squeeze, squeeze Super 98, Fabulous 4 and Seven Up tables through whole rounds
 * using the per-test VariantTables harness t, which sets a table's phase on the backend, opens the
 * table in t.frame and reports the round result. Each test enters a table at a known phase and
 * then advances the backend one step at a time. After each step it waits with Launch.until and
 * idles the main looper where delayed view work must finish before the views are read. The squeeze
 * tests register this object on t.bus, so opened() records the card positions each peel turned, in
 * order.
 */
package gameplay.casinomobile.controls;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gameplay.casinomobile.Launch;
import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.BaccaratSuper98BetArea;
import gameplay.casinomobile.controls.cards.CardCurlView;
import gameplay.casinomobile.domains.BaccaratResult;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.events.OpenCardEvent;
import gameplay.casinomobile.utils.Configuration;

import static gameplay.casinomobile.controls.VariantTables.face;
import static gameplay.casinomobile.controls.VariantTables.image;
import static gameplay.casinomobile.controls.VariantTables.point;
import static gameplay.casinomobile.controls.VariantTables.spot;
import static gameplay.casinomobile.controls.VariantTables.tap;
import static gameplay.casinomobile.controls.VariantTables.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Super 98, squeeze, squeeze Super 98, Fabulous 4 and Seven Up baccarat tables from the start, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaccaratVariantsTest {
    /**
     * Resource name of a face-down card; face() returns it for any hidden position, and faceOf()
     * gives the name once the card is revealed.
     */
    private static final String BACK = "full_card_large_back";
    /**
     * JUnit builds a new instance per test method, so each test gets its own harness, frame,
     * backend and bus.
     */
    private final VariantTables t = new VariantTables();

    /**
     * Runs after every test and passes the frame to FrameReplies.landed; an exception thrown there
     * fails the test that just ran.
     */
    @org.junit.After
    public void repliesLanded() throws Exception {
        gameplay.casinomobile.FrameReplies.landed(t.frame);
    }
    /**
     * Card positions from OpenCardEvent in arrival order, so get(0) is the first card peeled; the
     * list fills only while this object is registered on t.bus.
     */
    private final List<Integer> peeled = new ArrayList<>();

    /**
     * Otto calls this only between t.bus.register(this) and unregister in the squeeze tests.
     */
    @Subscribe
    public void opened(OpenCardEvent e) {
        peeled.add(e.pos);
    }

    @Test
    public void super98PowerUpDiceEightOrNinePayoutAndLogo() {
        // Setting IDLE then DEALING before opening makes the table open after betting has closed,
        // so the first checks see STOP_BET and the previous round's die.
        t.phase(101, "IDLE");
        t.phase(101, "DEALING");
        BaccaratSuper98Game game = (BaccaratSuper98Game) t.open(101).mGame;
        BaccaratSuper98BetArea ba = (BaccaratSuper98BetArea) game.ba;
        assertEquals(GameInfo.STOP_BET, game.getGameInfo().status);
        assertEquals("lastround's dice", View.VISIBLE, game.dice.getVisibility());
        int dice = dice(game);
        // The payout overlay is visible exactly when the die reads 8 or 9, whatever value the
        // first round produced.
        assertEquals(dice == 8 || dice == 9, ba.payout.getVisibility() == View.VISIBLE);
        // Rounds are replayed until the die shows 8 or 9; on the way the logo stays unpressed and
        // the die is hidden again at each START_BET.
        while (dice != 8 && dice != 9) {
            assertFalse(game.logo.isPressed());
            t.phase(101, "IDLE");
            t.backend.advance(101);
            Launch.until("next round", () -> game.getGameInfo().status == GameInfo.START_BET);
            assertEquals(View.INVISIBLE, game.dice.getVisibility());
            t.phase(101, "DEALING");
            Launch.until("dice", () -> game.dice.getVisibility() == View.VISIBLE);
            dice = dice(game);
        }
        // With an 8 or 9, the logo is held pressed and the payout views appear.
        assertTrue(game.logo.isPressed());
        assertEquals(View.VISIBLE, ba.payout.getVisibility());
        assertEquals(View.VISIBLE, ba.betBNatural9Payout.getVisibility());

        // After the commit, each payout view stays visible only if the result met its condition;
        // for example, a player win with a natural keeps betPlayerPayout.
        t.phase(101, "IDLE");
        Launch.until("result", () -> t.result() != null);
        BaccaratResult r = (BaccaratResult) t.result();
        assertEquals(r.isBankerNatural8(), ba.betBNatural8Payout.getVisibility() == View.VISIBLE);
        assertEquals(r.isBankerNatural9(), ba.betBNatural9Payout.getVisibility() == View.VISIBLE);
        assertEquals(r.isPlayerNatural8(), ba.betPNatural8Payout.getVisibility() == View.VISIBLE);
        assertEquals(r.isPlayerPair(), ba.betPlayerPairPayout.getVisibility() == View.VISIBLE);
        assertEquals(r.isPlayer() && (r.isPlayerNatural8() || r.isPlayerNatural9()), ba.betPlayerPayout.getVisibility() == View.VISIBLE);

        // Kept as the fragment that TableRun.entered compares against after the limits message.
        GameFragment before = t.table();
        logoOpensThePayoutTable(game.logo);

        // A limits message that lists table 61 before 101 is sent through the fragment's client,
        // and TableRun.entered is then checked for table 101.
        Message limits = Message.create("limits");
        org.codehaus.jackson.node.ArrayNode tables = limits.content.putArray("tables");
        tables.add(61); // a regular table listed first
        tables.add(101);
        before.mClient.send(limits);
        TableRun.entered(t.frame, 101, before);
    }

    @Test
    public void squeezeDealsFaceDownSqueezesTheLargerSideAndOpensAllAtTheEnd() {
        // Spot 1 gets one chip and spot 2 gets two, so the player side (spot 2) holds the larger
        // bet. The squeeze therefore turns the player's cards at positions 1 and 3.
        t.phase(13, "IDLE");
        SqueezeBaccaratGame game = (SqueezeBaccaratGame) t.open(13).mGame;
        t.bus.register(this);
        bet(13, game, "1", "2", "2");
        squeeze(13, game);
        // Once the cards are dealt into SQUEEZING, all four positions still show the card back.
        for (int pos = 1; pos <= 4; pos++) assertEquals(BACK, face(game.cardsHolder, pos));

        t.backend.second(13);
        Launch.until("squeeze card", () -> game.squeezeCard.getVisibility() == View.VISIBLE);
        // The first peel reveals only position 1; position 2 stays face down.
        peel(game.squeezeCard);
        assertEquals("the player's first card (player bet more)", 1, (int) peeled.get(0));
        assertEquals(faceOf(game, 1), face(game.cardsHolder, 1));
        assertEquals(BACK, face(game.cardsHolder, 2));
        // After 1.5 s the squeeze card is back for the player's second card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, game.squeezeCard.getVisibility());
        peel(game.squeezeCard);
        assertEquals(3, (int) peeled.get(1));
        assertEquals(faceOf(game, 3), face(game.cardsHolder, 3));

        // Advancing ends the squeeze. Once the countdown is gone and 2 s pass, all four cards are
        // face up and the squeeze view is hidden.
        t.backend.advance(13);
        Launch.until("squeeze over", () -> game.countdown.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int pos = 1; pos <= 4; pos++) assertEquals(faceOf(game, pos), face(game.cardsHolder, pos));
        assertEquals(View.GONE, game.squeezeCard.getVisibility());
        t.phase(13, "IDLE");
        Launch.until("result", () -> t.result() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Positions 5 and 6 are compared only when dealt, since not every round has extra cards.
        for (int pos = 1; pos <= 6; pos++)
            if (game.cardsHolder.exist(pos)) assertEquals(faceOf(game, pos), face(game.cardsHolder, pos));
        t.bus.unregister(this);
    }

    @Test
    public void squeezeOfTheBankerSideAndTheSqueezeRollback() {
        t.phase(13, "IDLE");
        SqueezeBaccaratGame game = (SqueezeBaccaratGame) t.open(13).mGame;
        t.bus.register(this);
        // Two chips on spot 1 against one on spot 2 put the banker side ahead, so the first peel
        // turns position 2.
        bet(13, game, "1", "1", "2");
        squeeze(13, game);
        t.backend.second(13);
        Launch.until("squeeze card", () -> game.squeezeCard.getVisibility() == View.VISIBLE);
        peel(game.squeezeCard);
        assertEquals("the banker's first card", 2, (int) peeled.get(0));

        // A misdeal during the squeeze removes card 4 but keeps card 3 and shows the reset toast;
        // 2 s later the squeeze card is hidden.
        assertTrue(t.backend.misdeal(13));
        Launch.until("rolled back", () -> !game.cardsHolder.exist(4));
        assertEquals("Error in card dealing, resetting now...", ShadowToast.getTextOfLatestToast());
        assertTrue(game.cardsHolder.exist(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, game.squeezeCard.getVisibility());
        t.bus.unregister(this);
    }

    @Test
    public void squeezeSuper98HasTheDiceTheSqueezeAndTheLogo() {
        t.phase(223, "IDLE");
        SqueezeBaccaratSuper98Game game = (SqueezeBaccaratSuper98Game) t.open(223).mGame;
        t.bus.register(this);
        // Entered at IDLE, this table shows no die yet, unlike the plain Super 98 test entered
        // mid-deal.
        assertEquals(View.INVISIBLE, game.dice.getVisibility());
        bet(223, game, "2");
        // After a single bet on spot 2, two advances bring the round to the die throw.
        t.backend.advance(223);
        t.backend.advance(223);
        Launch.until("dice", () -> game.dice.getVisibility() == View.VISIBLE);
        int dice = dice(game);
        assertEquals(dice == 8 || dice == 9, ((BaccaratSuper98BetArea) game.ba).payout.getVisibility() == View.VISIBLE);
        // The squeeze then runs as on the plain table; with only spot 2 bet, position 1 is peeled
        // first.
        squeeze(223, game);
        t.backend.second(223);
        Launch.until("squeeze card", () -> game.squeezeCard.getVisibility() == View.VISIBLE);
        peel(game.squeezeCard);
        assertEquals(1, (int) peeled.get(0));
        assertEquals(faceOf(game, 1), face(game.cardsHolder, 1));
        t.bus.unregister(this);
        logoOpensThePayoutTable(game.logo);
    }

    @Test
    public void fabulous4BackgroundsResultAndLogo() {
        t.phase(67, "IDLE");
        Fabulous4Game game = (Fabulous4Game) t.open(67).mGame;
        // The expected background resource names depend on the theme that Configuration reports.
        boolean green = Configuration.newTheme();
        assertEquals(green ? "table_background_wide_purple" : "table_background_purple2", background(game.cardsPanel));
        assertEquals(green ? "table_loading_purple" : "table_loading_purple2", background(game.videoPlayer));

        // After a full round, spots 1, 7 and 6 are lit exactly when the result is a banker win, a
        // player Fabulous 4 and a banker Fabulous 4.
        t.phase(67, "BETTING");
        t.phase(67, "IDLE");
        Launch.until("result", () -> t.result() != null);
        gameplay.casinomobile.domains.Fabulous4Result r = (gameplay.casinomobile.domains.Fabulous4Result) t.result();
        assertEquals(r.isBanker(), spot(game, "1").isSelected());
        assertEquals(r.isPlayerFabulous4(), spot(game, "7").isSelected());
        assertEquals(r.isBankerFabulous4(), spot(game, "6").isSelected());

        logoOpensThePayoutTable(game.logo);
    }

    @Test
    public void sevenUpSeedsPositionOneAndSuper7NeedsAnotherBet() {
        t.phase(12, "IDLE");
        SevenUpGame game = (SevenUpGame) t.open(12).mGame;
        t.backend.advance(12);
        Launch.until("bets open", () -> game.getGameInfo().status == GameInfo.START_BET);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Spot 4 on its own is refused with must_bet_other and adds nothing. After a chip on spot
        // 2 it is accepted, giving 10 + 10 = 20 pending.
        tap(spot(game, "4"));
        assertEquals(game.getContext().getString(R.string.must_bet_other), ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.summary.getTotalPending().intValue());
        tap(spot(game, "2"));
        tap(spot(game, "4"));
        assertEquals(20, game.summary.getTotalPending().intValue());

        // Two advances close bets. Position 1 already holds the seeded A7, and the player counter
        // reads 7 before any other card arrives.
        t.backend.advance(12);
        t.backend.advance(12);
        Launch.until("bets closed", () -> game.getGameInfo().status == GameInfo.STOP_BET);
        assertEquals("A7", game.cardsHolder.getCardCode(1));
        assertEquals("7", point(game.playerCounter));
        // After card 3 lands, the player point is (7 + its value) mod 10; a card worth 5 gives 12
        // % 10 = 2. Position 1 stays A7.
        t.backend.advance(12);
        t.backend.advance(12);
        Launch.until("cards", () -> game.cardsHolder.exist(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("A7", game.cardsHolder.getCardCode(1));
        assertEquals(String.valueOf((7 + game.getCardValue(new gameplay.casinomobile.domains.Card(game.cardsHolder.getCardCode(3)))) % 10),
                point(game.playerCounter));
    }

    @Test
    public void sevenUpRefusesSuper7AfterRound35() {
        // playTo brings table 58 to round index 36.
        t.playTo(58, 36);
        SevenUpGame late = (SevenUpGame) t.open(58).mGame;
        assertEquals(36, late.getGameInfo().roundIndex);
        // Spot 2 takes its 10, but spot 4 is refused with super7_not_available, so only 10 is
        // pending.
        tap(spot(late, "2"));
        tap(spot(late, "4"));
        assertEquals(late.getContext().getString(R.string.super7_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(10, late.summary.getTotalPending().intValue());
    }

    @Test
    public void switchPutsTheButtonsAndTheTableJumpLeftAndTheChipsRightThenBack() {
        t.phase(101, "IDLE");
        t.open(101);
        // Table 101 is already open; table 56 is entered with limit 56 * 10 + 1 = 561.
        for (int table : new int[]{101, 56}) { // Super 98 baccarat, then roulette
            Game game = (table == 101 ? t.table() : TableRun.enter(t.frame, table, table * 10L + 1)).mGame;
            View buttons = game.rightPanel.findViewById(R.id.buttonGroup);
            // Each press of switch flips the side. The first pass expects the left layout, and the
            // second pass expects the layout from before the first press.
            for (boolean left : new boolean[]{true, false}) {
                touch(game.rightPanel.findViewById(R.id.btn_switch), MotionEvent.ACTION_UP, 1, 1);
                // The table jump is opened so its x can be read; it sits at x 0 only in the left
                // layout.
                Launch.click(game.rightPanel.btnExitToLobby);
                assertEquals(left, x(buttons) < x(game.betArea));
                assertEquals(left, x(game.tableJump) == 0);
                assertEquals(left, x(game.leftPanel.chipsPicker) > x(game.betArea));
                // The table jump is closed again so each pass starts from the same view state.
                Launch.click(game.tableJump.btnClose);
            }
        }
    }

    // --- helpers ---

    /** Opens betting, places the smallest chip on each type given and confirms. */
    private void bet(int tableId, Game game, String... types) {
        // The previous round id keeps the wait below from accepting a START_BET left over from the
        // old round.
        long last = game.getGameInfo().roundId;
        t.backend.advance(tableId);
        Launch.until("bets open", () -> game.getGameInfo().status == GameInfo.START_BET && game.getGameInfo().roundId != last);
        // Two idle seconds let delayed main-looper work from the round opening run before the
        // taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (String type : types) tap(spot(game, type));
        Launch.click(game.rightPanel.btnConfirm);
        // Each type gets one chip, and confirmation waits for 10 per type; three types wait for
        // 30.
        Launch.until("bet confirmed", () -> game.summary.getTotalBet().intValue() == 10 * types.length);
    }

    /** Closes the bets and deals the four cards; the stand-in then waits in the squeeze. */
    private void squeeze(int tableId, SqueezeBaccaratGame game) {
        // DEALING must come before SQUEEZING. The wait for card 4 plus 2 idle seconds let the deal
        // finish before faces are read.
        t.phase(tableId, "DEALING");
        t.phase(tableId, "SQUEEZING");
        Launch.until("four cards", () -> game.cardsHolder.exist(4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A finger drags across the curl view, past half the card. */
    private void peel(CardCurlView card) {
        // Press at (0,0), drag to (500,500), then release; the tests then expect an OpenCardEvent
        // for the squeezed card.
        touch(card, MotionEvent.ACTION_DOWN, 0, 0);
        touch(card, MotionEvent.ACTION_MOVE, 500, 500);
        touch(card, MotionEvent.ACTION_UP, 500, 500);
    }

    private void logoOpensThePayoutTable(View logo) {
        // A press and release on the logo; the wait ends once a fragment tagged Payout exists.
        touch(logo, MotionEvent.ACTION_DOWN, 1, 1);
        touch(logo, MotionEvent.ACTION_UP, 1, 1);
        Launch.until("payout table", () -> t.frame.getSupportFragmentManager().findFragmentByTag("Payout") != null);
    }

    private static String faceOf(BaccaratGame game, int pos) {
        // Lowercases the card code, turns a second character t into 10 and appends the first
        // character; for example, A7 gives full_card_large_7a.
        String code = game.cardsHolder.getCardCode(pos).toLowerCase();
        return "full_card_large_" + (code.charAt(1) == 't' ? "10" : code.substring(1, 2)) + code.charAt(0);
    }

    private static int dice(Game game) {
        // Reads the die from the image name after the colordice_dice prefix, so colordice_dice8
        // gives 8. Any game other than the two Super 98 types fails the cast.
        String name = image(game instanceof BaccaratSuper98Game ? ((BaccaratSuper98Game) game).dice : ((SqueezeBaccaratSuper98Game) game).dice);
        return Integer.parseInt(name.substring("colordice_dice".length()));
    }

    private static String background(View view) {
        // Returns the entry name of the resource the background drawable was created from, read
        // through Robolectric's shadow.
        return view.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId());
    }

    private static int x(View view) {
        // Left edge of the view in window coordinates; only index 0 of getLocationInWindow is
        // used.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }
}
