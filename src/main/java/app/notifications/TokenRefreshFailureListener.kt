package app.notifications

import app.data.api.AppConfig
import app.domain.repository.ChatSource

/**
 * Hands one source on to the view models: the remote-config repository (news and live centre,
 * read as [target]) or the active-chats source (main screen and More menu, read as [chatSource]).
 * Reading the other member than the one it was built with throws ClassCastException.
 */
class TokenRefreshFailureListener private constructor(private val source: Any) {
    constructor(target: AppConfig) : this(target as Any)
    constructor(chatSource: ChatSource) : this(chatSource as Any)

    val target: AppConfig
        get() = source as AppConfig

    val chatSource: ChatSource
        get() = source as ChatSource
}
