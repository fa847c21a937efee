/*
 * Action with no arguments whose kind picks the work: kind 0 refreshes paging items, kind 1
 * subscribes to a poll item's login observable, and any other kind calls owner as a function.
 */
package app.compose.lorvolix

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.disposables.DisposableUtils
import app.observers.CallbackObserver
import app.polls2.ErrorLogConsumer
import app.polls2.PollItem

class ReelActionRunnable(private val owner: Any, private val kind: Int) : () -> Unit {
    override fun invoke(): Unit = when (kind) {
        0 -> {
            val pagingItems = owner as LazyPagingItems<*>
            // Skips the refresh while a refresh is already loading, so the running load is not
            // restarted.
            if (pagingItems.loadState.refresh is LoadState.Loading) Unit else pagingItems.refresh()
        }
        1 -> {
            val s = owner as PollItem
            val source = PollItem.loginObservable(s)
            val binding = androidx.fragment.app.a_2(3)
            val observer = CallbackObserver(ErrorLogConsumer.INSTANCE, binding)
            source.subscribe(observer)
            // Adds the observer to the poll item's disposables, so the subscription is disposed
            // together with them.
            DisposableUtils.add(s.disposables, observer)
            Unit
        }
        else -> (owner as () -> Unit)()
    }
}
