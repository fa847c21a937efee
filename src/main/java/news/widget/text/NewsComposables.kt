package news.widget.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import app.widget2.BadgeWidget
import app.widget2.IconWidget

object NewsComposables {
    val themedContent = @Composable { IconWidget.icon() }
    val iconContent = @Composable { BadgeWidget.sportBadge(R.drawable.logo_sport_wrc) }
    /**
     * Typed as a LazyItemScope lambda so it can be passed straight as item content; adds an 8dp
     * gap.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(GlanceModifier.height(8.dp)) }
}
