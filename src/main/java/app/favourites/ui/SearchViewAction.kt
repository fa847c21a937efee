/*
 * Performs one action on an untyped receiver, chosen by id: 0 opens a SearchView for typing, and
 * any other id builds a player provider for a ReelPreviewItemViewModel.
 */
package app.favourites.ui

import android.app.Application
import androidx.appcompat.widget.SearchView
import app.player.PlayerProvider
import app.player.PlayerType
import app.player.PooledPlayerProvider
import app.player.SimplePlayerProvider
import com.pridato.tv2.feature.lorvolix.ui.savedReels.ReelPreviewItemViewModel

class SearchViewAction(private val receiver: Any, private val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Setting isIconified to false expands the SearchView, and the receiver must be a
        // SearchView or the cast throws.
        if (id == 0) {
            (receiver as SearchView).let { it.isIconified = false }
            return Unit
        }
        (receiver as ReelPreviewItemViewModel).let {
            val playerType = PlayerType.SAVED_REELS
            val context: Application = it.application
            // Because playerType is fixed to SAVED_REELS, this yields a SimplePlayerProvider over
            // the view model's application, and the REELS_PAGER branch is not taken here.
            val playerProvider: PlayerProvider = when (playerType) {
                PlayerType.REELS_PAGER -> PooledPlayerProvider(context)
                PlayerType.SAVED_REELS -> SimplePlayerProvider(context)
            }
            return playerProvider
        }

    }

}
