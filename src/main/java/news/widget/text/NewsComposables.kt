/*
 * Shared composable lambdas for the news widget: header content given to Scaffold, and an 8 dp gap
 * placed between list rows.
 */
package news.widget.text

import com.pridato.tv2.R

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import app.widget2.ChevronRight
import app.widget2.SportBadge

object NewsComposables {
    val themedContent = @Composable { ChevronRight() }
    val iconContent = @Composable { SportBadge(R.color.sport_blue) }
    /**
     * The LazyItemScope receiver lets this lambda serve directly as an item's content.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(GlanceModifier.height(8.dp)) }
}
