/*
 * Stand-in for the operator's backend (not rebuilt: a plain stand-in that lets the app's code run).
 * One table and its rounds: start bet, countdown, stop bet, dealing, commit with rewards, new shoes.
 */
package backend;

import org.codehaus.jackson.*;
import org.codehaus.jackson.node.*;
import java.math.*;
import java.util.*;

class Table {
    static final int START_BET = 1, STOP_BET = 2, FINISH = 3;
    static final int BET_SECONDS = 15, SQUEEZE_SECONDS = 8, ROUNDS_PER_SHOE = 60;
    static final String[] DEALERS = {"Anna", "Bella", "Cindy", "Daisy", "Emma"};

    enum Phase { IDLE, BETTING, CLOSING, DEALING, SQUEEZING }

    final int id;
    final String game;
    final boolean squeeze, commission;
    final String[] types;
    final Random random = new Random();
    private final Backend backend;

    Phase phase = Phase.IDLE;
    int status = FINISH, shoe = 1, round, tick, powerup = -1, wait, dealer;
    volatile int displayStatus = 1;
    long roundId;
    boolean newShoeDue;
    final TreeMap<Integer, String> dealt = new TreeMap<>();
    final LinkedList<Integer> shoeCards = new LinkedList<>();
    int[] thrown;
    String result, cards;
    boolean[] wins, pushes;
    int[] times;
    double[] odds;
    final List<JsonNode> history = new ArrayList<>();
    /** The bets of this round: account name, then bet type, then amount. */
    final Map<String, Map<String, BigDecimal>> bets = new LinkedHashMap<>();
    /** The bets settled in the last round, kept for a rollback. */
    final List<Backend.BetRecord> lastSettled = new ArrayList<>();

    Table(Backend backend, int id, String game, boolean squeeze, boolean commission) {
        this.backend = backend;
        this.id = id;
        this.game = game;
        this.squeeze = squeeze;
        this.commission = commission;
        types = Rules.types(game);
        dealer = id % DEALERS.length;
        wait = -(id % 7); // automatic tables start a little apart
        shuffle();
        odds = Rules.odds(this);
    }

    private void shuffle() {
        shoeCards.clear();
        for (int i = 0; i < (hilo() ? 52 : 8 * 52); i++) shoeCards.add(i % 52);
        Collections.shuffle(shoeCards, random);
    }

    /** Super Hi-Lo deals one card a round from a one-deck shoe, its cards kept (by round) till the new shoe. */
    boolean hilo() { return game.equals("super_hilo"); }

    private void send(String type, JsonNode content) { backend.games.broadcast(id, type, content); }

    private ObjectNode node(Object... kv) { return Backend.with(Backend.obj("table", id), kv); }

    /** One second of an automatic table: countdowns tick, other phases wait a little, then move on. */
    synchronized void second() {
        if (phase == Phase.BETTING && tick > 0 || phase == Phase.SQUEEZING && tick >= 0) {
            countdown();
        } else if (++wait >= (phase == Phase.IDLE ? 4 : phase == Phase.DEALING ? 1 : 2)) {
            wait = 0;
            advance();
        }
    }

    /** One phase: start bet, the countdown, stop bet, one card, a squeeze, the commit (with the throw). */
    synchronized void advance() {
        switch (phase) {
            case IDLE:
                if (newShoeDue || round >= ROUNDS_PER_SHOE) newShoe();
                else startBet();
                break;
            case BETTING: while (tick > 0) countdown(); break;
            case CLOSING: stopBet(); break;
            case DEALING: deal(); break;
            default: // SQUEEZING
                while (tick >= 0) countdown();
        }
    }

    private void countdown() {
        if (phase == Phase.SQUEEZING) {
            send("actiondown", node("tick", tick));
            if (--tick < 0) phase = Phase.DEALING;
        } else {
            send("countdown", node("tick", tick));
            if (--tick == 0) phase = Phase.CLOSING;
        }
    }

    private void startBet() {
        round++;
        roundId = backend.nextId();
        status = START_BET;
        if (!hilo()) dealt.clear();
        thrown = null;
        powerup = -1;
        bets.clear();
        if (game.equals("sevenup")) dealt.put(1, "A7");
        send("startbetsucceed", node("roundid", roundId, "shoe", shoe, "round", round));
        tick = BET_SECONDS;
        send("ticks", node("value", tick));
        if (hilo()) {
            odds = Rules.odds(this);
            send("payouts", payouts());
        }
        phase = Phase.BETTING;
    }

    ObjectNode payouts() {
        ObjectNode msg = node();
        ArrayNode list = msg.putArray("value");
        for (int i = 0; i < types.length; i++) Backend.with(list.addObject(), "type", types[i], "payout", odds[i]);
        return msg;
    }

    private void stopBet() {
        status = STOP_BET;
        backend.games.broadcastInt(id, "stopbetsucceed");
        if (game.equals("baccarat") && id >= 100 || game.equals("super_fantan")) { // power-up dice
            powerup = 2 + random.nextInt(6) + random.nextInt(6);
            send("powerup", node("value", powerup));
        }
        phase = Phase.DEALING;
    }

    private void deal() {
        int pos = Rules.nextPos(this);
        if (pos == 0) {
            thrown = Rules.throwOf(this);
            commit();
            return;
        }
        String card = Rules.code(shoeCards.isEmpty() ? random.nextInt(52) : shoeCards.removeFirst());
        dealt.put(pos, card);
        send("deal", node("pos", pos, "card", card));
        if (squeeze && pos == 4 || game.equals("super_fantan") && pos == 6) {
            tick = SQUEEZE_SECONDS;
            phase = Phase.SQUEEZING;
        }
    }

    /** The dealt cards as a "cards" message ({table, value:[{table,pos,card}]}). */
    ObjectNode cardsMessage() {
        ObjectNode msg = node();
        ArrayNode list = msg.putArray("value");
        for (Map.Entry<Integer, String> e : dealt.entrySet())
            if (!(game.equals("sevenup") && e.getKey() == 1))
                Backend.with(list.addObject(), "table", id, "pos", e.getKey(), "card", e.getValue());
        return msg;
    }

    private void commit() {
        Rules.settle(this);
        status = FINISH;
        ObjectNode res = resultNode();
        history.add(res);
        send("commitsucceed", res);
        lastSettled.clear();
        for (Map.Entry<String, Map<String, BigDecimal>> e : bets.entrySet()) {
            BigDecimal reward = BigDecimal.ZERO;
            for (Map.Entry<String, BigDecimal> bet : e.getValue().entrySet()) {
                Backend.BetRecord r = backend.record(e.getKey(), this, bet.getKey(), bet.getValue());
                reward = reward.add(r.payout);
                lastSettled.add(r);
            }
            backend.pay(e.getKey(), id, reward);
        }
        if (shoeCards.size() < (hilo() ? 10 : 60)) newShoeDue = true;
        if (round % 20 == 0) changeDealer();
        phase = Phase.IDLE;
    }

    ObjectNode resultNode() {
        return node("result", result, "roundid", roundId, "shoe", shoe, "round", round, "cards", cards);
    }

    /** What one bet returns (stake and win) once the round is settled. */
    BigDecimal payout(String type, BigDecimal amount) {
        int i = Arrays.asList(types).indexOf(type);
        double o = odds[i];
        if (i == 0 && game.equals("baccarat") && !commission && wins[11]) o = 0.5;
        if (wins[i]) return amount.add(amount.multiply(BigDecimal.valueOf(o * times[i])));
        return pushes[i] ? amount : BigDecimal.ZERO;
    }

    synchronized void newShoe() {
        shoe++;
        round = 0;
        if (!hilo()) history.clear(); // Super Hi-Lo's roads go on across shoes
        dealt.clear();
        newShoeDue = false;
        shuffle();
        phase = Phase.IDLE;
        backend.games.broadcastInt(id, "newshoesucceed");
    }

    synchronized void changeDealer() {
        dealer = (dealer + 1) % DEALERS.length;
        send("dealerchanged", node("name", DEALERS[dealer], "photo", dealerPhoto()));
    }

    String dealerPhoto() { return backend.httpRoot() + "img/dealer" + dealer + ".png"; }

    synchronized void notice(String name) { send("notice", node("value", name)); }

    /** Takes back the last dealt card: "clear" (squeeze tables: "squeezerollbacksucceed"). */
    synchronized boolean misdeal() {
        if (phase != Phase.DEALING && phase != Phase.SQUEEZING || dealt.isEmpty()) return false;
        int pos = dealt.lastKey();
        if (game.equals("sevenup") && pos == 1 || hilo() && pos != round) return false;
        dealt.remove(pos); // the card is burnt; the next deal takes a new one
        if (squeeze || game.equals("super_fantan")) send("squeezerollbacksucceed", node("pos", pos - 1));
        else send("clear", node("value", pos));
        phase = Phase.DEALING;
        return true;
    }

    /** Corrects the last committed round: its last card is replaced, the round settled again. */
    synchronized boolean rollback() {
        if (phase != Phase.IDLE || history.isEmpty() || status != FINISH) return false;
        if (thrown != null) thrown = Rules.throwOf(this);
        else dealt.put(dealt.lastKey(), Rules.code(shoeCards.removeFirst()));
        Rules.settle(this);
        ObjectNode res = resultNode();
        history.set(history.size() - 1, res);
        send("rollbacksucceed", res);
        for (Backend.BetRecord r : lastSettled) backend.resettle(r, this);
        return true;
    }

    /** Super Hi-Lo's odds of H (8 to K), L (A to 6) and X (a seven) from the cards left; 0 for none. */
    double[] hiloOdds() {
        double[] ways = new double[3], odds = new double[3];
        for (int c : shoeCards) ways[c % 13 > 6 ? 0 : c % 13 < 6 ? 1 : 2]++;
        for (int i = 0; i < 3; i++)
            odds[i] = ways[i] == 0 ? 0 : Math.max(0.01, Math.floor((0.96 * shoeCards.size() / ways[i] - 1) * 100) / 100);
        return odds;
    }

    /** "lastround": the round's state for a player entering the table. */
    synchronized ObjectNode lastRound() {
        return node("status", status, "roundid", roundId, "shoe", shoe, "round", round, "tick", tick, "powerup", powerup);
    }
}
