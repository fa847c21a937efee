/*
 * Result listener that carries a result state and a blocking flag, false by default.
 */
package app.profile

import app.channel.ResultListener
import app.channel.ResultState

data class UIEventProfileSelector(
    override val result: ResultState,
    val blocking: Boolean = false
) : ResultListener
