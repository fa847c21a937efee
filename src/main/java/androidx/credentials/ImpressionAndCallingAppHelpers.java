/*
 * Groups unrelated pass-throughs: a report-impression request built from a long and an ad
 * selection config, a no-argument leave-custom-audience builder, and setting calling app info on a
 * begin-get request builder. The two stub methods have empty bodies.
 */
package androidx.credentials;

public final class ImpressionAndCallingAppHelpers {
    public static android.adservices.adselection.ReportImpressionRequest newReportImpressionRequest(long j, android.adservices.adselection.AdSelectionConfig adSelectionConfig) {
        return new android.adservices.adselection.ReportImpressionRequest(j, adSelectionConfig);
    }

    public static android.adservices.customaudience.LeaveCustomAudienceRequest.Builder newLeaveCustomAudienceBuilder() {
        return new android.adservices.customaudience.LeaveCustomAudienceRequest.Builder();
    }

    public static void stubOne() {
    }

    public static void setCallingAppInfo(android.service.credentials.BeginGetCredentialRequest.Builder builder, android.service.credentials.CallingAppInfo callingAppInfo) {
        builder.setCallingAppInfo(callingAppInfo);
    }

    public static void stubTwo() {
    }
}
