package app.settings.actions

import io.reactivex.rxjava3.functions.Consumer

class SportsNewsPushSuccessHandler<T> : Consumer<Boolean> {

    override fun accept(isSubscribed: Boolean) {
        // Nothing to do once the subscription change went through
    }

    companion object {
        /**
         * One shared instance serves every caller because the handler keeps no state.
         */
        val instance = SportsNewsPushSuccessHandler<Any>()
    }
}
