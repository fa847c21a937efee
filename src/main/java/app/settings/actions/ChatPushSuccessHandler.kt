package app.settings.actions

import l6.e

class ChatPushSuccessHandler<T> : e<Boolean> {

    override fun accept(isSubscribed: Boolean) {
        // Nothing to do once the subscription change went through
    }

    companion object {
        /**
         * One shared instance serves every caller because the handler keeps no state.
         */
        val instance = ChatPushSuccessHandler<Any>()
    }
}
