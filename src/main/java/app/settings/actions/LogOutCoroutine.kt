/*
 * Clears the user session, then posts screen state without a username.
 */
package app.settings.actions

import com.pridato.tv2.ui.settings.SettingsViewModel

suspend fun SettingsViewModel.logOut() {
    this.userSession.clearSession()
    this.uiState.postValue(this.uiState.value?.copy(loggedInUsername = null))
}
