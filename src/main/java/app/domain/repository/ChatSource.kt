package app.domain.repository

import com.pridato.tv2.domain.entities.ChatEntity
import io.reactivex.rxjava3.core.Observable

/** The active chat channels (Firestore prod/chat/active), updated as they change. */
interface ChatSource {
    val sessionFlow: Observable<List<ChatEntity>>
}
