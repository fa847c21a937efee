/*
 * A deferred toggle used as a setup callback. Invoking it replays subscribe with the stored match
 * data and context, so all checks run again.
 */
package app.obbetra

import android.content.Context
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData

class RetrySubscriptionAction(
        private val owner: PushSubscriptionManager,
        private val matchData: EventSubscriptionMatchData,
        private val context: Context?
) : () -> Unit {
    override fun invoke() {
        owner.subscribe(matchData, context)
    }
}
