package repositories

import com.pridato.tv2.domain.entities.ChatEntity
import io.reactivex.rxjava3.core.Observable

/**
 * The active chats for the more menu's chat badge, read through [service].
 */
class ChatSource(val service: ChatService) {

    class ChatService(private val source: app.domain.repository.ChatSource) {
        /** The active chats, again on every change of the chat list. */
        fun observeChats(): Observable<List<ChatEntity>> = source.sessionFlow
    }
}
