/*
 * Creates no-argument builders for an ad selection config and for ad data; the two remaining
 * static methods have empty bodies.
 */
package androidx.credentials;

public final class AdSelectionBuilders {
    public static android.adservices.adselection.AdSelectionConfig.Builder newAdSelectionConfigBuilder() {
        return new android.adservices.adselection.AdSelectionConfig.Builder();
    }

    public static android.adservices.common.AdData.Builder newAdDataBuilder() {
        return new android.adservices.common.AdData.Builder();
    }

    public static void stubH() {
    }

    public static void stubI() {
    }
}
