/*
 * Two no-argument function objects: one runs a stored lambda, the other calls listenToTopics on
 * the given PushSubscriptionManager.
 */
package app.moremenu2

import app.obbetra.PushSubscriptionManager

class ActionWrapper(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}

class ListenToTopicsAction(
    private val manager: PushSubscriptionManager,
) : () -> Unit {
    override fun invoke() {
        manager.listenToTopics()
    }
}
