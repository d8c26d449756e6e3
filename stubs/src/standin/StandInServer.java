/*
 * Every request goes through handle, which routes by path: /api/ and /free calls run under the
 * server's lock against the in-memory accounts, sessions and device bindings, while the other
 * paths answer from the data folder's files, which are read again on each request. A login makes a
 * session key of 32 hex characters with randomHex and returns it; the client sends it back as the
 * key parameter, which logout, unbind, channels, playback and recommend require. Device bindings
 * start from the mac fields of accounts.json and change with login, free and unbind; guest logs a
 * device in through its binding. Any exception raised while answering is sent as a 500 with the
 * exception's text.
 */
package standin;

import com.common.util.CryptUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the IPTV server and the services around it (free accounts, DNS-JSON lookup, EPG,
 * ads, feedback, updates, P2P and stream sources), none of which is reachable from here: one small
 * HTTP server on this machine's loopback. It computes its answers from the JSON files of its data
 * folder and keeps changes (sessions, device bindings, free accounts, feedback) in memory. The
 * data files write this server's own address as 127.0.0.1:18080 / localhost:18080; the port is
 * replaced by the one it actually listens on.
 */
public class StandInServer {
    private static final String FEEDBACK_KEY = "REPLACE_WITH_KEY";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final File dataDir;
    private HttpServer server;
    private ExecutorService executor;

    private final List<Account> accounts;
    /** device id (mac) -> user name */
    private final Map<String, String> bindings = new HashMap<>();
    /** session key -> session */
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private int freeCount = 1000;

    /** One account of accounts.json (or made by /free). */
    static class Account {
        String username;
        String pwd;
        String mac;
        int vdays;
        int unbind_enable;
        boolean disabled;
    }

    /** A logged-in device. */
    static class Session {
        final String username;
        final String mac;

        Session(String username, String mac) {
            this.username = username;
            this.mac = mac;
        }
    }

    private StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        accounts = gson.fromJson(read("accounts.json"), new TypeToken<List<Account>>() { }.getType());
        for (Account account : accounts) {
            if (account.mac != null && !account.mac.isEmpty()) {
                bindings.put(account.mac, account.username);
            }
        }
    }

    public static StandInServer start(int port, File dataDir) throws IOException {
        StandInServer standIn = new StandInServer(dataDir);
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.executor = Executors.newCachedThreadPool();
        standIn.server.setExecutor(standIn.executor);
        standIn.server.createContext("/", standIn::handle);
        standIn.server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The decrypted feedback reports received so far. */
    public List<String> reports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (path.startsWith("/api/")) {
                String answer;
                synchronized (this) {
                    answer = api(path.substring(5), params);
                }
                if (answer == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendJson(exchange, answer);
                }
            } else if (path.equals("/resolve")) {
                sendJson(exchange, resolve(params.get("name")));
            } else if (path.equals("/free")) {
                synchronized (this) {
                    sendJson(exchange, free(params.get("prefix"), params.get("mac")));
                }
            } else if (path.startsWith("/epg/")) {
                File day = new File(dataDir, "epg" + path.substring(4));
                File daily = new File(day.getParentFile(), "daily.json");
                sendFile(exchange, day.isFile() ? day : daily, "application/json");
            } else if (path.equals("/ad")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.addProperty("content", new CryptUtil().ifc_encrypt(read("ads.json")));
                sendJson(exchange, answer.toString());
            } else if (path.equals("/feedback")) {
                reports.add(decrypt(params.get("JSONObject")));
                sendJson(exchange, "{\"code\":0}");
            } else if (path.equals("/update")) {
                sendJson(exchange, update());
            } else if (path.startsWith("/apk/")) {
                sendFile(exchange, new File(dataDir, "apk/" + new File(path.substring(5)).getName()), "application/vnd.android.package-archive");
            } else if (path.startsWith("/p2p/") && sourceIds("p2p://").contains(path.substring(5))) {
                send(exchange, 200, "application/octet-stream", new byte[256 * 1024]);
            } else if (path.startsWith("/stream/") && sourceIds("").contains(path.substring(8).replace(".m3u8", ""))
                    || path.startsWith("/vod/") && recorded(path.split("/")[2])) {
                String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                        + "#EXTINF:10.0,\nsegment0.ts\n#EXT-X-ENDLIST\n";
                send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The IPTV server's API; null for an unknown call. */
    private String api(String call, Map<String, String> params) throws IOException {
        Session session = sessions.get(params.getOrDefault("key", ""));
        switch (call) {
            case "ping": {
                // update.json's minVersionCode: an older app must update first (224)
                JsonElement min = gson.fromJson(read("update.json"), JsonObject.class).get("minVersionCode");
                int version = Integer.parseInt(params.getOrDefault("version", "0"));
                return min != null && version < min.getAsInt() ? "{\"ret_code\":224}" : "{\"ret_code\":0}";
            }
            case "login":
                return login(params.get("name"), params.get("pwd"), params.get("mac"));
            case "guest": {
                Account account = account(bindings.get(params.get("mac")));
                return account == null ? "{\"ret_code\":10}" : login(account.username, account.pwd, params.get("mac"));
            }
            case "logout":
                if (session == null) {
                    return "{\"ret_code\":106}";
                }
                sessions.remove(params.get("key"));
                return "{\"ret_code\":0}";
            case "unbind":
                if (session == null) {
                    return "{\"ret_code\":106}";
                }
                bindings.remove(session.mac);
                return "{\"ret_code\":0}";
            case "channels": {
                if (session == null) {
                    return "{\"ret_code\":\"106\"}";
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("ret_code", "0");
                answer.add("data", gson.fromJson(withPort(read("channels.json")), JsonObject.class));
                return answer.toString();
            }
            case "playback":
                return session == null ? "{\"code\":106}" : playback(params);
            case "recommend": {
                if (session == null) {
                    return "{\"ret_code\":106}";
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("ret_code", 0);
                answer.add("data", gson.fromJson(read("recommend.json"), JsonObject.class));
                return answer.toString();
            }
            default:
                return null;
        }
    }

    private String login(String name, String pwd, String mac) {
        Account account = account(name);
        int code = 0;
        if (account == null) {
            code = 202;
        } else if (!account.pwd.equals(pwd)) {
            code = 203;
        } else if (account.disabled) {
            code = 204;
        } else if (account.vdays <= 0) {
            code = 205;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ret_code", code);
        if (code == 0) {
            String key = randomHex(16);
            sessions.put(key, new Session(account.username, mac));
            if (mac != null && !mac.isEmpty()) {
                bindings.put(mac, account.username);
            }
            JsonObject data = new JsonObject();
            data.addProperty("username", account.username);
            data.addProperty("pwd", account.pwd);
            data.addProperty("vdays", account.vdays);
            data.addProperty("unbind_enable", account.unbind_enable);
            answer.add("data", data);
            answer.addProperty("key", key);
        }
        return answer.toString();
    }

    private Account account(String name) {
        for (Account account : accounts) {
            if (account.username.equals(name)) {
                return account;
            }
        }
        return null;
    }

    /** A recording exists when the pbid is in playback.json and the programme has ended. */
    private String playback(Map<String, String> params) throws IOException {
        int pbid = Integer.parseInt(params.get("cateid"));
        String date = params.get("date");
        String[] times = params.get("time").split("-");
        String start = times[0].trim();
        String end = times[2].trim();
        JsonObject recording = recording(pbid);
        Date ended;
        try {
            ended = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US).parse(date + " " + end);
        } catch (ParseException e) {
            return "{\"code\":400}";
        }
        if (recording == null || ended.after(new Date())) {
            return "{\"code\":404}";
        }
        String hhmm = start.substring(0, 2) + start.substring(3, 5);
        JsonObject info = new JsonObject();
        info.addProperty("id", pbid);
        info.addProperty("name", recording.get("name").getAsString() + " " + date + " " + start.substring(0, 5));
        info.addProperty("url", "http://127.0.0.1:" + port() + "/vod/" + pbid + "/" + date + "/" + hhmm + ".m3u8");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("info", info);
        return answer.toString();
    }

    /** The entry of playback.json for pbid, or null when that channel is not recorded. */
    private JsonObject recording(int pbid) throws IOException {
        for (JsonElement element : gson.fromJson(read("playback.json"), JsonArray.class)) {
            if (element.getAsJsonObject().get("pbid").getAsInt() == pbid) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean recorded(String pbid) throws IOException {
        return recording(Integer.parseInt(pbid)) != null;
    }

    private String resolve(String name) throws IOException {
        JsonObject dns = gson.fromJson(withPort(read("dns.json")), JsonObject.class);
        if (name == null || !dns.has(name)) {
            return "{\"Status\":3}";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("data", dns.get(name).getAsString());
        JsonArray answers = new JsonArray();
        answers.add(answer);
        JsonObject result = new JsonObject();
        result.addProperty("Status", 0);
        result.add("Answer", answers);
        return result.toString();
    }

    /** Makes a free account for an allowed prefix, bound to the device. */
    private String free(String prefix, String mac) throws IOException {
        JsonObject config = gson.fromJson(read("free.json"), JsonObject.class);
        boolean allowed = false;
        for (JsonElement element : config.getAsJsonArray("prefixes")) {
            allowed |= element.getAsString().equals(prefix);
        }
        if (!allowed) {
            return "{\"code\":404}";
        }
        int bindId = ++freeCount;
        Account account = new Account();
        account.username = prefix + bindId;
        account.pwd = String.valueOf(100000 + random.nextInt(900000));
        account.mac = mac;
        account.vdays = config.get("vdays").getAsInt();
        accounts.add(account);
        if (mac != null && !mac.isEmpty()) {
            bindings.put(mac, account.username);
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", account.username);
        data.addProperty("pwd", account.pwd);
        data.addProperty("bindId", bindId);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("data", data.toString());
        return answer.toString();
    }

    private String update() throws Exception {
        JsonObject config = gson.fromJson(read("update.json"), JsonObject.class);
        String file = config.remove("file").getAsString();
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(new File(dataDir, "apk/" + file).toPath()));
        StringBuilder md5 = new StringBuilder();
        for (byte b : digest) {
            md5.append(String.format("%02x", b));
        }
        config.addProperty("url", "http://127.0.0.1:" + port() + "/apk/" + file);
        config.addProperty("md5", md5.toString());
        return config.toString();
    }

    /**
     * The source names of the addresses in channels.json that start with scheme: the last path
     * part without ".m3u8" (tvbus:// and p2p:// sources play as /stream/<name>.m3u8 too).
     */
    private Set<String> sourceIds(String scheme) throws IOException {
        Set<String> ids = new HashSet<>();
        JsonObject channels = gson.fromJson(read("channels.json"), JsonObject.class);
        for (JsonElement channel : channels.getAsJsonArray("tv_info")) {
            for (String url : channel.getAsJsonObject().get("url").getAsString().split("#")) {
                if (url.startsWith(scheme)) {
                    ids.add(url.substring(url.lastIndexOf('/') + 1).replace(".m3u8", ""));
                }
            }
        }
        return ids;
    }

    private String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(FEEDBACK_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder builder = new StringBuilder();
        for (byte b : value) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private String withPort(String text) {
        return text.replace(":18080", ":" + port());
    }

    /** Query parameters plus the body's, the body being form fields or a JSON object. */
    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : gson.fromJson(body, JsonObject.class).entrySet()) {
                params.put(entry.getKey(), entry.getValue().getAsString());
            }
        } else {
            addForm(params, body);
        }
        return params;
    }

    private static void addForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
