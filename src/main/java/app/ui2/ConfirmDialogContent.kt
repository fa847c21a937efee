package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pridato.tv2.R

/**
 * The answer row of the reel-feedback banner, under the question in the collapsing toolbar: one
 * button for a positive and one for a negative answer. The helper tracks the answer and moves the
 * banner on.
 */
@Composable
fun ConfirmDialogContent(onPositive: () -> Unit, onNegative: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        OutlinedButton(onClick = onPositive) { Text(stringResource(R.string.reels_feedback_positive)) }
        OutlinedButton(onClick = onNegative) { Text(stringResource(R.string.reels_feedback_negative)) }
    }
}
