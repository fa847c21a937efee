/*
 * Keeps the menu's login data in step with the session for as long as the flow is collected.
 */
package app.moremenu

import app.profile.state.SessionState
import com.pridato.tv2.ui.moremenu.MoreMenuViewModel

internal suspend fun MoreMenuViewModel.collectSessionState() {
    sessionWatcher.sessionState.collect { sessionState ->
        if (sessionState is SessionState.LoggedIn) {
            updateState {
                val fullUserName = sessionState.userInfo.firstName + " " + sessionState.userInfo.lastName
                // Only one letter is taken: firstName "Ana" and lastName "Lee" give "Ana Lee" and
                // initials "A". The joining space means the string is never empty.
                val initials = fullUserName.first().toString()

                copy(
                    loginStateData = LoginStateData(
                        isLogged = true,
                        userInitials = initials,
                        userFullName = fullUserName,
                    ),
                )
            }
        } else {
            updateState {
                // Any other session state resets the data to signed out with empty names.
                copy(loginStateData = LoginStateData())
            }
        }
    }
}
