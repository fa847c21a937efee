/*
 * Starts a web trigger params builder from the given Uri.
 */
package androidx.credentials;

public final class WebTriggerParamsBuilders {
    public static android.adservices.measurement.WebTriggerParams.Builder newWebTriggerParamsBuilder(android.net.Uri uri) {
        return new android.adservices.measurement.WebTriggerParams.Builder(uri);
    }
}
