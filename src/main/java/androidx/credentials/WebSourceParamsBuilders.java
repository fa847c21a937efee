/*
 * Starts a web source params builder from the given Uri.
 */
package androidx.credentials;

public final class WebSourceParamsBuilders {
    public static android.adservices.measurement.WebSourceParams.Builder newWebSourceParamsBuilder(android.net.Uri uri) {
        return new android.adservices.measurement.WebSourceParams.Builder(uri);
    }
}
