/*
 * Serves four roles from one (Any?) -> Any class: storing a player event in Compose state, two
 * identity-matching checks that return Boolean, and rendering polls state into a fragment. Each
 * caller must pair its predicate with the matching receiver and event types, since every cast is
 * checked only when it runs.
 */
package app.zenravel

import android.view.View
import androidx.compose.runtime.MutableState
import app.obbetra.PushEventSubscription
import app.player.ForwardingExoPlayer
import app.viewbinding.RecyclerToolbarBinding
import com.pridato.tv2.feature.lorvolix.ui.items.PlayerEvent
import com.pridato.tv2.ui.polls.PollsFragment
import com.pridato.tv2.ui.polls.PollsState

// Shared callback; predicate selects which receiver and event types are handled
class StateChangeListener(
    private val receiver: Any,
    private val predicate: Int
) : (Any?) -> Any {
    override fun invoke(event: Any?): Any = when(predicate) {
        // Writing the MutableState notifies its readers so they recompose; the branch returns
        // Unit.
        0 -> {
            (receiver as MutableState<PlayerEvent>).value = event as PlayerEvent
            Unit
        }

        // Returns true when both players share an instanceId, so it can act as a match predicate.
        1 -> {
            (event as ForwardingExoPlayer).instanceId == (receiver as ForwardingExoPlayer).instanceId
        }

        // A null state leaves the UI untouched; binding is force-unwrapped, so this branch must
        // run only while the fragment's view binding exists.
        2 -> {
            val state = event as PollsState?
            with(receiver as PollsFragment) {
                if (state != null) {
                    when (state) {
                        PollsState.Loading -> {
                            (binding!! as RecyclerToolbarBinding).loading.visibility = View.VISIBLE
                        }

                        is PollsState.Update -> {
                            (binding!! as RecyclerToolbarBinding).loading.visibility = View.GONE
                            // Active polls come first, then historical ones, and a null list
                            // counts as empty. For example, 2 active and 3 historical polls give 5
                            // items in that order.
                            val items = (state.activePolls ?: emptyList()).toMutableList()
                            state.historicalPolls?.let { items += it }
                            adapter.submitList(items)
                        }

                        is PollsState.Empty -> {
                            (binding!! as RecyclerToolbarBinding).loading.visibility = View.GONE
                            // An empty state shows a single placeholder row through the same
                            // adapter.
                            adapter.submitList(listOf(state.emptyPlaceholder))
                        }
                    }
                }
            }
            Unit
        }

        else -> {
            // Any other predicate matches a push subscription by comparing its subscriptionId with
            // the receiver string.
            val id = receiver as String
            event as PushEventSubscription
            event.subscriptionId == id
        }
    }

}
