// Stand-in for the Twitter API (OAuth 1.0a sign-in, account/verify_credentials, statuses/home_timeline,
// profile images), served on 127.0.0.1 for the real twitter4j client. Data: stubs/standin/twitter/timeline.json.
package standin.twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import twitter4j.JSONArray;
import twitter4j.JSONObject;

public class TwitterStandInServer {

    private static final Pattern URL = Pattern.compile("https?://\\S+");
    private static final Pattern TAG = Pattern.compile("#(\\w+)");
    private static final Pattern MENTION = Pattern.compile("@(\\w+)");
    private static final Pattern IMAGE = Pattern.compile("/img/(avatar|banner)/(\\w+?)(_normal|_bigger|_mini|_400x400)?(\\.png|/.*)?");

    public volatile boolean refuseRequestTokens;
    /** Test hook: the home timeline serves only its first timelineLimit statuses. */
    public volatile int timelineLimit = Integer.MAX_VALUE;

    private final HttpServer server;
    private final String base;
    private final JSONObject data;
    private final List<String> names = new java.util.ArrayList<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final JSONArray timeline = new JSONArray();
    /** request token -> {secret, callback, verifier}; access token -> screen name. */
    private final Map<String, String[]> requestTokens = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();

    private TwitterStandInServer(HttpServer server, String json) {
        this.server = server;
        this.base = "http://127.0.0.1:" + port();
        this.data = new JSONObject(json);
        addUser(data.getJSONObject("player"));
        JSONArray list = data.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            addUser(list.getJSONObject(i));
        }
        buildTimeline();
        server.createContext("/", this::handle);
    }

    public static TwitterStandInServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String json = new String(Files.readAllBytes(Paths.get("stubs/standin/twitter/timeline.json")), StandardCharsets.UTF_8);
        TwitterStandInServer standIn = new TwitterStandInServer(server, json);
        // Started from a daemon thread, so its dispatcher thread is a daemon too and never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Points every twitter4j configuration built from now on at this server. */
    public void pointTwitter4j() {
        System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", base + "/oauth/authorize");
        System.setProperty("twitter4j.oauth.authenticationURL", base + "/oauth/authenticate");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
    }

    private void addUser(JSONObject u) {
        String name = u.getString("screen_name");
        names.add(name);
        u.put("id_str", String.valueOf(u.getLong("id")));
        u.put("created_at", date(1262304000000L));
        u.put("profile_image_url", base + "/img/avatar/" + name + "_normal.png");
        u.put("profile_image_url_https", base + "/img/avatar/" + name + "_normal.png");
        u.put("profile_banner_url", base + "/img/banner/" + name);
        users.put(name, u);
    }

    /** Turns the data file's tweets (newest first) into API statuses with ids, dates and entities. */
    private void buildTimeline() {
        JSONArray tweets = data.getJSONArray("tweets");
        JSONObject[] statuses = new JSONObject[tweets.length()];
        for (int i = tweets.length() - 1; i >= 0; i--) {
            JSONObject t = tweets.getJSONObject(i);
            long id = 1120000000000000000L + (tweets.length() - i) * 1000L;
            String text = t.getString("text");
            JSONObject s = status(id, 1556733600000L - i * 1380000L, t.getString("by"),
                    t.has("rt") ? "RT @" + t.getString("rt") + ": " + text : text);
            if (t.has("rt")) {
                JSONObject original = null;
                for (int j = i + 1; j < tweets.length() && original == null; j++) {
                    JSONObject o = tweets.getJSONObject(j);
                    if (o.getString("by").equals(t.getString("rt")) && o.getString("text").equals(text)) {
                        original = statuses[j];
                    }
                }
                if (original == null) {
                    throw new IllegalStateException("retweet without its original: " + text);
                }
                s.put("retweeted_status", original);
            }
            Matcher reply = MENTION.matcher(text);
            if (text.startsWith("@") && reply.find() && users.containsKey(reply.group(1))) {
                s.put("in_reply_to_screen_name", reply.group(1));
                s.put("in_reply_to_user_id", users.get(reply.group(1)).getLong("id"));
                for (int j = i + 1; j < tweets.length(); j++) {
                    if (statuses[j].getJSONObject("user").getString("screen_name").equals(reply.group(1))) {
                        s.put("in_reply_to_status_id", statuses[j].getLong("id"));
                        s.put("in_reply_to_status_id_str", statuses[j].getString("id_str"));
                        break;
                    }
                }
            }
            statuses[i] = s;
        }
        for (JSONObject s : statuses) {
            timeline.put(s);
        }
    }

    private JSONObject status(long id, long time, String by, String text) {
        JSONArray urls = new JSONArray();
        JSONArray tags = new JSONArray();
        JSONArray mentions = new JSONArray();
        Matcher m = URL.matcher(text);
        while (m.find()) {
            // Each link is echoed unchanged as both url and expanded_url, whereas the real service
            // wraps links in t.co short links and keeps the original only in expanded_url.
            urls.put(new JSONObject().put("url", m.group()).put("expanded_url", m.group())
                    .put("display_url", m.group().replaceFirst("^https?://", "")).put("indices", indices(m)));
        }
        m = TAG.matcher(text);
        while (m.find()) {
            tags.put(new JSONObject().put("text", m.group(1)).put("indices", indices(m)));
        }
        m = MENTION.matcher(text);
        while (m.find()) {
            JSONObject u = users.get(m.group(1));
            if (u != null) {
                mentions.put(new JSONObject().put("screen_name", m.group(1)).put("name", u.getString("name"))
                        .put("id", u.getLong("id")).put("id_str", u.getString("id_str")).put("indices", indices(m)));
            }
        }
        JSONObject user = users.get(by);
        if (user == null) {
            throw new IllegalStateException("unknown author " + by);
        }
        return new JSONObject().put("created_at", date(time)).put("id", id).put("id_str", String.valueOf(id))
                .put("text", text).put("source", "web").put("truncated", false)
                .put("in_reply_to_status_id", JSONObject.NULL).put("in_reply_to_user_id", JSONObject.NULL)
                .put("in_reply_to_screen_name", JSONObject.NULL).put("user", user)
                .put("retweet_count", 0).put("favorite_count", 0).put("favorited", false).put("retweeted", false)
                .put("lang", "en").put("entities", new JSONObject().put("urls", urls).put("hashtags", tags)
                        .put("user_mentions", mentions).put("symbols", new JSONArray()));
    }

    private static JSONArray indices(Matcher m) {
        return new JSONArray().put(m.start()).put(m.end());
    }

    private static String date(long time) {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(time));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            // twitter4j sends oauth_callback and oauth_verifier in the form body, the rest in the header.
            Map<String, String> oauth = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            oauth.putAll(oauthHeader(ex.getRequestHeaders().getFirst("Authorization")));
            String token = oauth.get("oauth_token");
            if (path.equals("/oauth/request_token")) {
                // Only checks that a consumer key is present, while the real service also verifies
                // the OAuth signature, nonce and timestamp, none of which are read here.
                if (refuseRequestTokens || oauth.get("oauth_consumer_key") == null) {
                    error(ex, 401, 32, "Could not authenticate you.");
                    return;
                }
                String t = UUID.randomUUID().toString().replace("-", "");
                String secret = UUID.randomUUID().toString().replace("-", "");
                requestTokens.put(t, new String[] {secret, oauth.getOrDefault("oauth_callback", "oob"), null});
                send(ex, 200, "application/x-www-form-urlencoded",
                        "oauth_token=" + t + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
            } else if (path.equals("/oauth/authenticate") || path.equals("/oauth/authorize")) {
                String[] request = requestTokens.get(String.valueOf(query.get("oauth_token")));
                if (request == null) {
                    error(ex, 401, 89, "Invalid or expired token.");
                    return;
                }
                // Approves at once with a fresh verifier and redirects straight to the callback,
                // where the real service first shows a sign-in page that the user must accept.
                request[2] = UUID.randomUUID().toString().replace("-", "");
                String callback = request[1];
                ex.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
                        + "oauth_token=" + query.get("oauth_token") + "&oauth_verifier=" + request[2]);
                send(ex, 302, "text/html", "");
            } else if (path.equals("/oauth/access_token")) {
                String[] request = token == null ? null : requestTokens.get(token);
                if (request == null || request[2] == null || !request[2].equals(oauth.get("oauth_verifier"))) {
                    error(ex, 401, 89, "Invalid or expired token.");
                    return;
                }
                requestTokens.remove(token);
                // Every access token is issued for the data file's player, whoever followed the
                // authorize link, while the real service issues it for the account that signed in.
                JSONObject player = data.getJSONObject("player");
                String t = player.getLong("id") + "-" + UUID.randomUUID().toString().replace("-", "");
                accessTokens.put(t, player.getString("screen_name"));
                send(ex, 200, "application/x-www-form-urlencoded", "oauth_token=" + t + "&oauth_token_secret="
                        + UUID.randomUUID().toString().replace("-", "") + "&user_id=" + player.getLong("id")
                        + "&screen_name=" + player.getString("screen_name"));
            } else if (path.startsWith("/1.1/") && (token == null || !accessTokens.containsKey(token))) {
                error(ex, 401, 89, "Invalid or expired token.");
            } else if (path.equals("/1.1/account/verify_credentials.json")) {
                send(ex, 200, "application/json", users.get(accessTokens.get(token)).toString());
            } else if (path.equals("/1.1/statuses/home_timeline.json")) {
                int count = Integer.parseInt(query.getOrDefault("count", "20"));
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                JSONArray answer = new JSONArray();
                // Pages by a page parameter and ignores since_id and max_id; it also has no cap on
                // count, while the real home timeline returns at most 200 statuses per call.
                for (int i = (page - 1) * count; i < page * count && i < Math.min(timeline.length(), timelineLimit); i++) {
                    answer.put(timeline.get(i));
                }
                send(ex, 200, "application/json", answer.toString());
            } else {
                Matcher m = IMAGE.matcher(path);
                if (!m.matches() || !users.containsKey(m.group(2))) {
                    error(ex, 404, 34, "Sorry, that page does not exist.");
                    return;
                }
                boolean avatar = m.group(1).equals("avatar");
                // Images are plain colour fills, 128 by 128 for avatars and 600 by 200 for
                // banners, whatever size suffix the path asks for, whereas the real service
                // returns the uploaded picture at the size the suffix names.
                BufferedImage image = new BufferedImage(avatar ? 128 : 600, avatar ? 128 : 200, BufferedImage.TYPE_INT_RGB);
                Color colour = Color.getHSBColor(names.indexOf(m.group(2)) * 0.618f, 0.55f, avatar ? 0.85f : 0.6f);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(colour);
                g.fillRect(0, 0, image.getWidth(), image.getHeight());
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
            }
        } catch (RuntimeException e) {
            error(ex, 500, 131, "Internal error: " + e);
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static Map<String, String> oauthHeader(String header) {
        Map<String, String> map = new HashMap<>();
        if (header != null && header.startsWith("OAuth ")) {
            Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
            while (m.find()) {
                map.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void error(HttpExchange ex, int code, int apiCode, String message) throws IOException {
        send(ex, code, "application/json", new JSONObject().put("errors",
                new JSONArray().put(new JSONObject().put("code", apiCode).put("message", message))).toString());
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
