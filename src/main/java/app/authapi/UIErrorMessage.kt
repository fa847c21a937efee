/*
 * Wraps a ResultState as a ResultListener, with data-class equality on it.
 */
package app.authapi

import app.channel.ResultListener
import app.channel.ResultState

internal data class UIErrorMessage(
    override val result: ResultState
) : ResultListener
