/*
 * Composable function object that renders InitialsBadge with the stored initials and click
 * callback.
 */
package app.moremenu2

import androidx.compose.runtime.Composable

class UserInitialsContent (
    private val userInitials: String,
    private val onCLick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        InitialsBadge(userInitials, onCLick)
    }

}
