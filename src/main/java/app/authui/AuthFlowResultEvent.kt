/*
 * Carries an auth flow result state and a pending-profile-selection flag, both defaulting to a
 * started state with no selection.
 */
package app.authui

import app.channel.ResultListener
import app.channel.ResultState

data class AuthFlowResultEvent(
    override val result: ResultState = ResultState.StartedState,
    val isProfileSelectionInProgress: Boolean = false
) : ResultListener
