/*
 * Holds the app's settings and run-time state in public static fields, builds member-site URLs
 * from them and the logged-in user, and answers per-table questions from a fixed catalogue.
 * configure sets fields by reflection from key names. The URL, orientation and pixel helpers read
 * resources through appContext, which must be set first. The catalogue is indexed once by id in a
 * static block, and each column lookup gives a default for an id it lacks. getPlayerTableId maps
 * Super98 twins to their base table for the twin, same-table and display-id helpers. Table
 * statuses live in a separate map.
 */
package gameplay.casinomobile.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.User;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;

import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The app's settings and its table catalogue. The bundled config.properties (configure) and the
 * remote config.xml (SplashActivity.parseSetting) set the public static fields by name, so a
 * settable field is public static and a String, int, float or boolean.
 */
public class Configuration {

    // Set from config.properties.
    public static String[] RESOURCES_ROOT_LIST = new String[0];
    /**
     * OPERATOR and SYSTEM are sent unchanged in every token request built by requestTokenData.
     */
    public static String OPERATOR = "";
    public static String SYSTEM = "";
    public static String ANALYTICS_UNIQUE_KEY = "";
    public static String APK_NAME = "";

    // Set from config.xml.
    public static String STATIC_RESOURCES_ROOT;
    public static String VERSION;
    public static String SERVER;
    public static String TOKEN_SERVICE;
    /**
     * Until config.xml sets this, member-site paths stay relative and replaceURLParameter finds no
     * host to put in {DOMAIN}.
     */
    public static String MEMBERSITE_DOMAIN = "";
    public static String SIGNUP_URL;
    public static String LIVE_CHAT_URL;
    public static String RULES_URL;
    public static boolean NEW_THEME = false;

    // Member-site pages: a path is joined to MEMBERSITE_DOMAIN, a full URL is taken as it is.
    public static String FORGOT_PASSWORD_URL = "/v2/ForgotPassword";
    public static String FUNDS_URL = "/v2/FundTransfer";
    public static String DEPOSIT_URL = "/v2/Deposit";
    public static String REBATES_URL = "/v2/Rebates";
    public static String PROMOTIONS_URL = "/v2/Promotions";
    public static String ACCOUNT_URL = "/v2/Account";
    public static String MESSAGES_URL = "/v2/Messages";
    public static String REWARDS_URL = "/v2/Rewards?token={TOKEN}&lang={LANG}";
    public static String CONTACT_US_URL = "/v2/ContactUs";
    public static String SLOTS_URL = "/v2/Slots";
    public static String DOWNLOADS_URL = "/v2/Downloads";
    public static String FISHING_MASTER_URL = "/downloads/fishingmaster.apk";
    public static String POKER_URL = "/downloads/poker.apk";
    public static String SUPER_BULL_URL = "/downloads/superbull.apk";
    public static String TEXAS_MAHJONG_URL = "/downloads/texasmahjong.apk";
    public static String KENO_URL = "/v2/Keno";
    public static String WKENO_URL = "/v2/WKeno";
    public static String WKENO_FUN_URL = "/v2/WKeno?mode=fun";
    public static String PK10_REAL_URL = "/v2/Pk10";
    public static String PK10_FUN_URL = "/v2/Pk10?mode=fun";
    public static String LADDER_REAL_URL = "/v2/Ladder";
    public static String LADDER_FUN_URL = "/v2/Ladder?mode=fun";
    public static String A_SPORTS_URL = "/v2/Sports/A";
    public static String E_SPORTS_URL = "/v2/Sports/E";
    public static String V_SPORTS_FOOTBALL_URL = "/v2/Sports/VFootball";
    public static String V_SPORTS_BASKETBALL_URL = "/v2/Sports/VBasketball";
    public static String X_SPORTS_URL = "/v2/Sports/X";

    // Run-time state.
    public static Context appContext;
    public static boolean isAppInBackground = false;
    public static Timer onLongTimeNoBetTimer;
    public static Timer onBackgroundTimer;
    /**
     * This shared formatter has no currency prefix (1234.5 gives "1,234.50") until initCurrency
     * replaces it.
     */
    public static Format currencyFormatter = new DecimalFormat("#,##0.00");
    public static String selectStudio;

    /**
     * Reads the settings of the bundled config.properties: RESOURCES_ROOT_LIST is a comma-separated
     * list of URLs ending in "/", any other key names a field.
     */
    public static void configure(Properties properties) {
        // Each key is handled on its own. A key with no public field of that name prints a stack
        // trace, and the loop moves on.
        for (String key : properties.stringPropertyNames()) {
            // Values are trimmed, so "true " still sets a boolean to true and padded numbers still
            // parse.
            String value = properties.getProperty(key).trim();
            if (key.equals("RESOURCES_ROOT_LIST")) {
                // The split also removes spaces around the commas: "a/ , b/" gives {"a/", "b/"}.
                RESOURCES_ROOT_LIST = value.split("\\s*,\\s*");
                continue;
            }
            try {
                Field field = Configuration.class.getField(key);
                // Setting a field with a null receiver works only for static fields, so anything
                // else is skipped.
                if (!Modifier.isStatic(field.getModifiers()))
                    continue;
                Class<?> type = field.getType();
                // Fields of any other type, such as the Timer or Format fields, are left
                // untouched. A non-numeric value for an int or float field throws
                // NumberFormatException, which is not caught here and ends the loop.
                if (type == int.class)
                    field.set(null, Integer.parseInt(value));
                else if (type == float.class)
                    field.set(null, Float.parseFloat(value));
                else if (type == boolean.class)
                    field.set(null, Boolean.valueOf(value));
                else if (type == String.class)
                    field.set(null, value);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static File temporaryFile(Context context) {
        try {
            // The external cache directory can be null when unavailable; the internal cache
            // directory is used instead.
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            // createTempFile inserts a unique middle part between "upgrade" and ".apk", so
            // repeated calls do not overwrite each other.
            return File.createTempFile("upgrade", ".apk", dir);
        } catch (IOException e) {
            e.printStackTrace();
            // Callers must check for null, because a failed create returns null instead of
            // throwing.
            return null;
        }
    }

    // ---- token service, currency ----

    public static String requestTokenData(User user) {
        // Builds a flat JSON object of four string fields from the user's credentials and the
        // configured operator and system.
        ObjectNode data = JsonNodeFactory.instance.objectNode();
        data.put("username", user.username);
        data.put("password", user.password);
        data.put("operator", OPERATOR);
        data.put("system", SYSTEM);
        return data.toString();
    }

    public static void initCurrency(User user) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        // Only a non-empty currency adds a prefix. For example, "USD" formats 1234.5 as "USD
        // 1,234.50" and -1234.5 as "-USD 1,234.50".
        if (user.currency != null && user.currency.length() > 0) {
            format.setPositivePrefix(user.currency + " ");
            format.setNegativePrefix("-" + user.currency + " ");
        }
        // A new format object is assigned rather than the old one being changed, so a reference
        // taken earlier keeps its previous prefix.
        currencyFormatter = format;
    }

    public static String formatDecimal(double value, boolean grouping) {
        // Shows up to two decimals and drops trailing zeros. With grouping, 1234.5 gives
        // "1,234.5"; without it, "1234.5". 2.0 gives "2".
        return new DecimalFormat(grouping ? "#,##0.##" : "0.##").format(value);
    }

    public static Integer error(int code) {
        // Maps a server error code to a string resource id. Any other code, including 0, returns
        // -1, which callers must test for before looking up a string.
        switch (code) {
            case 1: return R.string.error_insufficient_balance;
            case 2: return R.string.error_over_limit;
            case 3: return R.string.error_betting_closed;
            case 4: return R.string.error_busy;
            default: return -1;
        }
    }

    // ---- URLs ----

    /** Replaces {LANGUAGE}, {LANG} and {DOMAIN} (the member-site host without "m."). */
    public static String replaceURLParameter(String url) {
        // Needs appContext to be set. Both language placeholders get the same value from the
        // language string resource.
        String language = appContext.getString(R.string.language);
        url = url.replace("{LANGUAGE}", language).replace("{LANG}", language);
        // Uri.parse gives no host when MEMBERSITE_DOMAIN lacks a scheme, and {DOMAIN} is then left
        // in the URL.
        String host = Uri.parse(MEMBERSITE_DOMAIN).getHost();
        if (host != null)
            url = url.replace("{DOMAIN}", host.replace("m.", ""));
        return url;
    }

    /** As replaceURLParameter(url), plus {TOKEN}, {CURRENCY} and {CF2} (the username). */
    public static String replaceURLParameter(String url, User user) {
        // The user fields are filled first, with null ones becoming empty text, and then the
        // shared language and domain placeholders. For example, "?t={TOKEN}" with a null token
        // becomes "?t=".
        url = url.replace("{TOKEN}", text(user.token))
                .replace("{CURRENCY}", text(user.currency))
                .replace("{CF2}", text(user.username));
        return replaceURLParameter(url);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String site(String url) {
        // Any value starting with "http" (so "https" too) is used as a full URL. Otherwise it is
        // appended to MEMBERSITE_DOMAIN directly, with no slash added or removed.
        return url.startsWith("http") ? url : MEMBERSITE_DOMAIN + url;
    }

    private static String page(String url, User user) {
        // Builds the URL for each user page below: resolve against the domain, then fill the user
        // and shared placeholders.
        return replaceURLParameter(site(url), user);
    }

    /**
     * No user is at hand here, so {TOKEN}, {CURRENCY} and {CF2} stay unreplaced.
     */
    public static String getForgotPasswordUrl() { return replaceURLParameter(site(FORGOT_PASSWORD_URL)); }
    public static String getFundsPage(User user) { return page(FUNDS_URL, user); }
    public static String getDepositPage(User user) { return page(DEPOSIT_URL, user); }
    public static String getRebatesUrl(User user) { return page(REBATES_URL, user); }
    public static String getPromotionsUrl(User user) { return page(PROMOTIONS_URL, user); }
    public static String getAccountPage(User user) { return page(ACCOUNT_URL, user); }
    public static String getMessagesUrl(User user) { return page(MESSAGES_URL, user); }
    /** Left with its placeholders: FrameActivity fills them in. */
    public static String getRewardsUrl(User user) { return site(REWARDS_URL); }
    public static String getContactUsUrl(User user) { return page(CONTACT_US_URL, user); }
    public static String getSlotsUrl(User user) { return page(SLOTS_URL, user); }
    public static String getDownloadsUrl(User user) { return page(DOWNLOADS_URL, user); }
    public static String getFishingMasterUrl(User user) { return page(FISHING_MASTER_URL, user); }
    public static String getPokerUrl(User user) { return page(POKER_URL, user); }
    public static String getSuperBullUrl(User user) { return page(SUPER_BULL_URL, user); }
    public static String getTexasMahjongUrl(User user) { return page(TEXAS_MAHJONG_URL, user); }
    public static String getKenoUrl(User user) { return page(KENO_URL, user); }
    public static String getWKenoUrl(User user) { return page(WKENO_URL, user); }
    public static String getWKenoFunUrl(User user) { return page(WKENO_FUN_URL, user); }
    public static String getPk10RealUrl(User user) { return page(PK10_REAL_URL, user); }
    public static String getPk10FunUrl(User user) { return page(PK10_FUN_URL, user); }
    public static String getLadderRealUrl(User user) { return page(LADDER_REAL_URL, user); }
    public static String getLadderFunUrl(User user) { return page(LADDER_FUN_URL, user); }
    public static String get_aSportsUrl(User user) { return page(A_SPORTS_URL, user); }
    public static String get_eSportsUrl(User user) { return page(E_SPORTS_URL, user); }
    public static String get_vSportsFootballUrl(User user) { return page(V_SPORTS_FOOTBALL_URL, user); }
    public static String get_vSportsBasketballUrl(User user) { return page(V_SPORTS_BASKETBALL_URL, user); }
    public static String get_xSportsRealUrl(User user) { return page(X_SPORTS_URL, user); }

    // ---- screen ----

    public static boolean newTheme() {
        return NEW_THEME;
    }

    public static boolean landscapeOrientation() {
        // Reads the current resources configuration, so the answer follows rotation. Needs
        // appContext.
        return appContext.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int toPixels(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 and becomes 28.
        return Math.round(dp * appContext.getResources().getDisplayMetrics().density);
    }

    // ---- table catalogue ----

    private static final int PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    /**
     * Leaves orientation to the system; this is also the default for a table not in the catalogue.
     */
    private static final int ANY = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * One row per table: id, game name, game type, commission, studio, orientation, turbo. The Super98
     * twins of 1-3 are at +100, those of 51-53 and 61 at +450 (Game.reselectTable).
     */
    private static final Object[][] TABLES = {
            {1, "baccarat", "baccarat", true, "A", ANY, false},
            {2, "baccarat", "baccarat", true, "A", ANY, false},
            {3, "baccarat", "baccarat", true, "A", ANY, false},
            {7, "baccarat", "baccarat", true, "A", ANY, true},
            {13, "baccarat", "squeeze_baccarat", true, "A", PORTRAIT, false},
            {101, "baccarat", "baccarat", false, "A", ANY, false},
            {102, "baccarat", "baccarat", false, "A", ANY, false},
            {103, "baccarat", "baccarat", false, "A", ANY, false},
            {223, "baccarat", "squeeze_baccarat", false, "A", PORTRAIT, false},
            {51, "baccarat", "baccarat", true, "B", ANY, false},
            {52, "baccarat", "baccarat", true, "B", ANY, false},
            {53, "baccarat", "baccarat", true, "B", ANY, false},
            {57, "baccarat", "baccarat", true, "B", ANY, true},
            {61, "baccarat", "baccarat", false, "B", ANY, false},
            {501, "baccarat", "baccarat", false, "B", ANY, false},
            {502, "baccarat", "baccarat", false, "B", ANY, false},
            {503, "baccarat", "baccarat", false, "B", ANY, false},
            {511, "baccarat", "baccarat", false, "B", ANY, false},
            {613, "baccarat", "baccarat", false, "B", ANY, false},
            {4, "dragontiger", "dragontiger", false, "A", ANY, false},
            {14, "dragontiger", "dragontiger", false, "A", ANY, false},
            {54, "dragontiger", "dragontiger", false, "B", ANY, false},
            {5, "sicbo", "sicbo", false, "A", ANY, false},
            {15, "sicbo", "sicbo", false, "A", ANY, false},
            {55, "sicbo", "sicbo", false, "B", ANY, false},
            {9, "colordice", "colordice", false, "A", ANY, false},
            {59, "colordice", "colordice", false, "B", ANY, false},
            {6, "fantan", "fantan", false, "A", ANY, false},
            {56, "roulette", "roulette", false, "B", ANY, false},
            {66, "tambola", "tambola", false, "B", ANY, false},
            {12, "sevenup", "sevenup", false, "A", ANY, false},
            {58, "sevenup", "sevenup", false, "B", ANY, false},
            {8, "super_hilo", "super_hilo", false, "A", ANY, false},
            {62, "super_hilo", "super_hilo", false, "B", ANY, false},
            {17, "super_fantan", "super_fantan", false, "A", PORTRAIT, false},
            {67, "fabulous4", "fabulous4", false, "B", ANY, false},
            {68, "threepicture", "threepicture", false, "B", ANY, false},
            {72, "super_threepicture", "super_threepicture", false, "B", ANY, false},
    };

    /**
     * Looks up a row by table id, filled once from TABLES in the static block below. A repeated id
     * would keep only its last row.
     */
    private static final Map<Integer, Object[]> tables = new HashMap<>();
    /**
     * Filled only by updateTableStatus and not tied to the catalogue, so any id can be stored.
     */
    private static final Map<Integer, Integer> tableStatuses = new HashMap<>();

    static {
        for (Object[] row : TABLES)
            tables.put((Integer) row[0], row);
    }

    /**
     * Column indices follow TABLES: 1 name, 2 type, 3 commission, 4 studio, 5 orientation, 6
     * turbo. An unknown id returns the caller's default instead of throwing.
     */
    private static Object column(int tableId, int column, Object missing) {
        Object[] row = tables.get(tableId);
        return row == null ? missing : row[column];
    }

    public static String gameName(int tableId) {
        return (String) column(tableId, 1, "");
    }

    public static String gameType(int tableId) {
        return (String) column(tableId, 2, "");
    }

    public static boolean isCommissionBaccarat(int tableId) {
        return (Boolean) column(tableId, 3, false);
    }

    public static String tableStudio(int tableId) {
        // Unlike the other lookups, an unknown table gives null here.
        return (String) column(tableId, 4, null);
    }

    public static int getTableOrientation(int tableId) {
        return (Integer) column(tableId, 5, ANY);
    }

    public static boolean squeezeTable(int tableId) {
        // An unknown table falls back to an empty type, so this returns false for it.
        return gameType(tableId).equals("squeeze_baccarat");
    }

    public static boolean turboTable(int tableId) {
        return (Boolean) column(tableId, 6, false);
    }

    /** The table has a Super98 twin. */
    public static boolean super98Table(int tableId) {
        // True for base tables and twins alike: 1-3, 51-53, 61, 101-103, 501-503 and 511. For
        // example, 7 looks for 457, finds none, and gives false.
        return getPlayerTableIds(tableId).size() > 1;
    }

    /** kind 1: the twin is at +100 (tables 1-3); otherwise at +450. */
    public static boolean super98Table(int tableId, int kind) {
        // kind 1 picks the 1-3 family, and any other kind picks the 51-53 and 61 family. 102 with
        // kind 1 gives true; 52 with kind 1 gives false because 52 is over 3.
        return super98Table(tableId) && (kind == 1) == (getPlayerTableId(tableId) <= 3);
    }

    /** The table a Super98 twin belongs to (101 -> 1, 501 -> 51, 511 -> 61); others are their own. */
    public static int getPlayerTableId(int tableId) {
        // Only these exact twin ranges are mapped; 613, 223 and every other id are returned
        // unchanged.
        if (tableId >= 101 && tableId <= 103)
            return tableId - 100;
        if (tableId >= 501 && tableId <= 503 || tableId == 511)
            return tableId - 450;
        return tableId;
    }

    /** The table and its Super98 twin, if it has one. */
    public static ArrayList<Integer> getPlayerTableIds(int tableId) {
        int table = getPlayerTableId(tableId);
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(table);
        // The offset depends on the base id: 2 looks for 102, 53 for 503, 61 for 511. The twin is
        // added only if that id is a catalogue row.
        int twin = table <= 3 ? table + 100 : table + 450;
        if (tables.containsKey(twin))
            ids.add(twin);
        return ids;
    }

    public static boolean isSameTable(int table1, int table2) {
        // Compares base tables, so 1 and 101 count as the same table, as do 61 and 511.
        return getPlayerTableId(table1) == getPlayerTableId(table2);
    }

    public static String gameDisplayID(int tableId) {
        // A twin shows its base number: 501 displays as "51".
        return String.valueOf(getPlayerTableId(tableId));
    }

    public static int gameTitle(int tableId) {
        String name = gameName(tableId);
        if (name.equals("baccarat"))
            return squeezeTable(tableId) ? R.string.game_title_squeeze_baccarat
                    : tableId >= 100 ? R.string.game_title_super98 : R.string.game_title_baccarat;
        switch (name) {
            case "dragontiger": return R.string.game_title_dragontiger;
            case "sicbo": return R.string.game_title_sicbo;
            case "colordice": return R.string.game_title_colordice;
            case "sevenup": return R.string.game_title_sevenup;
            case "fabulous4": return R.string.game_title_fabulous4;
            case "super_hilo": return R.string.game_title_super_hilo;
            case "super_fantan": return R.string.game_title_super_fantan;
            case "roulette": return R.string.game_title_roulette;
            case "threepicture": return R.string.game_title_threepicture;
            case "super_threepicture": return R.string.game_title_super_threepicture;
            case "fantan": return R.string.game_title_fantan;
            case "tambola": return R.string.game_title_tambola;
            // Unknown tables and unlisted names return 0, which is not a valid string resource id.
            default: return 0;
        }
    }

    public static int gameIcon(int tableId) {
        switch (gameName(tableId)) {
            case "baccarat": return R.drawable.ic_table_baccarat;
            case "dragontiger": return R.drawable.ic_table_dragontiger;
            case "sicbo": case "colordice": case "super_hilo": return R.drawable.ic_table_dice;
            case "roulette": return R.drawable.ic_table_roulette;
            case "fantan": case "super_fantan": case "tambola": return R.drawable.ic_table_fantan;
            // An unknown table's name falls back to empty and gets no icon (0). Any known name not
            // listed here, such as sevenup or fabulous4, gets the cards icon.
            case "": return 0;
            default: return R.drawable.ic_table_cards;
        }
    }

    /** The displayStatus the lobby last reported; 0 for a table not reported. */
    public static Integer tableStatus(int tableId) {
        Integer status = tableStatuses.get(tableId);
        return status == null ? 0 : status;
    }

    public static void updateTableStatus(int tableId, int status) {
        // Overwrites the previous status for that id; any id is accepted, whether or not it is in
        // the catalogue.
        tableStatuses.put(tableId, status);
    }
}
