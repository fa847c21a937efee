package remote

import app.logging.Timber
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import review.ReviewState

/**
 * The reels screen's remote settings: the categories (REELS_TYPE_OF_ACTIONS_ORDERED), the page
 * size and the share URL all come from remote config. The screen refreshes them on every resume;
 * it pauses the refresh when the screen is paused or the user seeks, so that an unfinished fetch
 * does not compete with the video for the network.
 */
class ReelsRemoteDataSource(private val remoteConfig: FirebaseRemoteConfig) {

    @Volatile
    private var fetch: Job? = null

    /**
     * Fetches and activates the latest values, and returns when that is done. A failed or paused
     * fetch keeps the values that are active.
     */
    suspend fun refresh() {
        coroutineScope {
            val job = launch {
                try {
                    remoteConfig.fetchAndActivate().await()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            fetch = job
            // A paused fetch ends the join normally; only this job is cancelled, not the caller.
            job.join()
        }
    }

    /** Stops a refresh that is still running. */
    fun pause() {
        fetch?.cancel()
    }

    /**
     * Whether an in-app review may be asked for. No remote setting limits it: the limits are the
     * screen's view counts and its 30 days between two reviews.
     */
    fun reviewState(): ReviewState = ReviewState.Allowed
}
