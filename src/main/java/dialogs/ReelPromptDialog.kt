package dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pridato.tv2.R

/**
 * The prompt a reel shows when an action needs a signed-in user: [icon], [title] and [message],
 * a confirm button labelled [buttonText] (log in) and a secondary button to create an account.
 * Dismissing it does neither.
 */
@Composable
fun ReelPromptDialog(
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    onSecondary: () -> Unit,
    title: String,
    message: String,
    buttonText: String,
    icon: Painter,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(text = title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Image(painter = icon, contentDescription = null, modifier = Modifier.size(48.dp))
                Text(text = message)
            }
        },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(text = buttonText) }
        },
        dismissButton = {
            TextButton(onClick = onSecondary) { Text(text = stringResource(R.string.reel_prompt_sign_up)) }
        },
    )
}
