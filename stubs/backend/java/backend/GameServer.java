/*
 * Stand-in for the operator's backend (not rebuilt: a plain stand-in that lets the app's code run).
 * The game socket: TCP on 127.0.0.1, UTF-8, one JSON object a line, {"type":..,"content":..}.
 * Each connection is a session: auth, then the lobby, the tables, bets and the player's reports.
 */
package backend;

import org.codehaus.jackson.*;
import org.codehaus.jackson.node.*;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import java.util.concurrent.*;

class GameServer {
    /** What a session in the lobby gets of every table's rounds. */
    static final List<String> LOBBY = Arrays.asList("countdown", "commitsucceed", "newshoesucceed", "rollbacksucceed",
            "dealerchanged");
    static final List<String> TREND_GAMES = Arrays.asList("baccarat", "sevenup", "dragontiger", "fabulous4",
            "super_threepicture", "super_hilo");

    private final Backend backend;
    private final ServerSocket socket;
    final List<Session> sessions = new CopyOnWriteArrayList<>();

    GameServer(Backend backend) throws IOException {
        this.backend = backend;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            try {
                while (true) new Session(socket.accept());
            } catch (IOException closed) {
                // stopped
            }
        }, "backend-game-socket");
        accept.setDaemon(true);
        accept.start();
    }

    int port() { return socket.getLocalPort(); }

    void stop() {
        try {
            socket.close();
            for (Session s : sessions) s.socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    void broadcast(int tableId, String type, JsonNode content) {
        for (Session s : sessions)
            if (s.account != null && (s.table == tableId || s.lobby && LOBBY.contains(type))) s.send(type, content);
    }

    void broadcastInt(int tableId, String type) { broadcast(tableId, type, IntNode.valueOf(tableId)); }

    void sendTo(String user, String type, JsonNode content) {
        for (Session s : sessions) if (s.account != null && s.account.name.equals(user)) s.send(type, content);
    }

    class Session {
        final Socket socket;
        private final Writer out;
        Backend.Account account;
        volatile int table;
        volatile boolean lobby;
        String ip;
        final Map<Integer, Integer> limits = new HashMap<>();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            sessions.add(this);
            Thread reader = new Thread(this::read, "backend-session");
            reader.setDaemon(true);
            reader.start();
        }

        private void read() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().isEmpty()) continue;
                    JsonNode m = Backend.JSON.readTree(line);
                    handle(m.path("type").asText(), m.path("content"));
                }
            } catch (IOException | RuntimeException e) {
                // the connection ends with the session
            } finally {
                sessions.remove(this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closed
                }
            }
        }

        synchronized void send(String type, JsonNode content) {
            ObjectNode m = Backend.obj("type", type);
            if (content != null) m.put("content", content);
            try {
                out.write(m.toString() + "\n");
                out.flush();
            } catch (IOException closed) {
                // the reader ends the session
            }
        }

        void handle(String type, JsonNode c) {
            if (type.equals("auth")) {
                if (backend.authTimeout) send("authtimeout", null);
                else auth(c.path("token").asText());
                return;
            }
            if (account == null) return;
            Table t = backend.tables.get(c.path("table").asInt());
            switch (type) {
                case "getbalance": send("balance", Backend.obj("value", backend.balance(account.name))); break;
                case "updateip": ip = c.path("ip").asText(); break;
                case "servertime": send("servertime", LongNode.valueOf(System.currentTimeMillis())); break;
                case "showlobby": showLobby(); break;
                case "limits":
                    ArrayNode list = Backend.JSON.createArrayNode();
                    for (JsonNode id : c.path("tables"))
                        if (backend.tables.containsKey(id.asInt())) list.add(backend.tableLimit(id.asInt()));
                    send("limits", list);
                    break;
                case "enter": if (t != null) enter(t, c.path("limit").asLong()); break;
                case "exit": table = 0; break;
                case "updatelimit":
                    int limit = t == null ? -1 : Backend.limitIndex(t.id, c.path("limit").asLong());
                    if (limit >= 0) {
                        limits.put(t.id, limit);
                        send("tablelimit", Backend.obj("table", t.id, "id", c.path("limit").asLong()));
                        send("betlimit", Backend.betLimits(t, limit));
                    }
                    break;
                case "bet": if (t != null) bet(t, c); break;
                case "bethistory": if (!busy("bethistoryerr")) betHistory(c); break;
                case "bundleresult": if (!busy("bundleresulterr")) bundle(c.path("bundleid").asLong()); break;
                case "userbetstats": if (!busy("livebetstatserr")) stats(c.path("starttime").asLong(), c.path("endtime").asLong()); break;
                default: // "ubet" and anything else: nothing to answer
            }
        }

        private boolean busy(String err) {
            if (backend.searchesBusy) send(err, IntNode.valueOf(4));
            return backend.searchesBusy;
        }

        private void auth(String token) {
            String user = backend.tokens.get(token);
            if (user == null) {
                send("authplayerfail", null);
                return;
            }
            for (Session s : sessions)
                if (s != this && s.account != null && s.account.name.equals(user)) s.send("loginduplicated", null);
            account = backend.accounts.get(user);
            send("authplayersucceed", Backend.obj("id", account.id, "name", account.name, "nickname", account.nickname, "customNickname", "", "avatarId", (int) (account.id % 10), "riskId", account.riskId, "currency", account.currency));
        }

        private void showLobby() {
            lobby = true;
            ArrayNode list = Backend.JSON.createArrayNode();
            for (Table t : backend.tables.values())
                Backend.with(list.addObject(), "id", t.id, "gameName", t.game, "displayStatus", t.displayStatus, "dealerName", Table.DEALERS[t.dealer], "dealerPhoto", t.dealerPhoto());
            send("showlobby", list);
            for (Table t : backend.tables.values()) {
                synchronized (t) {
                    ObjectNode h = Backend.obj("table", t.id);
                    h.putArray("value").addAll(t.history);
                    send("history", h);
                }
            }
        }

        private void enter(Table t, long limitId) {
            int limit = Backend.limitIndex(t.id, limitId);
            if (limit < 0) {
                limit = 0;
                limitId = t.id * 10L + 1;
            }
            limits.put(t.id, limit);
            synchronized (t) {
                // seated under the table's lock, so none of its rounds' messages overtakes this reply
                table = t.id;
                lobby = false;
                send("lastround", t.lastRound());
                send("betlimit", Backend.betLimits(t, limit));
                send("tablelimit", Backend.obj("table", t.id, "id", limitId));
                ObjectNode current = Backend.obj("table", t.id);
                ArrayNode bets = current.putArray("value");
                Map<String, BigDecimal> mine = t.bets.get(account.name);
                if (mine != null && t.status != Table.FINISH)
                    for (Map.Entry<String, BigDecimal> e : mine.entrySet())
                        Backend.with(bets.addObject(), "type", e.getKey(), "betAmount", e.getValue());
                send("currentbets", current);
                if (!t.dealt.isEmpty()) send("cards", t.cardsMessage());
                if (t.phase == Table.Phase.BETTING) {
                    send("ticks", Backend.obj("table", t.id, "value", Table.BET_SECONDS));
                    if (t.game.equals("super_hilo")) send("payouts", t.payouts());
                }
                boolean trend = TREND_GAMES.contains(t.game);
                List<JsonNode> h = new ArrayList<>(t.history.subList(Math.max(0, t.history.size() - (trend ? 100 : 15)), t.history.size()));
                // history100 oldest first; history15 and Super Hi-Lo newest first
                if (!trend || t.game.equals("super_hilo")) Collections.reverse(h);
                ObjectNode msg = Backend.obj("table", t.id);
                msg.putArray("value").addAll(h);
                send(trend ? "history100" : "history15", msg);
            }
        }

        private void bet(Table t, JsonNode c) {
            int n = c.path("cat").size();
            String[] cats = new String[n];
            BigDecimal[] amounts = new BigDecimal[n];
            for (int i = 0; i < n; i++) {
                cats[i] = c.path("cat").get(i).asText();
                amounts[i] = c.path("amount").path(i).getDecimalValue();
            }
            Integer limit = limits.get(t.id);
            int error = n == 0 || table != t.id ? 3 : backend.bet(account, t, limit == null ? -1 : limit, cats, amounts);
            ObjectNode reply = Backend.obj("table", t.id, "time", c.path("time").asText());
            if (error == 0) send("betsucceed", reply);
            else send("betfail", Backend.with(reply, "error", error));
        }

        /** The player's bundles (one per round bet on) of a game between two times, ten a page from 1. */
        private void betHistory(JsonNode c) {
            int game = c.path("game").asInt();
            Map<Long, ObjectNode> bundles = new LinkedHashMap<>();
            for (Backend.BetRecord r : backend.records(account.name, c.path("starttime").asLong(), c.path("endtime").asLong())) {
                if (game != 0 && r.linkType != game) continue;
                ObjectNode b = bundles.get(r.bundleId);
                if (b == null) {
                    b = Backend.obj("id", r.bundleId, "table", r.table, "roundid", r.roundId, "time", r.time, "betAmount", BigDecimal.ZERO, "winLose", BigDecimal.ZERO, "result", r.result, "cards", r.cards);
                    bundles.put(r.bundleId, b);
                }
                b.put("betAmount", b.get("betAmount").getDecimalValue().add(r.amount));
                b.put("winLose", b.get("winLose").getDecimalValue().add(r.payout.subtract(r.amount)));
            }
            List<JsonNode> all = new ArrayList<JsonNode>(bundles.values());
            Collections.reverse(all);
            int page = Math.max(1, c.path("pageindex").asInt(1));
            ArrayNode list = Backend.JSON.createArrayNode();
            list.addAll(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)));
            send("bethistory", list);
        }

        private void bundle(long bundleId) {
            ArrayNode list = Backend.JSON.createArrayNode();
            for (Backend.BetRecord r : backend.records(account.name, 0, Long.MAX_VALUE))
                if (r.bundleId == bundleId)
                    Backend.with(list.addObject(), "id", r.bundleId, "table", r.table, "roundid", r.roundId, "type", r.type, "betAmount", r.amount, "winLose", r.payout.subtract(r.amount), "result", r.result, "cards", r.cards);
            send("bundleresult", list);
        }

        private void stats(long from, long to) {
            BigDecimal bet = BigDecimal.ZERO, back = BigDecimal.ZERO;
            for (Backend.BetRecord r : backend.records(account.name, from, to)) {
                bet = bet.add(r.amount);
                back = back.add(r.payout);
            }
            send("livebetstats", Backend.obj("betAmount", bet, "returnAmount", back));
            send("minibetstats", Backend.obj("betAmount", BigDecimal.ZERO, "returnAmount", BigDecimal.ZERO));
        }
    }
}
