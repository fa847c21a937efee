/*
 * Two static pass-throughs: one sets a duration on a playback-metrics builder, the other sets a
 * source value on a content-info builder.
 */
package androidx.compose.ui.graphics;

public final class BuilderSetters {
    public static void setMediaDurationMillis(android.media.metrics.PlaybackMetrics.Builder builder, long j) {
        builder.setMediaDurationMillis(j);
    }

    public static void setContentSource(android.view.ContentInfo.Builder builder, int i) {
        builder.setSource(i);
    }
}
