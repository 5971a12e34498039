/*
 * Stand-in for the operator's backend (not rebuilt: a plain stand-in that lets the app's code run).
 * The rules of each game: bet types, what is dealt, the outcome computed from it, a table of odds.
 */
package backend;

import java.util.*;

final class Rules {
    static final String SUITS = "shdc", RANKS = "123456789tjqk";
    static final int[] RED = {1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36};
    static final int[][] NIMS = {{1, 2}, {1, 3}, {1, 4}, {2, 1}, {2, 3}, {2, 4}, {3, 1}, {3, 2}, {3, 4}, {4, 1}, {4, 2}, {4, 3}};
    static final int[][] KWOKS = {{1, 2}, {1, 4}, {2, 3}, {3, 4}};

    private Rules() {
    }

    static String code(int card) { return "" + SUITS.charAt(card / 13 % 4) + RANKS.charAt(card % 13); }

    static int rank(String code) {
        return code == null ? 0 : RANKS.indexOf(Character.toLowerCase(code.charAt(1))) + 1;
    }

    static int point(String... codes) {
        int p = 0;
        for (String c : codes) if (c != null && rank(c) < 10) p += rank(c);
        return p % 10;
    }

    /** The link type of games.BetTypes for a table (bet codes are linkType * 10000 + type). */
    static int linkType(Table t) {
        if (!t.game.equals("baccarat")) return Integer.parseInt(ODDS.get(t.game).split(" ")[0]);
        if (t.squeeze) return t.id >= 100 ? 201 : t.commission ? 21 : 401;
        return t.id >= 100 ? 101 : t.commission ? 1 : 301;
    }

    /** Each game's link type, then the odds paid on a win of each bet type ("AxN": A, N times). */
    static final Map<String, String> ODDS = new HashMap<>();

    static {
        String[] rows = {"baccarat 1 0.95 1 8 11x2 0.54 1.5 8x4 12", "fabulous4 12 1 1 8 11x2 40 50", "sevenup 5 1 1 8 7",
                "dragontiger 2 1 1 8 0.75x2 1.05x2", "super_threepicture 11 0.95 1 8 11x2", "tambola 9 1x4 8x9",
                "colordice 7 1x6", "sicbo 3 1x4 60 30 17 12 8 6x4 8 12 17 30 60 30 180x6 10x6 1x6 5x15",
                "roulette 4 35x37 1x6 2x6", "fantan 10 0.95x2 2.85x4 1.9x12 0.95x6 8",
                "super_fantan 13 0.95x2 2.85x4 1.9x12 0.95x6 8", "threepicture 6 0.95 2 16 0.95 2 16 0.95 2 16 2",
                "super_hilo 14"};
        for (String row : rows) ODDS.put(row.substring(0, row.indexOf(' ')), row.substring(row.indexOf(' ') + 1));
    }

    /** The odds of each bet type at a table (Super Hi-Lo: from the cards left in the shoe). */
    static double[] odds(Table t) {
        if (t.game.equals("super_hilo")) return t.hiloOdds();
        double[] o = parse(t.game);
        if (t.game.equals("baccarat") && !t.commission) o[0] = 1;
        return o;
    }

    static double[] parse(String game) {
        List<Double> o = new ArrayList<>();
        String[] row = ODDS.get(game).split(" ");
        for (String a : Arrays.copyOfRange(row, 1, row.length)) {
            String[] x = (a + "x1").split("x");
            for (int k = 0; k < Integer.parseInt(x[1]); k++) o.add(Double.parseDouble(x[0]));
        }
        double[] odds = new double[o.size()];
        for (int i = 0; i < odds.length; i++) odds[i] = o.get(i);
        return odds;
    }

    /** The bet types: "1".."n" ("0".."48" roulette; "H", "L", "X" Super Hi-Lo); results follow this order. */
    static String[] types(String game) {
        if (game.equals("super_hilo")) return new String[]{"H", "L", "X"};
        String[] types = new String[parse(game).length];
        for (int i = 0; i < types.length; i++) types[i] = String.valueOf(game.equals("roulette") ? i : i + 1);
        return types;
    }

    /** The next card position to deal, 0 when the hand is complete (or the game deals no cards). */
    static int nextPos(Table t) {
        Map<Integer, String> d = t.dealt;
        switch (t.game) {
            case "baccarat": case "fabulous4": case "sevenup":
                for (int p = 1; p <= 4; p++) if (!d.containsKey(p)) return p;
                int pp = point(d.get(1), d.get(3)), bp = point(d.get(2), d.get(4));
                if (pp >= 8 || bp >= 8 || d.containsKey(6)) return 0;
                if (!d.containsKey(5)) return pp <= 5 ? 5 : bp <= 5 ? 6 : 0;
                int c = point(d.get(5));
                boolean draws = bp <= 2 || bp == 3 && c != 8 || bp == 4 && c >= 2 && c <= 7
                        || bp == 5 && c >= 4 && c <= 7 || bp == 6 && c >= 6 && c <= 7;
                return draws ? 6 : 0;
            case "dragontiger": return d.size() < 2 ? d.size() + 1 : 0;
            case "super_hilo": return d.containsKey(t.round) ? 0 : t.round;
            case "fantan": return d.size() < 4 ? d.size() + 1 : 0;
            case "super_fantan": case "super_threepicture": return d.size() < 6 ? d.size() + 1 : 0;
            case "threepicture": return d.size() < 12 ? d.size() + 1 : 0;
            default: return 0;
        }
    }

    /** Dice (or a number) thrown for games that deal no cards; null for card games. */
    static int[] throwOf(Table t) {
        switch (t.game) {
            case "sicbo": case "colordice":
                return new int[]{1 + t.random.nextInt(6), 1 + t.random.nextInt(6), 1 + t.random.nextInt(6)};
            case "roulette": return new int[]{t.random.nextInt(37)};
            case "tambola": return new int[]{1 + t.random.nextInt(90)};
            default: return null;
        }
    }

    /**
     * Computes t.result, t.cards and, for each bet type, whether it wins, is pushed, how many times
     * it is paid. Card games' result is a string of '0'/'1' flags as their result class reads it
     * (the bet types in order, except Three Pictures), dice and number games' what was thrown.
     */
    static void settle(Table t) {
        int n = t.types.length;
        boolean[] w = new boolean[n], push = new boolean[n], f = w;
        int[] times = new int[n];
        Map<Integer, String> d = t.dealt;
        String digits = "";
        if (t.thrown != null) for (int v : t.thrown) digits += v;
        switch (t.game) {
            case "baccarat": case "fabulous4": case "sevenup": {
                String[] p = {d.get(1), d.get(3), d.get(5)}, b = {d.get(2), d.get(4), d.get(6)};
                int pp = point(p), bp = point(b);
                w[0] = bp > pp;
                w[1] = pp > bp;
                w[2] = pp == bp;
                push[0] = push[1] = w[2];
                if (t.game.equals("sevenup")) w[3] = w[1] && pp == 7;
                else {
                    w[3] = rank(b[0]) == rank(b[1]);
                    w[4] = rank(p[0]) == rank(p[1]);
                }
                if (t.game.equals("fabulous4")) {
                    w[5] = w[0] && bp == 4;
                    w[6] = w[1] && pp == 4;
                } else if (t.game.equals("baccarat")) {
                    w[5] = d.size() > 4;
                    w[6] = d.size() == 4;
                    w[7] = point(b[0], b[1]) == 8;
                    w[8] = point(p[0], p[1]) == 8;
                    w[9] = point(b[0], b[1]) == 9;
                    w[10] = point(p[0], p[1]) == 9;
                    w[11] = w[0] && bp == 6;
                }
                t.cards = hand(p) + "#" + hand(b);
                break;
            }
            case "dragontiger": {
                int dr = rank(d.get(1)), tg = rank(d.get(2));
                w[0] = dr > tg;
                w[1] = tg > dr;
                w[2] = dr == tg;
                w[3] = dr % 2 == 1;
                w[4] = tg % 2 == 1;
                w[5] = dr % 2 == 0;
                w[6] = tg % 2 == 0;
                t.cards = hand(d.get(1)) + "#" + hand(d.get(2));
                break;
            }
            case "super_threepicture": {
                String[] p = {d.get(1), d.get(3), d.get(5)}, b = {d.get(2), d.get(4), d.get(6)};
                int ps = threeValue(p), bs = threeValue(b);
                w[0] = bs > ps;
                w[1] = ps > bs;
                w[2] = push[0] = push[1] = ps == bs;
                w[3] = rank(b[0]) == rank(b[1]);
                w[4] = rank(p[0]) == rank(p[1]);
                f = Arrays.copyOf(w, 11); // read as a BaccaratResult
                t.cards = hand(p) + "#" + hand(b);
                break;
            }
            case "threepicture": { // players 1-3 at positions 1-9, the dealer at 10-12
                String[][] hands = new String[4][];
                for (int h = 0; h < 4; h++) hands[h] = new String[]{d.get(3 * h + 1), d.get(3 * h + 2), d.get(3 * h + 3)};
                int dealer = threeValue(hands[3]);
                f = new boolean[32]; // ThreepicturesResult's flags: nine a player, then the dealer's five
                for (int pl = 0; pl < 3; pl++) {
                    int v = threeValue(hands[pl]), base = 9 * pl, pat = pattern(hands[pl]);
                    f[base] = w[3 * pl] = v > dealer;
                    f[base + 1] = v < dealer;
                    f[base + 2] = push[3 * pl] = v == dealer;
                    f[base + 3] = w[3 * pl + 2] = pictures(hands[pl]) == 3;
                    if (pat >= 0) f[base + 4 + pat] = w[3 * pl + 1] = true;
                }
                int pat = pattern(hands[3]);
                if (pat >= 0) f[27 + pat] = w[9] = true;
                t.cards = hand(hands[0]) + "#" + hand(hands[1]) + "#" + hand(hands[2]) + "#" + hand(hands[3]);
                break;
            }
            case "fantan": case "super_fantan": {
                int total = 0;
                for (String c : d.values()) total += rank(c);
                int fan = total % 4 == 0 ? 4 : total % 4;
                w[0] = fan % 2 == 1;
                w[1] = fan % 2 == 0;
                w[1 + fan] = true;
                for (int i = 0; i < 12; i++) {
                    w[6 + i] = NIMS[i][0] == fan;
                    push[6 + i] = NIMS[i][1] == fan;
                }
                for (int i = 0; i < 4; i++) w[18 + i] = KWOKS[i][0] == fan || KWOKS[i][1] == fan;
                w[22] = fan <= 2;
                w[23] = fan >= 3;
                t.cards = hand(d.values().toArray(new String[0]));
                break;
            }
            case "super_hilo": {
                int r = rank(d.get(t.round));
                w[0] = r > 7;
                w[1] = r < 7;
                w[2] = r == 7;
                t.cards = hand(d.get(t.round));
                break;
            }
            case "sicbo": {
                int[] v = t.thrown;
                int s = v[0] + v[1] + v[2];
                boolean triple = v[0] == v[1] && v[1] == v[2];
                w[0] = !triple && s >= 11;
                w[1] = !triple && s <= 10;
                w[2] = !triple && s % 2 == 1;
                w[3] = !triple && s % 2 == 0;
                if (s >= 4 && s <= 17) w[4 + s - 4] = true;
                w[18] = triple;
                if (triple) w[18 + v[0]] = true;
                int c = 37;
                for (int k = 1; k <= 6; k++) {
                    int count = count(v, k);
                    w[24 + k] = count >= 2;
                    w[30 + k] = count >= 1;
                    times[30 + k] = count;
                    for (int j = k + 1; j <= 6; j++, c++) w[c] = count >= 1 && count(v, j) >= 1;
                }
                t.cards = digits;
                break;
            }
            case "colordice":
                for (int k = 1; k <= 6; k++) {
                    w[k - 1] = count(t.thrown, k) > 0;
                    times[k - 1] = count(t.thrown, k);
                }
                t.cards = digits;
                break;
            case "roulette": {
                int v = t.thrown[0];
                w[v] = true;
                if (v > 0) {
                    boolean red = Arrays.binarySearch(RED, v) >= 0;
                    w[37] = red;
                    w[38] = !red;
                    w[39] = v % 2 == 1;
                    w[40] = v % 2 == 0;
                    w[41] = v <= 18;
                    w[42] = v >= 19;
                    w[43 + (v - 1) / 12] = true;
                    w[46 + (v - 1) % 3] = true;
                }
                t.cards = digits;
                break;
            }
            default: { // tambola
                int v = t.thrown[0];
                w[0] = v <= 45;
                w[1] = v > 45;
                w[2] = v % 2 == 1;
                w[3] = v % 2 == 0;
                w[4 + (v - 1) / 10] = true;
                t.cards = digits;
            }
        }
        StringBuilder flags = new StringBuilder();
        for (boolean flag : f) flags.append(flag ? '1' : '0');
        for (int i = 0; i < n; i++) if (times[i] == 0) times[i] = 1;
        // dice and number games carry what was thrown as their result, card games one flag per bet type
        t.result = t.thrown != null ? digits : flags.toString();
        t.wins = w;
        t.pushes = push;
        t.times = times;
    }

    static String hand(String... codes) {
        StringBuilder s = new StringBuilder();
        for (String c : codes) if (c != null) s.append(c);
        return s.toString();
    }

    static int count(int[] v, int k) {
        int c = 0;
        for (int x : v) if (x == k) c++;
        return c;
    }

    static int pictures(String[] hand) {
        int p = 0;
        for (String c : hand) if (rank(c) >= 11) p++;
        return p;
    }

    /** Three-pictures value: three pictures beat all, then the point, then the count of pictures. */
    static int threeValue(String[] hand) {
        int p = pictures(hand);
        return p == 3 ? 100 : point(hand) * 10 + p;
    }

    /** 0 pair, 1 flush, 2 straight, 3 three of a kind, 4 straight flush; -1 for none. */
    static int pattern(String[] hand) {
        int[] r = {rank(hand[0]), rank(hand[1]), rank(hand[2])};
        Arrays.sort(r);
        boolean flush = hand[0].charAt(0) == hand[1].charAt(0) && hand[1].charAt(0) == hand[2].charAt(0);
        boolean straight = r[1] == r[0] + 1 && r[2] == r[1] + 1;
        if (straight && flush) return 4;
        if (r[0] == r[2]) return 3;
        if (straight) return 2;
        if (flush) return 1;
        return r[0] == r[1] || r[1] == r[2] ? 0 : -1;
    }
}
