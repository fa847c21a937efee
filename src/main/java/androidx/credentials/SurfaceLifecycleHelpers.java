/*
 * Sets a SurfaceView's surface lifecycle to the fixed value 2; noOp is empty.
 */
package androidx.credentials;

public final class SurfaceLifecycleHelpers {
    public static void noOp() {
    }

    public static void setFollowsAttachmentLifecycle(android.view.SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }
}
