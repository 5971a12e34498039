/*
 * Stand-in for the operator's backend (not rebuilt: a plain stand-in that lets the app's code run).
 * The member site over HTTP: res/config.xml, the APK, the token service, the site's JSON (_secure/ajax
 * only for a Token it issued), plain pages and PNGs made in code.
 */
package backend;

import com.sun.net.httpserver.*;
import org.codehaus.jackson.*;
import org.codehaus.jackson.node.*;
import java.awt.*;
import java.awt.image.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import javax.imageio.*;

class MemberSite {
    static final String[] PROVIDERS = {"pt", "mg", "ttg"};
    /** Banner modules: those the app maps, a slot game (absolute url) and a page of the site. */
    static final String[] MODULES = {"LIVECASINO", "SPORTS", "LOTTERY", "ANNOUNCEMENT", "DEPOSIT", "SLOTS", "PROMOTION", "SLIDE_MENU",
            "LIVE_CHAT"};

    private final Backend backend;
    private final HttpServer http;

    MemberSite(Backend backend) throws IOException {
        this.backend = backend;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    int port() { return http.getAddress().getPort(); }

    void stop() { http.stop(0); }

    private String domain() { return backend.httpRoot().substring(0, backend.httpRoot().length() - 1); }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            if (path.equals("/token") && x.getRequestMethod().equals("POST")) {
                JsonNode body = Backend.JSON.readTree(x.getRequestBody());
                String token = backend.token(body.path("username").asText(), body.path("password").asText());
                reply(x, 200, "text/plain", token);
            } else if (path.equals("/res/config.xml")) {
                reply(x, 200, "text/xml", configXml());
            } else if (path.endsWith(".apk")) {
                reply(x, 200, "application/vnd.android.package-archive", apk(path));
            } else if (path.startsWith("/img/")) {
                reply(x, 200, "image/png", png(path));
            } else if (path.equals("/native_config.json")) {
                json(x, nativeConfig());
            } else if (path.equals("/slots_config.json")) {
                json(x, slotsConfig());
            } else if (path.startsWith("/_secure/")) {
                String token = x.getRequestHeaders().getFirst("Token");
                if (token == null || !backend.tokens.containsKey(token)) reply(x, 401, "text/plain", "Unauthorized");
                else secure(x, path.substring("/_secure/ajax/".length()));
            } else if (path.startsWith("/v2/") || path.startsWith("/rules") || path.startsWith("/signup")
                    || path.startsWith("/livechat")) {
                reply(x, 200, "text/html", "<html><head><title>" + path + "</title></head><body><h1>" + path
                        + "</h1><p>Stand-in page of the member site.</p></body></html>");
            } else {
                reply(x, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            reply(x, 500, "text/plain", "Error");
        }
    }

    private void secure(HttpExchange x, String path) throws IOException {
        ObjectNode o = Backend.JSON.createObjectNode();
        if (path.startsWith("games/")) {
            String provider = path.substring("games/".length());
            ObjectNode data = o.putObject("ResponseData");
            ArrayNode games = data.putArray("games");
            for (int i = 1; i <= 6; i++)
                Backend.with(games.addObject(), "title", provider + " Game " + i, "imagePath", "/img/game_" + provider.toLowerCase() + i + ".png");
        } else if (path.equals("banners/android")) {
            ArrayNode banners = o.putArray("banners");
            for (int i = 0; i < MODULES.length; i++)
                Backend.with(banners.addObject(), "imageSource", i % 2 == 0 ? "/img/banner" + i + ".png" : domain() + "/img/banner" + i + ".png", "isNew", i == 0 ? "1" : "0", "module", MODULES[i], "gameType", MODULES[i].equals("SLOTS") ? "RSLOT" : "", "url", (MODULES[i].equals("SLOTS") ? domain() + "/v2/Slots/pt1" : "/v2/Promotions?banner=" + i), "provider", "pt", "gameId", "pt1");
        } else if (path.equals("user/pmessages/unread")) {
            Backend.with(o.putObject("ResponseData"), "Count", 3);
            Backend.with(o, "ResponseCode", 0, "ResponseMessage", "OK");
        } else if (path.equals("user/announcement")) {
            ObjectNode data = o.putObject("data");
            ArrayNode categories = data.putArray("categories");
            String[] names = {"General", "Promotions"};
            for (int c = 0; c < names.length; c++) {
                ObjectNode cat = Backend.with(categories.addObject(), "id", c + 1, "name", names[c]);
                ArrayNode list = cat.putArray("announcements");
                for (int a = 1; a <= 2; a++)
                    Backend.with(list.addObject(), "id", (c + 1) * 10 + a, "title", names[c] + " news " + a, "content", "Announcement " + a + " of " + names[c] + ".", "date", "2017-09-0" + a);
            }
            Backend.with(data.putObject("notification"), "id", 11, "text", "<b>Welcome!</b> The live casino is open.");
        } else {
            reply(x, 404, "text/plain", "Not found");
            return;
        }
        json(x, o);
    }

    private ObjectNode nativeConfig() {
        ObjectNode o = Backend.JSON.createObjectNode();
        ArrayNode sports = o.putArray("sports"), lottery = o.putArray("lottery");
        for (int i = 1; i <= 5; i++) Backend.with(sports.addObject(), "id", i, "currency", i == 2 ? "RMB" : "");
        for (int i = 6; i <= 9; i++) Backend.with(lottery.addObject(), "id", i, "currency", i == 9 ? "RMB" : "");
        return Backend.with(o, "versionCode", 1);
    }

    private ObjectNode slotsConfig() {
        ObjectNode o = Backend.JSON.createObjectNode();
        ArrayNode clubs = o.putArray("clubs");
        for (int c = 0; c < PROVIDERS.length; c++) {
            ArrayNode providers = Backend.with(clubs.addObject(), "id", c + 1, "name", "Club " + PROVIDERS[c].toUpperCase())
                    .putArray("providers");
            Backend.with(providers.addObject(), "id", PROVIDERS[c], "name", PROVIDERS[c].toUpperCase(), "orientation", c % 2, "userAgent", "").putArray("affectedGameIds").add(PROVIDERS[c] + "1");
        }
        return Backend.with(o, "versionCode", 1);
    }

    /** config.xml as SplashActivity.parseSetting reads it. */
    private String configXml() {
        String root = backend.httpRoot();
        String version = Backend.obj("version", backend.version, "versionName", backend.versionName, "required", backend.required).toString();
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<config>\n"
                + item("SERVER", backend.server()) + item("TOKEN_SERVICE", root + "token")
                + item("MEMBERSITE_DOMAIN", domain()) + item("SIGNUP_URL", root + "signup?lang={LANGUAGE}")
                + item("LIVE_CHAT_URL", root + "livechat?user={CF2}") + item("RULES_URL", root + "rules")
                + item("VERSION", version.replace("&", "&amp;").replace("<", "&lt;")) + "</config>\n";
    }

    private static String item(String name, String value) {
        return "  <item name=\"" + name + "\" lang=\"all\" operator=\"all\" type=\"string\">" + value + "</item>\n";
    }

    /** The APK's bytes: a plain 64 KB file naming itself. */
    private static byte[] apk(String path) {
        byte[] name = ("stand-in APK " + path + "\n").getBytes(StandardCharsets.UTF_8);
        // Unlike a real Android package, which is a ZIP archive, these 64 KB are just the naming
        // line repeated, so an installer or a ZIP reader cannot open what this endpoint serves.
        byte[] b = new byte[64 * 1024];
        for (int i = 0; i < b.length; i++) b[i] = name[i % name.length];
        return b;
    }

    /** A solid PNG, its colour taken from the name (banners 64x32, others 32x32). */
    private static byte[] png(String path) throws IOException {
        boolean banner = path.contains("banner");
        BufferedImage img = new BufferedImage(banner ? 64 : 32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Color.HSBtoRGB((Math.abs(path.hashCode()) % 360) / 360f, 0.6f, 0.8f));
        int[] pixels = new int[img.getWidth() * img.getHeight()];
        Arrays.fill(pixels, color.getRGB());
        img.setRGB(0, 0, img.getWidth(), img.getHeight(), pixels, 0, img.getWidth());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void json(HttpExchange x, JsonNode o) throws IOException {
        reply(x, 200, "application/json; charset=utf-8", o.toString());
    }

    private static void reply(HttpExchange x, int code, String type, String body) throws IOException {
        reply(x, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }
}
