/*
 * Tracks the cards dealt to the four hands and shows them with a score per hand. deal and
 * clearCard update both a position-to-card map and the card holder view, then redraw the points
 * field from the map; resetCounter empties both. afterInitialize must run before any of these,
 * since it creates the map and finds the views.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.util.SparseArray;
import android.widget.TextView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.ThreepicturesBetArea;
import gameplay.casinomobile.controls.cards.FullCardsHolder;
import gameplay.casinomobile.controls.trends.RowResultsPanel;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.ThreepicturesResult;
import gameplay.casinomobile.domains.messages.ClearCardMessage;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.games.ThreepicturesTypes;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;
import java.util.Arrays;

import org.codehaus.jackson.node.ObjectNode;

/**
 * Three Pictures table: three players and the dealer get three cards each (positions 1-3 player 1,
 * 4-6 player 2, 7-9 player 3, 10-12 dealer). Each hand's score, as ThreepicturesResult.stringify
 * gives it, shows in the points field.
 */
public class ThreepicturesGame extends Game {

    public FullCardsHolder cardsHolder;
    public TextView pointsField;
    /**
     * Card string by position 1-12; the only source showPoints reads, kept in step with
     * cardsHolder.
     */
    private SparseArray<String> cards;

    public ThreepicturesGame(Context context, int tableId) {
        super(context, tableId);
    }

    @Override
    protected void afterInitialize() {
        cards = new SparseArray<>();
        cardsHolder = (FullCardsHolder) findViewById(R.id.cards_holder);
        cardsHolder.setupPositionList(new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)));
        // Twelve cards of 30 dp height fit a phone's width.
        cardsHolder.setup(Configuration.toPixels(60));
        pointsField = (TextView) findViewById(R.id.cards_points);
    }

    @Override
    public void clearCard(ClearCardMessage message) {
        // Removing a position that holds no card leaves the map unchanged.
        cards.remove(message.value);
        cardsHolder.remove(message.value);
        showPoints();
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return new GameInfo(new ThreepicturesTypes(), tableId, 6);
    }

    @Override
    public GameResult createResult(ObjectNode object) {
        // Each field is read by key; a missing key makes get return null and throws
        // NullPointerException, and a non-numeric value gives asInt's 0.
        ThreepicturesResult result = new ThreepicturesResult(object.get("result").asText());
        result.table = gameInfo.tableId;
        result.roundId = object.get("roundid").asInt();
        result.shoe = object.get("shoe").asInt();
        result.round = object.get("round").asInt();
        result.cards = object.get("cards").asText();
        return result;
    }

    @Override
    public void deal(DealMessage message) {
        // A second deal to the same position replaces the stored card.
        cards.put(message.pos, message.card);
        cardsHolder.place(message.pos, message.card, true);
        showPoints();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_threepicture;
    }

    @Override
    public void init() {
        // The base reset runs first, then this table's cards and points are cleared.
        super.init();
        resetCounter();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ba.initLayout(0, 0, false);
    }

    @Override
    public void resetCounter() {
        cards.clear();
        cardsHolder.reset();
        // With the map empty, every hand is scored from an empty string.
        showPoints();
    }

    @Override
    protected void setupBetAreas() {
        ba = (ThreepicturesBetArea) betArea;
        setupBetArea();
    }

    @Override
    protected void setupTrendsPanel() {
        trendsPanel = (RowResultsPanel) findViewById(R.id.trends_panel);
    }

    private void showPoints() {
        String[] points = new String[4];
        for (int hand = 0; hand < 4; hand++) {
            String handCards = "";
            // Hand h covers positions 3h+1 to 3h+3: hand 1 reads positions 4, 5 and 6, and the
            // dealer, hand 3, reads 10 to 12.
            for (int pos = hand * 3 + 1; pos <= hand * 3 + 3; pos++) {
                // Undealt positions are skipped, so with cards only at 4 and 6 hand 1 is those two
                // strings joined.
                if (cards.get(pos) != null) handCards += cards.get(pos);
            }
            points[hand] = ThreepicturesResult.stringify(getContext(), handCards, false);
        }
        // The array is cast so its four strings become the format's four arguments, in order
        // players 1 to 3 then the dealer.
        pointsField.setText(getContext().getString(R.string.threepictures_points, (Object[]) points));
    }
}
