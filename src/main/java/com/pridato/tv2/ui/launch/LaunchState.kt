/*
 * Sealed launch states held in LaunchViewModel.uiState, such as ContinueState.
 */
package com.pridato.tv2.ui.launch

sealed class LaunchState {

    object ContinueState : LaunchState()
}
