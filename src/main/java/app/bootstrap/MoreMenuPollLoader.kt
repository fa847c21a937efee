/*
 * What each method can do depends on the runtime type of target. Every method casts target to the
 * one type it needs, so calling a method meant for a different kind of target throws
 * ClassCastException. kind only changes what toString returns.
 */
package app.bootstrap

import android.text.TextUtils
import chat.ChatState
import com.pridato.tv2.ui.moremenu.MoreMenuViewModel
import java.util.concurrent.atomic.AtomicLong
import app.notifications.FilterFalse
import app.notifications.SizeMapper

class MoreMenuPollLoader(
    val target: Any,
    val kind: Int
) : Action, l6.f<Any?, Any?> {

    constructor() : this(AtomicLong(), 0)

    override fun perform() {
        val atomic = target as AtomicLong
        atomic.getAndAdd(1L)
    }

    override fun apply(obj: Any?): Any? {
        val list = obj as List<*>
        // An empty list skips the fetch and returns s6.q_2(0) instead.
        return if (list.isNotEmpty()) {
            val viewModel = target as MoreMenuViewModel
            val menuRx = viewModel.menuRepository
            val user = viewModel.chatUserProvider.getChatUser()
            val apiKey = viewModel.telephoneServerSdkKey.getState()
            val single = menuRx.api.fetchPolls(user, apiKey, list)
            val filtered = s6.r_2(single, FilterFalse.INSTANCE)
            s6.r_2(filtered, SizeMapper.INSTANCE)
        } else {
            s6.q_2(0)
        }
    }

    override fun toString(): String = when (kind) {
        // With kind 2, a target of "abc" prints as "<abc>".
        2 -> "<" + (target as String) + ">"
        else -> super.toString()
    }

    fun isEligible(): Boolean {
        val chatState = target as ChatState
        // This returns true only when the id is null or empty and the logger is loggable at level
        // 3; a set id returns false before the logger is touched.
        if (TextUtils.isEmpty(chatState.id)) {
            val logger = chatState.logger
            ChatState.ensureInitialized(logger)
            if (logger.isLoggable(3)) {
                return true
            }
        }
        return false
    }
}
