/*
 * Uses the same dispatch as ActionLambda: id 0 runs a stored function, and any other id treats
 * field1 as a PollItem and subscribes to its votes observable.
 */
package lorvolix.ui

import app.inject.VotesBinder
import app.polls2.NoOpErrorConsumer
import app.polls2.PollItem

class CallbackLambda(
    private val field1: Any?,
    private val factoryId: Int
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (factoryId) {
            0 -> {
                (field1 as () -> Unit).invoke()
            }

            else -> {
                // If field1 is not a PollItem, the cast fails before any subscription is built.
                val item = field1 as PollItem
                val disposable = item.buildVotesObservable()
                    .i(B6.a_2.c_3)
                    .f(h6.b_2.a())
                    .g(VotesBinder(item), NoOpErrorConsumer, n6.a_2.c)
                B4.c.d(item.disposables, disposable)
            }
        }
    }
}
