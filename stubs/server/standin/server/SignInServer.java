/*
 * Stand-in for the hosted sign-in service (an OAuth 2 / OpenID Connect tenant, reached by the
 * Auth0 Android SDK), which can't be had here: the part of the local stand-in server that answers
 * the SDK on HTTPS (the SDK accepts https domains only), on the port that routes.json names under
 * "signin" (with the user who signs in and the tokens' lifetime, "tokenSeconds": the app renews a
 * token with less than an hour left, so a shorter lifetime ends every session). It keeps its users, issued codes and tokens in the stand-in's store:
 *   GET  /authorize            the hosted log-in page: signs in the store's user named by
 *                              "signin"."user" (as if the person typed the password) and sends
 *                              the browser back to redirect_uri with a one-time code and the
 *                              caller's state; needs client_id, redirect_uri, state and an S256
 *                              code_challenge;
 *   POST /oauth/token          authorization_code (checks client_id, redirect_uri and that
 *                              SHA-256(code_verifier) is the code's challenge) or refresh_token;
 *                              answers an opaque access token, a refresh token and an RS256 ID
 *                              token (iss = this server, aud = client_id, sub, nonce, iat, exp);
 *   GET  /.well-known/jwks.json the public key of the ID tokens;
 *   GET  /v2/logout            sends the browser back to returnTo.
 * Access tokens are stored in collection "signin-tokens" (token -> {user, exp}); the platform
 * routes of routes.json marked "auth" look the bearer token up there. The server's TLS key and
 * certificate (CN/SAN localhost) are made at start with the JDK's keytool in a temporary folder,
 * and the JVM's trust store is pointed at that certificate, so only a client in this JVM trusts it.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class SignInServer {

    private static final String KEY_ID = "standin-signin";
    private static final String PASSWORD = "standin";

    private final StandInServer store;
    private final JsonObject settings;
    private final long tokenSeconds;
    private final KeyPair signingKey;
    private final SecureRandom random = new SecureRandom();
    private final Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
    private final Map<String, Map<String, String>> codes = new HashMap<>();
    private String issuer;

    private SignInServer(StandInServer store, JsonObject settings) throws GeneralSecurityException {
        this.store = store;
        this.settings = settings;
        this.tokenSeconds = settings.get("tokenSeconds").getAsLong();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.signingKey = generator.generateKeyPair();
    }

    static void start(StandInServer store, JsonObject settings) throws IOException {
        try {
            SignInServer server = new SignInServer(store, settings);
            int port = settings.get("port").getAsInt();
            server.issuer = "https://localhost:" + port + "/";
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            https.createContext("/", server::handle);
            https.start();
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (method.equals("GET") && path.equals("/authorize")) {
                authorize(exchange, query(exchange.getRequestURI().getRawQuery()));
            } else if (method.equals("POST") && path.equals("/oauth/token")) {
                token(exchange, form(body, exchange.getRequestHeaders().getFirst("Content-Type")));
            } else if (method.equals("GET") && path.equals("/.well-known/jwks.json")) {
                send(exchange, 200, jwks().toString());
            } else if (method.equals("GET") && path.equals("/v2/logout")) {
                // returnTo is followed as given. It is not checked against allowed logout URLs,
                // and client_id is not read, unlike on the hosted service.
                String returnTo = query(exchange.getRequestURI().getRawQuery()).get("returnTo");
                redirect(exchange, returnTo);
            } else {
                // Any other endpoint of the hosted service, such as /userinfo, is not served here
                // and answers 404.
                send(exchange, 404, error("not_found", method + " " + path));
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            send(exchange, 500, error("server_error", String.valueOf(e)));
        }
    }

    private void authorize(HttpExchange exchange, Map<String, String> q) throws IOException {
        String redirectUri = q.get("redirect_uri");
        // Only the presence of these parameters is checked. client_id and redirect_uri are not
        // matched against a registered application and its allowed callback URLs, as the hosted
        // service does.
        if (redirectUri == null || q.get("client_id") == null || q.get("state") == null
                || q.get("code_challenge") == null || !"S256".equals(q.get("code_challenge_method"))) {
            send(exchange, 400, error("invalid_request", "client_id, redirect_uri, state and an S256 code_challenge are required"));
            return;
        }
        String code = randomText();
        // The code has no lifetime here and stays valid until it is redeemed, whereas the hosted
        // service's codes expire after a short time. Any token request that names it removes it,
        // even one that then fails.
        Map<String, String> grant = new HashMap<>(q);
        grant.put("user", settings.get("user").getAsString());
        synchronized (codes) {
            codes.put(code, grant);
        }
        redirect(exchange, redirectUri + (redirectUri.contains("?") ? "&" : "?")
                + "code=" + code + "&state=" + URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8));
    }

    private void token(HttpExchange exchange, Map<String, String> p) throws IOException, GeneralSecurityException {
        String grantType = p.getOrDefault("grant_type", "");
        String user;
        String nonce = null;
        String scope;
        if (grantType.equals("authorization_code")) {
            Map<String, String> grant;
            synchronized (codes) {
                grant = codes.remove(p.getOrDefault("code", ""));
            }
            if (grant == null || !grant.get("client_id").equals(p.get("client_id"))
                    || !grant.get("redirect_uri").equals(p.get("redirect_uri"))
                    || p.get("code_verifier") == null
                    || !challenge(p.get("code_verifier")).equals(grant.get("code_challenge"))) {
                send(exchange, 403, error("invalid_grant", "Invalid authorization code"));
                return;
            }
            user = grant.get("user");
            nonce = grant.get("nonce");
            scope = grant.getOrDefault("scope", "openid");
        } else if (grantType.equals("refresh_token")) {
            // Refresh tokens here never expire and client_id is not checked on this grant. The
            // answer carries no new refresh token, because one is only made on the
            // authorization_code grant.
            JsonElement refresh = store.record("signin-refresh-tokens", p.getOrDefault("refresh_token", ""));
            if (refresh == null) {
                send(exchange, 403, error("invalid_grant", "Unknown or invalid refresh token."));
                return;
            }
            user = refresh.getAsJsonObject().get("user").getAsString();
            scope = refresh.getAsJsonObject().get("scope").getAsString();
        } else {
            send(exchange, 403, error("unsupported_grant_type", grantType));
            return;
        }
        JsonElement person = store.record("signin-users", user);
        if (person == null) {
            send(exchange, 403, error("access_denied", "no user " + user));
            return;
        }
        long now = System.currentTimeMillis() / 1000L;
        String accessToken = randomText();
        JsonObject issued = new JsonObject();
        issued.addProperty("user", user);
        issued.addProperty("exp", now + tokenSeconds);
        store.putRecord("signin-tokens", accessToken, issued);

        JsonObject response = new JsonObject();
        response.addProperty("access_token", accessToken);
        response.addProperty("token_type", "Bearer");
        response.addProperty("expires_in", tokenSeconds);
        response.addProperty("scope", scope);
        if (grantType.equals("authorization_code") && scope.contains("offline_access")) {
            String refreshToken = randomText();
            JsonObject refresh = new JsonObject();
            refresh.addProperty("user", user);
            refresh.addProperty("scope", scope);
            store.putRecord("signin-refresh-tokens", refreshToken, refresh);
            response.addProperty("refresh_token", refreshToken);
        }
        // Every field of the store's user record goes into the ID token. Claims are not narrowed
        // to the requested scope, as the hosted service does for profile and email.
        JsonObject claims = person.getAsJsonObject().deepCopy();
        claims.addProperty("iss", issuer);
        claims.addProperty("sub", user);
        claims.addProperty("aud", p.get("client_id"));
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + tokenSeconds);
        if (nonce != null) claims.addProperty("nonce", nonce);
        // An ID token is returned for any scope, including one without openid, and on every
        // refresh. The hosted service returns one only when openid was requested.
        response.addProperty("id_token", idToken(claims));
        send(exchange, 200, response.toString());
    }

    private String idToken(JsonObject claims) throws GeneralSecurityException {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RS256");
        header.addProperty("typ", "JWT");
        header.addProperty("kid", KEY_ID);
        String signed = base64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initSign(signingKey.getPrivate());
        rsa.update(signed.getBytes(StandardCharsets.US_ASCII));
        return signed + "." + base64.encodeToString(rsa.sign());
    }

    /**
     * The set holds the one key made in the constructor, which is new at each start. An ID token
     * signed in an earlier run does not verify against it.
     */
    private JsonObject jwks() {
        RSAPublicKey key = (RSAPublicKey) signingKey.getPublic();
        JsonObject jwk = new JsonObject();
        jwk.addProperty("kty", "RSA");
        jwk.addProperty("use", "sig");
        jwk.addProperty("alg", "RS256");
        jwk.addProperty("kid", KEY_ID);
        jwk.addProperty("n", base64.encodeToString(unsigned(key.getModulus())));
        jwk.addProperty("e", base64.encodeToString(unsigned(key.getPublicExponent())));
        JsonObject set = new JsonObject();
        com.google.gson.JsonArray keys = new com.google.gson.JsonArray();
        keys.add(jwk);
        set.add("keys", keys);
        return set;
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private String challenge(String verifier) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return base64.encodeToString(digest);
    }

    private String randomText() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return base64.encodeToString(bytes);
    }

    /** TLS for localhost: a key made by keytool; this JVM's trust store is set to its certificate. */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException, InterruptedException {
        File dir = Files.createTempDirectory("standin-tls").toFile();
        File keys = new File(dir, "server.p12");
        File cert = new File(dir, "server.cer");
        File trust = new File(dir, "trust.p12");
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "san=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-alias", "standin", "-keystore", keys.getPath(), "-storepass", PASSWORD, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(),
                "-storetype", "PKCS12", "-keystore", trust.getPath(), "-storepass", PASSWORD);
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", tlsProvider());
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Conscrypt where it is on the class path (under Robolectric it is the JVM's first security
     * provider, and the JDK's own TLS then fails to start), else the JDK's.
     */
    private static java.security.Provider tlsProvider() throws GeneralSecurityException {
        try {
            return (java.security.Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return SSLContext.getDefault().getProvider();
        }
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> form(byte[] body, String contentType) {
        String text = new String(body, StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        if (contentType != null && contentType.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().getAsString());
            }
            return params;
        }
        return query(text);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static String error(String code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("error_description", description);
        return error.toString();
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        if (location == null) {
            send(exchange, 400, error("invalid_request", "no redirect"));
            return;
        }
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
