/*
 * Lays out one toast line: the message text takes the spare width, and a close icon after it calls
 * onClose when tapped.
 */
package app.ui.components

import com.pridato.tv2.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ToastCloseRow(text: String, onClose: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text take all width left over after the icon, so long text wraps
        // instead of pushing the icon out of the row.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp).weight(1f),
            fontSize = 14.sp
        )
        // Padding comes before clickable in the chain, so the tappable area is the icon itself,
        // not its 8dp margin.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.close),
            modifier = Modifier.padding(8.dp).clickable { onClose() },
        )
    }
}
