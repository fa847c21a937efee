/*
 * Asks for a reload of the user's favourites by sending one Unit signal on the controller's
 * channel.
 */
package app.session2

import com.pridato.tv2.util.FavouriteController
import kotlinx.coroutines.CoroutineScope

class FetchFavouritesJob(
    private val controller: FavouriteController
) {
    suspend fun invoke(scope: CoroutineScope) {
        val channel = controller.getUserFavouriteChannel
        channel.send(Unit)
    }
}
