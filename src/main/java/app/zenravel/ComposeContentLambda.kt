/*
 * Adapts two composables to the (Composer, Int) restart-lambda shape by casting the stored
 * receiver and lambda to the types that the chosen composable expects.
 */
package app.zenravel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.compose.LazyPagingItems
import app.compose.lorvolix.LorvoLixPagingList
import com.pridato.tv2.feature.lorvolix.ui.items.PlayerEvent
import com.pridato.tv2.feature.lorvolix.ui.items.PlayerEventsEffect

/**
 * Restartable composable body. Predicate 0 renders PlayerEventsEffect, and any other value renders
 * LorvoLixPagingList.
 */
class ComposeContentLambda(
    private val params: Int,
    private val receiver: Any,
    private val predicate: Int,
    private val lambda: Any?,
) : (Composer, Int) -> Unit {
    /**
     * The incoming event int is ignored. The changed flags come from the stored params with bit 0
     * set, passed through updateChangedFlags.
     */
    override fun invoke(composer: Composer, event: Int) {
        return when (predicate) {

            0 -> {
                // In this branch, receiver must be an ExoPlayer and lambda a PlayerEvent callback,
                // otherwise the casts throw ClassCastException.
                PlayerEventsEffect(
                    player = receiver as ExoPlayer,
                    onEvent = lambda as (PlayerEvent) -> Unit,
                    composer = composer,
                    changed = updateChangedFlags(params or 0b1)
                )
            }

            else -> {
                // In this branch, receiver must be LazyPagingItems and lambda a Modifier; the
                // generic cast is unchecked, so only the outer LazyPagingItems type is verified
                // here.
                LorvoLixPagingList(
                    lazyPosts = receiver as LazyPagingItems<Any>,
                    modifier = lambda as Modifier,
                    composer = composer,
                    changed = updateChangedFlags(params or 0b1)
                )
            }
        }
    }

}
