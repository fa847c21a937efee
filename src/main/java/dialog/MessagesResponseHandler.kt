/*
 * Success callback for the presenter's message feed: it stores the received list on the presenter,
 * then replays any screen change that arrived before the list existed.
 */
package dialog

import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity
import io.reactivex.rxjava3.functions.Consumer

internal class MessagesResponseHandler<T : Any>(private val owner: RemoteMessagePresenter): Consumer<T> {
    override fun accept(value: T) {
        @Suppress("UNCHECKED_CAST")
        val messages: List<RemoteMessageDialogEntity> = value as List<RemoteMessageDialogEntity>
        owner.messages = messages

        owner.lastRegisteredPage?.apply {
            owner.onScreenChanged(fragmentManager, screenName)
        }
    }
}
