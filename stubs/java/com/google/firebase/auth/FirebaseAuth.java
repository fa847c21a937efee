/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which the registry
 * does not serve. A plain sign-in stand-in: it records the signed-in user, and it signs in only
 * with a custom token issued by the app's own authorize call (POST auth/authorize or
 * auth0/authorize on the token issuer, FirebaseAuthResponseEntity.authToken).
 *
 * A custom token is accepted when it is "<payload>.<signature>", both base64url without padding,
 * payload = JSON {"uid": "...", "deviceId": "...", "exp": <epoch seconds>}, signature =
 * HMAC-SHA256 of the payload part with the issuer's secret, and exp is still ahead. The secret is
 * the system property "firebase.auth.secret", else the key "token.secret" of
 * stubs/data/firebase-auth.properties (found through "stubs.dir" or above the working directory),
 * the same setting the stand-in token issuer signs with. Anything else fails with a
 * FirebaseAuthException; with no secret configured no token is accepted.
 */
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Properties;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** The signed-in user, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        FirebaseUser user;
        try {
            user = verify(token);
        } catch (IllegalArgumentException reason) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token format is incorrect or it was not issued for this app.", reason));
        }
        synchronized (this) {
            currentUser = user;
        }
        final FirebaseUser signedIn = user;
        return Tasks.forResult(() -> signedIn);
    }

    private static FirebaseUser verify(String token) {
        if (token == null || token.isEmpty()) throw new IllegalArgumentException("empty token");
        int dot = token.indexOf('.');
        if (dot <= 0 || dot != token.lastIndexOf('.')) throw new IllegalArgumentException("not a custom token");
        String payloadPart = token.substring(0, dot);
        byte[] signature;
        byte[] payload;
        try {
            signature = Base64.decode(token.substring(dot + 1), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            payload = Base64.decode(payloadPart, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("token is not base64url", e);
        }
        String secret = secret();
        if (secret == null || secret.isEmpty()) throw new IllegalArgumentException("no token issuer secret is configured");
        byte[] expected;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            expected = mac.doFinal(payloadPart.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        if (!MessageDigest.isEqual(expected, signature)) throw new IllegalArgumentException("signature does not match");
        try {
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            String uid = claims.optString("uid", "");
            if (uid.isEmpty()) throw new IllegalArgumentException("token has no uid");
            long expiry = claims.getLong("exp");
            if (expiry * 1000L <= System.currentTimeMillis()) throw new IllegalArgumentException("token expired");
            return new FirebaseUser(uid, claims.optString("deviceId", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException("token payload is not valid", e);
        }
    }

    private static String secret() {
        String property = System.getProperty("firebase.auth.secret");
        if (property != null) return property;
        File file = settingsFile();
        if (file == null) return null;
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty("token.secret");
    }

    private static File settingsFile() {
        String stubs = System.getProperty("stubs.dir");
        if (stubs != null) return new File(stubs, "data/firebase-auth.properties");
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/data/firebase-auth.properties");
            if (candidate.isFile()) return candidate;
        }
        return null;
    }
}
