package controllers

import com.pridato.tv2.util.FavouriteController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Started by MainActivity in the controller's job: follows the session, and each time it changes
 * hands the new state to the controller and fetches the favourites again (a logged-out session
 * leaves the list as it is). A failed fetch goes to the controller's exception handler.
 */
class FavouriteSyncJob(
    private val controller: FavouriteController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.sessionWatcher.sessionState.collect { state ->
            controller.loginState = state
            // A child of the controller's supervisor job, so a failed fetch reaches the exception
            // handler (logged) instead of ending this job and crashing the app.
            scope.launch(controller.job + controller.exceptionHandler) { controller.refreshFavourites() }
        }
    }
}
