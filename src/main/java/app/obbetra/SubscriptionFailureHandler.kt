/*
 * The error consumer for a single subscribe or unsubscribe request. It ignores the throwable and
 * reports the failed match id through PushSubscriptionManager.showChangeFailure.
 */
package app.obbetra

import com.pridato.tv2.domain.entities.EventSubscriptionMatchData
import io.reactivex.rxjava3.functions.Consumer

class SubscriptionFailureHandler(
        private val owner: PushSubscriptionManager,
        private val matchData: EventSubscriptionMatchData
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        PushSubscriptionManager.showChangeFailure(owner, matchData.id)
    }
}
