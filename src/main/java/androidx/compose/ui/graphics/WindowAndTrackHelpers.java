/*
 * Reads one rounded corner from window insets at fixed position 0, sets a track-change builder's
 * sample MIME type, and reports a Throwable to an OutcomeReceiver.
 */
package androidx.compose.ui.graphics;

public final class WindowAndTrackHelpers {
    public static android.view.RoundedCorner getTopLeftRoundedCorner(android.view.WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    public static void setSampleMimeType(android.media.metrics.TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }

    public static void sendError(android.os.OutcomeReceiver outcomeReceiver, Throwable th) {
        outcomeReceiver.onError(th);
    }
}
