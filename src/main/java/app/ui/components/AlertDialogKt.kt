/*
 * Shows AlertDialogContent inside a Compose Dialog window and renames the public parameters onto
 * its fields. The close icon and the Dialog's own dismissal (back press or outside tap) both call
 * onDismissRequest.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.window.Dialog
import app.zenravel.ShowLoginDialogAction
import app.zenravel.ShowLoginDialogFromContext

@Composable
fun AlertDialog(
    modifier: Modifier,
    onDismissRequest: () -> Unit,
    onPrimaryClick: ShowLoginDialogAction,
    onSecondaryClick: ShowLoginDialogFromContext,
    dialogTitle: String,
    primaryBtnText: String,
    secondaryBtnText: String,
    painter: Painter?,
    ) {

    // Remembered outside Dialog, so the same holder, starting fully opaque at 1f, survives
    // recompositions and each rebuilt AlertDialogContent receives it.
    val alphaState = remember {
        mutableFloatStateOf(1f)
    }

    Dialog(onDismissRequest = onDismissRequest) {
        AlertDialogContent(
            modifier = modifier,
            onClose = onDismissRequest,
            title = dialogTitle,
            image = painter,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
            secondaryText = secondaryBtnText,
            primaryText = primaryBtnText,
            alphaState = alphaState
        ).Content()
    }
}
