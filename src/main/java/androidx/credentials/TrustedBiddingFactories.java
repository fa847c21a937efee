/*
 * Creates a no-argument trusted bidding data builder; noOp has an empty body.
 */
package androidx.credentials;

public final class TrustedBiddingFactories {
    public static android.adservices.customaudience.TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
        return new android.adservices.customaudience.TrustedBiddingData.Builder();
    }

    public static void noOp() {
    }
}
