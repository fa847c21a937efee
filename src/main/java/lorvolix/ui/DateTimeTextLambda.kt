/*
 * Holds a modifier and a LocalDateTime, and draws DateText with them each time it is invoked as a
 * composable lambda.
 */
package lorvolix.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.LocalDateTime

class DateTimeTextLambda(private val modifier: Modifier, private val dateTime: LocalDateTime) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DateText(modifier, dateTime)
    }
}
