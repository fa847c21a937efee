/*
 * API builder contract that produces a T from the app's coroutine dispatchers.
 */
package app.profile.state

import app.plugin.core.ApiBuilder
import app.dispatch2.AppCoroutineDispatchers

interface ProfileLoader<T> : ApiBuilder {

    fun load(
        dispatchers: AppCoroutineDispatchers
    ): T
}
