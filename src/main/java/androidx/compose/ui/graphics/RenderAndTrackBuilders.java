/*
 * Static pass-throughs that apply a render effect to a RenderNode, set a container MIME type on a
 * track-change event builder, and deliver a result to an OutcomeReceiver.
 */
package androidx.compose.ui.graphics;

public final class RenderAndTrackBuilders {
    public static void applyRenderEffect(android.graphics.RenderNode renderNode, android.graphics.RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static void setContainerMimeType(android.media.metrics.TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    public static void sendResult(android.os.OutcomeReceiver outcomeReceiver, Object obj) {
        outcomeReceiver.onResult(obj);
    }
}
