/*
 * Wraps composable content so that descendants reading LocalContentColor get the
 * card_title_text_color resource instead of the content color they would otherwise inherit.
 */
package app.ui.dialog

import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.colorResource
import com.pridato.tv2.R

object ContentColorProvider {
    @Composable
    fun ProvideContentColor(content: @Composable () -> Unit) {
        CompositionLocalProvider(
            LocalContentColor provides colorResource(id = R.color.card_title_text_color)
        ) {
            content()
        }
    }
}
