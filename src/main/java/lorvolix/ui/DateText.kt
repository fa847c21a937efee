/*
 * Shows a date and time as a single line of text at 70% opacity.
 */
package lorvolix.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@Composable
fun DateText(modifier: Modifier, dateTime: LocalDateTime) {
    // The day has no leading zero and the month is spelled out in the default locale; hours and
    // minutes use the 24-hour clock, joined by a dot.
    val dateTimeText = dateTime.format(DateTimeFormatter.ofPattern("d. MMMM • HH.mm"))
    Text(
        text = dateTimeText,
        modifier = modifier.alpha(.7f),
    )
}
