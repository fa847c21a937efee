/*
 * The loading check counts only the view state's own flag and the paging list's refresh state, so
 * appending further pages does not make it true. The sheet branch copies id, start time and
 * subscription type from the match data into a Bundle. It then shows a new MatchAlertSheet, but
 * only while the manager holds a FragmentManager that is not destroyed.
 */
package app.ui.screens

import android.os.Bundle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.obbetra.MatchAlertSheet
import app.obbetra.PushSubscriptionManager
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData

// [type] 0 reports whether the reel screen is loading, any other value opens the subscription type sheet.
class SubscriptionSheetAction(
    private val type: Int,
    private val target: Any?,
    private val argument: Any?,
) : () -> Any {
    override fun invoke(): Any =
        when (type) {
            0 -> {
                val state = target as LorvoLixViewState
                val videosPagingItems = argument as LazyPagingItems<*>
                state.isLoading || videosPagingItems.loadState.refresh is LoadState.Loading
            }

            else -> {
                val manager = target as PushSubscriptionManager
                val eventSubscriptionMatchData = argument as EventSubscriptionMatchData
                val fragmentManager = manager.fragmentManager
                // Showing on a destroyed FragmentManager throws IllegalStateException, so this
                // branch skips the sheet and just returns Unit.
                if (fragmentManager != null && !fragmentManager.isDestroyed) {
                    // The property is read again inside let to get a non-null local for show.
                    manager.fragmentManager?.let { currentFragmentManager ->
                        val id = eventSubscriptionMatchData.id
                        val date = eventSubscriptionMatchData.date
                        val subscriptionType = eventSubscriptionMatchData.subscriptionType
                        val sheet = MatchAlertSheet()
                        val bundle = Bundle()
                        bundle.putString("id", id)
                        bundle.putLong("match_start", date.time)
                        bundle.putSerializable("subscription_type", subscriptionType)
                        sheet.arguments = bundle
                        sheet.show(currentFragmentManager, "SubscriptionTypeSelectorBottomSheet")
                    }
                }
                Unit
            }
        }
}
