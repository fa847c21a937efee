/*
 * API builder contract that produces a T from a ClientInfo.
 */
package app.profile.state

import app.plugin.core.ApiBuilder

interface ProfileCreator<T> : ApiBuilder {

    fun create(
        info: ClientInfo
    ): T
}
