/*
 * Stand-in for the app's own back ends (results service, reels content API, favourites/user API,
 * the Firebase custom-token issuer, account API, the web pages the web tabs load), which can't be
 * had here: one small local HTTP server on this machine. Its routes are in
 * stubs/data/server/routes.json, its records in stubs/data/server/store.json (read at start, kept
 * in memory; writes change that copy), its pages under stubs/data/server/www. The app reaches it
 * through settings (src/main/assets/remote_config.properties), never through an address in code.
 *
 * A route: "METHOD /path/{param}" matched against the end of the request path (a base URL's own
 * path may come before it), and one of
 *   "collection" + "key": the record stored under that key (404 when there is none);
 *   "collection" alone: all records of the collection as a JSON array;
 *   "object": {field: collection}: an object with each collection's records as an array, kept to
 *            those whose text holds "filter" when the route gives one;
 *   "op": "put" (store the request body, the record of collection "from" under the same key, or
 *         the route's "value"; answering the route's "respond" object, else 204),
 *         "delete" (remove the record, answering 204),
 *         "merge" (write the body's fields into the record, under the names in "rename" - a name,
 *         or {"to": name, "append": text} - and answer the record),
 *         "create" (store the body plus the route's "value" fields; 409 when there is already a
 *         record; answer the record without the fields in "hide"),
 *         "check" (compare each "check" template with the record's field: on any difference
 *         answer the route's "refuse" {status, body}; else write the "set" templates into the
 *         record and answer 204),
 *         "search" (the records matching the "query" template, "(field:value)" terms joined by AND
 *         and OR in parentheses, a field path may hold dots; ordered by "sort", a field with "-"
 *         first for descending; page "page" of "size" records, as the array field "into");
 *   "status": that HTTP status with an empty body (a back end refusing the request, e.g. 403 for
 *            a reel that is not available in this region);
 *   "issue": "firebase-token": a custom token that the FirebaseAuth stand-in accepts;
 *   "static": a folder under stubs/data/server to serve files from ({path} is the file; a folder
 *   gives its index.html).
 * Collection names, keys, filters and templates may hold {param} (path), {query:name},
 * {header:Name}, {body:field} (a field of a JSON request body), and
 * {bearer}: the user whose access token (issued by the sign-in stand-in, SignInServer, started on
 * the port under "signin") the request's "Authorization: Bearer <token>[~<profile token>]" names.
 * A route with "auth": true answers 401 to a request without such a token.
 * A route with "cookie" sets that cookie (a Set-Cookie value, with the same {params}) on its answer.
 */
package standin.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {

    private static StandInServer running;

    private final File dir;
    private final JsonObject config;
    private final Map<String, Map<String, JsonElement>> store = new HashMap<>();
    private HttpServer http;

    private StandInServer(File dir) throws IOException {
        this.dir = dir;
        this.config = read(new File(dir, "routes.json")).getAsJsonObject();
        JsonObject records = read(new File(dir, "store.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> collection : records.entrySet()) {
            Map<String, JsonElement> copy = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> record : collection.getValue().getAsJsonObject().entrySet()) {
                copy.put(record.getKey(), record.getValue());
            }
            store.put(collection.getKey(), copy);
        }
    }

    /** Starts the server once per process, on the port in routes.json, with a fresh copy of the store. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            StandInServer server = new StandInServer(new File(stubsDir(), "data/server"));
            int port = server.config.get("port").getAsInt();
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.http.createContext("/", server::handle);
            server.http.start();
            if (server.config.has("signin")) {
                SignInServer.start(server, server.config.getAsJsonObject("signin"));
            }
            running = server;
        }
        return running;
    }

    /** The records of one collection, as they stand now. */
    public synchronized Map<String, JsonElement> collection(String name) {
        return new LinkedHashMap<>(store.computeIfAbsent(name, k -> new LinkedHashMap<>()));
    }

    synchronized JsonElement record(String collection, String key) {
        return store.getOrDefault(collection, Map.of()).get(key);
    }

    /** Puts (or, given null, removes) one record: tests set the back end's state with it. */
    public synchronized void putRecord(String collection, String key, JsonElement record) {
        if (record == null) {
            store.computeIfAbsent(collection, k -> new LinkedHashMap<>()).remove(key);
        } else {
            store.computeIfAbsent(collection, k -> new LinkedHashMap<>()).put(key, record);
        }
    }

    /** The user of a live access token in "Bearer <token>[~<profile token>]", or null. */
    private String bearer(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String token = authorization.substring("Bearer ".length()).split("~", 2)[0];
        JsonElement issued = record("signin-tokens", token);
        if (issued == null || issued.getAsJsonObject().get("exp").getAsLong() < System.currentTimeMillis() / 1000L) return null;
        return issued.getAsJsonObject().get("user").getAsString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            for (JsonElement element : config.getAsJsonArray("routes")) {
                JsonObject route = element.getAsJsonObject();
                Map<String, String> params = match(route.get("route").getAsString(), method, path);
                if (params == null) continue;
                params.putAll(query(exchange.getRequestURI().getRawQuery()));
                for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
                    params.put("header:" + header.getKey().toLowerCase(), header.getValue().get(0));
                }
                bodyFields(body, params);
                String user = bearer(params.get("header:authorization"));
                if (user != null) params.put("bearer", user);
                if (route.has("auth") && route.get("auth").getAsBoolean() && user == null) {
                    send(exchange, 401, "application/json", "{\"error\":\"unauthorized\"}");
                    return;
                }
                if (route.has("cookie")) exchange.getResponseHeaders().add("Set-Cookie", fill(route.get("cookie").getAsString(), params));
                answer(exchange, route, params, body);
                return;
            }
            send(exchange, 404, "text/plain", "no route for " + method + " " + path);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private synchronized void answer(HttpExchange exchange, JsonObject route, Map<String, String> params, byte[] body) throws IOException {
        if (route.has("static")) {
            File file = new File(new File(dir, route.get("static").getAsString()), params.getOrDefault("path", ""));
            if (file.isDirectory()) file = new File(file, "index.html");
            if (!file.isFile() || !file.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                send(exchange, 404, "text/plain", "no page");
            } else {
                String type = file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                send(exchange, 200, type, Files.readAllBytes(file.toPath()));
            }
            return;
        }
        if (route.has("status")) {
            send(exchange, route.get("status").getAsInt(), null, new byte[0]);
            return;
        }
        if (route.has("issue")) {
            sendJson(exchange, 200, issueToken(body, params));
            return;
        }
        if (route.has("object")) {
            String filter = route.has("filter") ? fill(route.get("filter").getAsString(), params).toLowerCase() : null;
            JsonObject result = new JsonObject();
            for (Map.Entry<String, JsonElement> field : route.getAsJsonObject("object").entrySet()) {
                JsonArray records = new JsonArray();
                for (JsonElement record : store.getOrDefault(fill(field.getValue().getAsString(), params), Map.of()).values()) {
                    if (filter == null || record.toString().toLowerCase().contains(filter)) records.add(record);
                }
                result.add(field.getKey(), records);
            }
            sendJson(exchange, 200, result);
            return;
        }
        Map<String, JsonElement> collection = store.computeIfAbsent(fill(route.get("collection").getAsString(), params), k -> new LinkedHashMap<>());
        String key = route.has("key") ? fill(route.get("key").getAsString(), params) : null;
        String op = route.has("op") ? route.get("op").getAsString() : "get";
        if (op.equals("put")) {
            JsonElement record = route.has("from")
                    ? store.getOrDefault(route.get("from").getAsString(), Map.of()).get(key)
                    : route.has("value") ? route.get("value").deepCopy()
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (record == null || record.isJsonNull()) {
                send(exchange, 404, "text/plain", "no record " + key);
                return;
            }
            collection.put(key, record);
            if (route.has("respond")) {
                sendJson(exchange, 200, route.get("respond"));
            } else {
                send(exchange, 204, null, new byte[0]);
            }
        } else if (op.equals("merge")) {
            JsonElement record = collection.get(key);
            if (record == null) {
                send(exchange, 404, "text/plain", "no record " + key);
                return;
            }
            JsonObject rename = route.has("rename") ? route.getAsJsonObject("rename") : new JsonObject();
            JsonObject merged = record.deepCopy().getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                JsonElement to = rename.get(field.getKey());
                if (to != null && to.isJsonObject()) {
                    String value = field.getValue().getAsString() + to.getAsJsonObject().get("append").getAsString();
                    merged.addProperty(to.getAsJsonObject().get("to").getAsString(), value);
                } else {
                    merged.add(to != null ? to.getAsString() : field.getKey(), field.getValue());
                }
            }
            collection.put(key, merged);
            sendJson(exchange, 200, merged);
        } else if (op.equals("create")) {
            if (collection.containsKey(key)) {
                send(exchange, 409, "application/json", "{\"error\":\"already set\"}");
                return;
            }
            JsonObject record = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (route.has("value")) {
                route.getAsJsonObject("value").entrySet().forEach(field -> record.add(field.getKey(), field.getValue()));
            }
            collection.put(key, record);
            JsonObject answer = record.deepCopy();
            if (route.has("hide")) {
                route.getAsJsonArray("hide").forEach(field -> answer.remove(field.getAsString()));
            }
            sendJson(exchange, 200, answer);
        } else if (op.equals("check")) {
            JsonElement record = collection.get(key);
            if (record == null) {
                send(exchange, 404, "text/plain", "no record " + key);
                return;
            }
            for (Map.Entry<String, JsonElement> check : route.getAsJsonObject("check").entrySet()) {
                JsonElement stored = record.getAsJsonObject().get(check.getValue().getAsString());
                if (stored == null || !stored.getAsString().equals(fill(check.getKey(), params))) {
                    JsonObject refuse = route.getAsJsonObject("refuse");
                    int status = refuse.get("status").getAsInt();
                    if (refuse.has("body")) {
                        sendJson(exchange, status, refuse.get("body"));
                    } else {
                        send(exchange, status, null, new byte[0]);
                    }
                    return;
                }
            }
            if (route.has("set")) {
                for (Map.Entry<String, JsonElement> set : route.getAsJsonObject("set").entrySet()) {
                    record.getAsJsonObject().addProperty(set.getKey(), fill(set.getValue().getAsString(), params));
                }
            }
            send(exchange, 204, null, new byte[0]);
        } else if (op.equals("search")) {
            sendJson(exchange, 200, search(collection.values(), route, params));
        } else if (op.equals("delete")) {
            send(exchange, collection.remove(key) == null ? 404 : 204, null, new byte[0]);
        } else if (key == null) {
            JsonArray all = new JsonArray();
            collection.values().forEach(all::add);
            sendJson(exchange, 200, all);
        } else if (collection.containsKey(key)) {
            sendJson(exchange, 200, collection.get(key));
        } else {
            send(exchange, 404, "text/plain", "no record " + key);
        }
    }

    private static JsonObject search(Iterable<JsonElement> records, JsonObject route, Map<String, String> params) {
        String query = fill(route.get("query").getAsString(), params);
        java.util.List<JsonElement> found = new java.util.ArrayList<>();
        for (JsonElement record : records) {
            if (query.isEmpty() || new Query(query).matches(record)) found.add(record);
        }
        String sort = fill(route.get("sort").getAsString(), params);
        if (!sort.isEmpty()) {
            String field = sort.startsWith("-") ? sort.substring(1) : sort;
            java.util.Comparator<JsonElement> order = java.util.Comparator.comparing(r -> String.valueOf(field(r, field)));
            found.sort(sort.startsWith("-") ? order.reversed() : order);
        }
        int size = Integer.parseInt(fill(route.get("size").getAsString(), params));
        int page = Integer.parseInt(fill(route.get("page").getAsString(), params));
        JsonArray slice = new JsonArray();
        found.stream().skip((long) (page - 1) * size).limit(size).forEach(slice::add);
        JsonObject answer = new JsonObject();
        answer.add(route.get("into").getAsString(), slice);
        return answer;
    }

    /** A record's field by its path ("category.id"), as text; null when it is missing. */
    private static String field(JsonElement record, String path) {
        JsonElement value = record;
        for (String name : path.split("\\.")) {
            if (value == null || !value.isJsonObject()) return null;
            value = value.getAsJsonObject().get(name);
        }
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A search query: "(field:value)" or "(query)" terms joined by AND, which binds first, and OR. */
    private static final class Query {
        private final String text;
        private int at;

        Query(String text) {
            this.text = text;
        }

        boolean matches(JsonElement record) {
            at = 0;
            boolean result = or(record);
            if (at != text.length()) throw new IllegalArgumentException("bad query " + text);
            return result;
        }

        private boolean or(JsonElement record) {
            boolean result = and(record);
            while (text.startsWith("OR", at)) {
                at += 2;
                result |= and(record);
            }
            return result;
        }

        private boolean and(JsonElement record) {
            boolean result = term(record);
            while (text.startsWith("AND", at)) {
                at += 3;
                result &= term(record);
            }
            return result;
        }

        private boolean term(JsonElement record) {
            if (at >= text.length() || text.charAt(at++) != '(') throw new IllegalArgumentException("bad query " + text);
            boolean result;
            if (text.startsWith("(", at)) {
                result = or(record);
            } else {
                int end = text.indexOf(')', at);
                if (end < 0) throw new IllegalArgumentException("bad query " + text);
                String[] term = text.substring(at, end).split(":", 2);
                at = end;
                result = term.length == 2 && term[1].equals(field(record, term[0]));
            }
            if (at >= text.length() || text.charAt(at++) != ')') throw new IllegalArgumentException("bad query " + text);
            return result;
        }
    }

    /** The fields of a JSON object body, as {body:field} parameters. */
    private static void bodyFields(byte[] body, Map<String, String> params) {
        if (body.length == 0) return;
        try {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!json.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> field : json.getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonPrimitive()) params.put("body:" + field.getKey(), field.getValue().getAsString());
            }
        } catch (RuntimeException notJson) {
            // A form or text body has no fields to read.
        }
    }

    /** POST {"deviceId"} → {uid, deviceId, authToken, valid, expiry}; a user's Authorization header names the uid. */
    private JsonObject issueToken(byte[] body, Map<String, String> params) {
        String deviceId = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("deviceId").getAsString();
        String user = params.get("header:authorization");
        String uid = user != null ? "user-" + user : "device-" + deviceId;
        long expiry = System.currentTimeMillis() / 1000L + config.get("tokenSeconds").getAsLong();
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", uid);
        claims.addProperty("deviceId", deviceId);
        claims.addProperty("exp", expiry);
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String payload = base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            signature = base64.encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject response = new JsonObject();
        response.addProperty("uid", uid);
        response.addProperty("deviceId", deviceId);
        response.addProperty("authToken", payload + "." + signature);
        response.addProperty("valid", true);
        response.addProperty("expiry", expiry * 1000L);
        return response;
    }

    private String secret() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(dir.getParentFile(), "firebase-auth.properties"))) {
            properties.load(in);
        }
        return properties.getProperty("token.secret");
    }

    private static Map<String, String> match(String route, String method, String path) {
        String[] parts = route.split(" ", 2);
        if (!parts[0].equals(method)) return null;
        StringBuilder regex = new StringBuilder("^(?:/.*)?");
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(parts[1]);
        int last = 0;
        java.util.List<String> names = new java.util.ArrayList<>();
        while (m.find()) {
            regex.append(Pattern.quote(parts[1].substring(last, m.start())));
            regex.append(m.group(1).equals("path") ? "(.+)" : "([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(parts[1].substring(last))).append("/?$");
        Matcher found = Pattern.compile(regex.toString()).matcher(path);
        if (!found.matches()) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < names.size(); i++) params.put(names.get(i), decode(found.group(i + 1)));
        return params;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put("query:" + decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return params;
    }

    private static String fill(String template, Map<String, String> params) {
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(template);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String name = m.group(1).startsWith("header:") ? m.group(1).toLowerCase() : m.group(1);
            m.appendReplacement(out, Matcher.quoteReplacement(params.getOrDefault(name, "")));
        }
        return m.appendTail(out).toString();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json", new GsonBuilder().serializeNulls().create().toJson(json));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (status != 204) out.write(bytes);
        }
    }

    private static JsonElement read(File file) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    private static File stubsDir() {
        String stubs = System.getProperty("stubs.dir");
        if (stubs != null) return new File(stubs);
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            if (new File(d, "stubs/data/server").isDirectory()) return new File(d, "stubs");
        }
        throw new IllegalStateException("stubs/data/server not found above " + System.getProperty("user.dir"));
    }
}
