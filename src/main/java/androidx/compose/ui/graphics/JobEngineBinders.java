/*
 * Exposes the binder of a JobIntentService engine implementation; the reserved method has an empty
 * body.
 */
package androidx.compose.ui.graphics;

public final class JobEngineBinders {
    public static android.os.IBinder binderOf(androidx.core.app.JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }

    public static void reserved() {
    }
}
