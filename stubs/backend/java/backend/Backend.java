/*
 * Stand-in for the operator's backend (not rebuilt: a plain stand-in that lets the app's code run).
 * One process on 127.0.0.1: the member site (MemberSite) and the game socket (GameServer), with the
 * accounts, the tables (Table, Rules) and the bets they take.
 */
package backend;

import org.codehaus.jackson.*;
import org.codehaus.jackson.map.*;
import org.codehaus.jackson.node.*;
import java.io.*;
import java.math.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;

public class Backend {
    static final ObjectMapper JSON = new ObjectMapper();
    /** The tables it runs (as utils.Configuration's catalogue): id:game, "c" commission, "s" squeeze. */
    static final String TABLES = "1:baccarat:c 2:baccarat:c 3:baccarat:c 7:baccarat:c 13:baccarat:cs 101:baccarat"
            + " 102:baccarat 103:baccarat 223:baccarat:s 51:baccarat:c 52:baccarat:c 53:baccarat:c 57:baccarat:c"
            + " 61:baccarat 501:baccarat 502:baccarat 503:baccarat 511:baccarat 613:baccarat 4:dragontiger"
            + " 14:dragontiger 54:dragontiger 5:sicbo 15:sicbo 55:sicbo 9:colordice 59:colordice 6:fantan"
            + " 56:roulette 66:tambola 12:sevenup 58:sevenup 8:super_hilo 62:super_hilo 17:super_fantan"
            + " 67:fabulous4 68:threepicture 72:super_threepicture";
    /** The limits every table offers: min, max, then the chips. */
    static final double[][] LIMITS = {{10, 1000, 10, 50, 100, 500, 1000}, {50, 5000, 50, 100, 500, 1000, 5000},
            {100, 20000, 100, 500, 1000, 5000, 10000}};

    public static class Account {
        public final String name;
        public final long id;
        final String password;
        public String nickname, currency = "USD", riskId = "1";
        public BigDecimal balance;
        public boolean locked;

        Account(String name, String password, long id, BigDecimal balance) {
            this.name = name;
            this.password = password;
            this.id = id;
            this.balance = balance;
            this.nickname = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
    }

    /** One settled bet; a round's bets of one player form a bundle (the bet history's entry). */
    static class BetRecord {
        long bundleId, roundId, time;
        int table, linkType;
        String user, type, result, cards;
        BigDecimal amount, payout;
    }

    final Map<Integer, Table> tables = new LinkedHashMap<>();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final List<BetRecord> records = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(100000);
    final GameServer games;
    final MemberSite site;
    private ScheduledExecutorService timer;
    volatile int version = 578;
    volatile String versionName = "2.2.6";
    volatile boolean required, authTimeout;
    volatile String tokenOutage;
    volatile boolean searchesBusy;

    private Backend() throws IOException {
        addAccount("demo", "demo123", new BigDecimal("10000.00"));
        addAccount("player2", "pass123", new BigDecimal("500.00"));
        addAccount("broke", "broke123", BigDecimal.ZERO);
        addAccount("locked", "locked123", new BigDecimal("100.00"));
        accounts.get("locked").locked = true;
        for (String spec : TABLES.split(" ")) {
            String[] parts = spec.split(":");
            String flags = parts.length > 2 ? parts[2] : "";
            int id = Integer.parseInt(parts[0]);
            tables.put(id, new Table(this, id, parts[1], flags.contains("s"), flags.contains("c")));
        }
        games = new GameServer(this);
        site = new MemberSite(this);
    }

    /** Binds both servers on 127.0.0.1; with autoRun every table runs its rounds by itself. */
    public static Backend start(boolean autoRun) throws IOException {
        Backend b = new Backend();
        if (autoRun) {
            b.timer = Executors.newSingleThreadScheduledExecutor();
            b.timer.scheduleAtFixedRate(() -> {
                for (Table t : b.tables.values()) t.second();
            }, 1, 1, TimeUnit.SECONDS);
        }
        return b;
    }

    public void stop() {
        if (timer != null) timer.shutdownNow();
        games.stop();
        site.stop();
    }

    public String httpRoot() { return "http://127.0.0.1:" + site.port() + "/"; }

    public String server() { return "127.0.0.1:" + games.port(); }

    /** What the app's hidden config.properties would hold, pointing at this machine. */
    public Properties appSettings() {
        Properties p = new Properties();
        p.setProperty("RESOURCES_ROOT_LIST", httpRoot() + "res/");
        p.setProperty("OPERATOR", "W88");
        p.setProperty("SYSTEM", "MOBILE");
        p.setProperty("ANALYTICS_UNIQUE_KEY", "stand-in-analytics-key");
        p.setProperty("APK_NAME", "casino.apk");
        p.setProperty("MEMBERSITE_DOMAIN", httpRoot().substring(0, httpRoot().length() - 1));
        return p;
    }

    /** What config.xml's VERSION says (default: the app's own 578 / 2.2.6, so it is compatible). */
    public void setVersion(int version, String versionName, boolean required) {
        this.versionName = versionName;
        this.required = required;
        this.version = version;
    }

    public void addAccount(String user, String password, BigDecimal balance) {
        accounts.put(user, new Account(user, password, 1000 + accounts.size(), balance));
    }

    public Set<String> accounts() { return new TreeSet<>(accounts.keySet()); }

    public BigDecimal balance(String user) {
        Account a = accounts.get(user);
        synchronized (a) {
            return a.balance;
        }
    }

    public int[] tableIds() { return tables.keySet().stream().mapToInt(Integer::intValue).toArray(); }

    /** One phase of the table's round (see Table.advance). */
    public void advance(int tableId) { tables.get(tableId).advance(); }

    /** One second of the table's clock as autoRun gives it (a squeeze sends one "actiondown" tick). */
    public void second(int tableId) { tables.get(tableId).second(); }

    /** The phase the table is in: IDLE, BETTING, CLOSING, DEALING or SQUEEZING. */
    public String phase(int tableId) { return tables.get(tableId).phase.name(); }

    public void newShoe(int tableId) { tables.get(tableId).newShoe(); }

    /** The displayStatus "showlobby" gives the table (1: open, default). */
    public void displayStatus(int tableId, int status) { tables.get(tableId).displayStatus = status; }

    /** Closes a player's game sessions, as a server going away would. */
    public void disconnect(String user) throws IOException {
        for (GameServer.Session s : games.sessions)
            if (s.account != null && s.account.name.equals(user)) s.socket.close();
    }

    /** Takes back the last dealt card ("clear" or "squeezerollbacksucceed"); false if none. */
    public boolean misdeal(int tableId) { return tables.get(tableId).misdeal(); }

    /** Corrects the last round ("rollbacksucceed") and settles its bets again; false if none. */
    public boolean rollback(int tableId) { return tables.get(tableId).rollback(); }

    public void changeDealer(int tableId) { tables.get(tableId).changeDealer(); }

    /** The table a player's game session sits at ("enter" seats it, "exit" leaves): 0 for none. */
    public int seatOf(String user) {
        for (GameServer.Session s : games.sessions)
            if (s.account != null && s.account.name.equals(user) && s.table != 0) return s.table;
        return 0;
    }

    /** Sends "notice" with a string resource name. */
    public void notice(int tableId, String name) { tables.get(tableId).notice(name); }

    /** Makes "auth" answer "authtimeout" (true) or work again (false). */
    public void authTimeout(boolean on) { authTimeout = on; }

    /** Forgets every token issued: "auth" and the _secure endpoints refuse them. */
    public void expireTokens() { tokens.clear(); }

    /** While not null, the token service answers this text (an outage: html, "maintenance"...). */
    public void tokenOutage(String text) { tokenOutage = text; }

    /** While on, the bet history, bundle and report searches answer their "*err" with 4 (busy). */
    public void searchesBusy(boolean on) { searchesBusy = on; }

    /** The token service: a token for the right password, else the words the app maps. */
    public String token(String user, String password) {
        if (tokenOutage != null) return tokenOutage;
        Account a = user == null ? null : accounts.get(user);
        if (a == null) return "InvalidAccountName";
        if (!a.password.equals(password)) return "InvalidPassword";
        if (a.locked) return "Your account is locked, please contact customer service";
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** Puts the key/value pairs into n and returns it (Jackson 1's put returns nothing). */
    static ObjectNode with(ObjectNode n, Object... kv) {
        for (int i = 0; i < kv.length; i += 2)
            n.put((String) kv[i], kv[i + 1] instanceof JsonNode ? (JsonNode) kv[i + 1] : JSON.valueToTree(kv[i + 1]));
        return n;
    }

    static ObjectNode obj(Object... kv) { return with(JSON.createObjectNode(), kv); }

    long nextId() { return ids.incrementAndGet(); }

    /** The limits of a table as "limits" wants them (TableLimit). */
    ObjectNode tableLimit(int tableId) {
        ObjectNode n = obj("table", tableId);
        ArrayNode list = n.putArray("limits");
        for (int k = 0; k < LIMITS.length; k++) {
            ObjectNode l = with(list.addObject(), "id", tableId * 10L + k + 1, "min", LIMITS[k][0], "max", LIMITS[k][1]);
            ArrayNode chips = l.putArray("chips");
            for (int c = 2; c < LIMITS[k].length; c++) chips.add(LIMITS[k][c]);
        }
        return n;
    }

    /** The index into LIMITS of a limit id of this table, or -1. */
    static int limitIndex(int tableId, long limitId) {
        long k = limitId - tableId * 10L - 1;
        return k >= 0 && k < LIMITS.length ? (int) k : -1;
    }

    /** Min and max of one bet type under a limit: bets paying 5 or more take a tenth of the max. */
    static double[] typeLimit(Table t, int limit, int type) {
        double max = LIMITS[limit][1];
        return new double[]{LIMITS[limit][0], t.odds[type] >= 5 && !t.game.equals("super_hilo") ? max / 10 : max};
    }

    /** The code of a bet type as games.*Types gives it (every baccarat link type shares BaccaratTypes'
     * 10001..10012; roulette: one code a kind of bet). */
    static int code(Table t, String type) {
        if (t.game.equals("super_hilo")) return 140001 + "HLX".indexOf(type);
        int n = Integer.parseInt(type);
        if (t.game.equals("roulette")) return 40000 + (n <= 36 ? 1 : n <= 42 ? 2 + (n - 37) / 2 : n <= 45 ? 5 : 6);
        return (t.game.equals("baccarat") ? 1 : Rules.linkType(t)) * 10000 + n;
    }

    /** "betlimit": the bet-type limits (BetTypeLimit[]) of a table under a limit. */
    static ArrayNode betLimits(Table t, int limit) {
        ArrayNode list = JSON.createArrayNode();
        Set<Integer> codes = new TreeSet<>();
        for (int i = 0; i < t.types.length; i++) {
            double[] minMax = typeLimit(t, limit, i);
            if (codes.add(code(t, t.types[i])))
                with(list.addObject(), "table", t.id, "code", code(t, t.types[i]), "min", minMax[0], "max", minMax[1]);
        }
        return list;
    }

    /** Bets a player places at a table: 0 when taken, else the error code Configuration.error maps. */
    int bet(Account a, Table t, int limit, String[] cats, BigDecimal[] amounts) {
        synchronized (t) {
            if (t.phase != Table.Phase.BETTING || t.tick <= 0) return 3;
            Map<String, BigDecimal> mine = new LinkedHashMap<>();
            Map<String, BigDecimal> placed = t.bets.get(a.name);
            if (placed != null) mine.putAll(placed);
            BigDecimal sum = BigDecimal.ZERO;
            for (int i = 0; i < cats.length; i++) {
                int type = Arrays.asList(t.types).indexOf(cats[i]);
                if (type < 0 || limit < 0 || amounts[i].signum() <= 0 || t.odds[type] <= 0) return 2;
                BigDecimal total = mine.getOrDefault(cats[i], BigDecimal.ZERO).add(amounts[i]);
                double[] minMax = typeLimit(t, limit, type);
                if (total.doubleValue() < minMax[0] || total.doubleValue() > minMax[1]) return 2;
                mine.put(cats[i], total);
                sum = sum.add(amounts[i]);
            }
            synchronized (a) {
                if (sum.compareTo(a.balance) > 0) return 1;
                a.balance = a.balance.subtract(sum);
            }
            t.bets.put(a.name, mine);
            return 0;
        }
    }

    BetRecord record(String user, Table t, String type, BigDecimal amount) {
        BetRecord r = new BetRecord();
        r.user = user;
        r.table = t.id;
        r.linkType = Rules.linkType(t);
        r.roundId = t.roundId;
        r.bundleId = t.roundId * 10000 + accounts.get(user).id % 10000;
        r.time = System.currentTimeMillis();
        r.type = type;
        r.amount = amount;
        r.payout = t.payout(type, amount);
        r.result = t.result;
        r.cards = t.cards;
        synchronized (records) {
            records.add(r);
        }
        return r;
    }

    /** Pays a round's return to the player and tells its sessions ("reward"). */
    void pay(String user, int tableId, BigDecimal reward) {
        Account a = accounts.get(user);
        synchronized (a) {
            a.balance = a.balance.add(reward);
        }
        games.sendTo(user, "reward", obj("table", tableId, "reward", reward));
    }

    /** After a rollback: the bet is settled again and the difference goes to the balance. */
    void resettle(BetRecord r, Table t) {
        BigDecimal payout = t.payout(r.type, r.amount);
        Account a = accounts.get(r.user);
        synchronized (a) {
            a.balance = a.balance.add(payout.subtract(r.payout));
        }
        r.payout = payout;
        r.result = t.result;
        r.cards = t.cards;
        games.sendTo(r.user, "balance", obj("value", balance(r.user)));
    }

    List<BetRecord> records(String user, long from, long to) {
        List<BetRecord> list = new ArrayList<>();
        synchronized (records) {
            for (BetRecord r : records) if (r.user.equals(user) && r.time >= from && r.time <= to) list.add(r);
        }
        return list;
    }

    /** Starts it with autoRun and prints the ports and the settings the app needs. */
    public static void main(String[] args) throws Exception {
        Backend b = start(true);
        System.out.println("backend stand-in: http " + b.httpRoot() + "  game socket " + b.server());
        b.appSettings().list(System.out);
        System.out.println("accounts: demo/demo123, player2/pass123, broke/broke123, locked/locked123");
        Thread.currentThread().join();
    }
}
