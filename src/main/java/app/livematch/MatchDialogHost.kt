/*
 * Shows ErrorScreen in a dialog under ExtendedTheme(false). Dismissing the dialog calls onCancel,
 * and both callbacks are passed on to ErrorScreen.
 */
package app.livematch

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import app.theme.ExtendedTheme

object MatchDialogHost {
    @JvmStatic
    @Composable
    fun showDialog(onCancel: () -> Unit, onGoToSettings: () -> Unit) {
        ExtendedTheme(false) {
            Dialog({ onCancel() }) {
                ErrorScreen(onGoToSettings, onCancel)
            }
        }
    }
}
