/*
 * Composables that wrap widget content in shared composition locals and the theme. WidgetRoot
 * nests them, so content sees the cell size, a white content color and GlanceTheme.
 */
package app.widget

import com.pridato.tv2.R

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.LocalSize

/** Provide size values in terms of cell counts */
@Composable
fun ProvideCellSize(content: @Composable () -> Unit) {
  val size = LocalSize.current
  // Adds 16dp, divides, and truncates. For example, 130dp by 220dp gives (146/73, 236/118) = 2 by
  // 2, and widths under 57dp give 0.
  CompositionLocalProvider(
    LocalCellSize provides CellSize(
      width = ((size.width + 16.dp) / 73).value.toInt(),
      height = ((size.height + 16.dp) / 118).value.toInt()
    )
  ) {
    content()
  }
}

/** Provide value for [LocalContentColor] using [R.color.white] */
@Composable
fun ProvideContentColor(content: @Composable () -> Unit) {
  CompositionLocalProvider(
    LocalContentColor provides Color(LocalContext.current.getColor(R.color.white))
  ) {
    content()
  }
}

/** Root element of every widget */
@Composable
fun WidgetRoot(content: @Composable () -> Unit) {
  // Cell size is outermost, so the theme and content can both read LocalCellSize.
  ProvideCellSize {
    ProvideContentColor {
      GlanceTheme(content = content)
    }
  }
}
