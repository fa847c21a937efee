/*
 * Moves input focus to whatever composable the given FocusRequester is attached to.
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester

private suspend fun FocusRequestCoroutine(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
