/*
 * Fills the space the caller's modifier allows and centers a circular progress indicator drawn in
 * the theme's primary color.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LoadingIndicator(modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is passed, so the spinner is indeterminate.
        CircularProgressIndicator(
            color = MaterialTheme.colors.primary,
        )
    }
}
