/*
 * Shows a news item's publish time, as weekday name and 24-hour clock, above its bold title. It is
 * a ColumnScope extension, so it must be invoked inside a Column.
 */
package app.widget2

import com.pridato.tv2.R

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.glance.LocalContext
import androidx.glance.layout.ColumnScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.newsfeed.model.NewsFeedEntity
import java.time.format.DateTimeFormatter

class DateTimeContent(val data: NewsFeedEntity) {
    @Composable
    operator fun ColumnScope.invoke() {
        // For example, a Monday at 14:05 formats as "Monday 14:05". The weekday name follows the
        // default locale.
        val format: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE HH:mm")

        Text(
            text = toDisplayText(data.publishedDate.format(format)),
            style = TextStyle(
                color = ColorProvider(Color(LocalContext.current.getColor(R.color.black))),
                fontSize = 14.sp,
            ),
        )

        BoldText(text = data.title)
    }
}
