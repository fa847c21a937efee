package controllers

import com.pridato.tv2.util.FavouriteController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Started by MainActivity in its lifecycle scope: each signal on the controller's event channel
 * (FetchFavouritesJob sends one) fetches the favourites again.
 */
class FavouriteUpdatesJob(
    private val controller: FavouriteController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (signal in controller.eventChannel) {
            // A child of the controller's supervisor job, so a failed fetch reaches the exception
            // handler (logged) instead of ending this job and crashing the app.
            scope.launch(controller.job + controller.exceptionHandler) { controller.refreshFavourites() }
        }
    }
}
