package listeners

import app.logging.Timber
import com.google.android.gms.tasks.OnFailureListener

/**
 * A failure listener that only logs: the task's failure changes nothing on screen.
 */
class LoggingFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.e(e)
    }
}
