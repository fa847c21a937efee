package app.news.ui

import androidx.compose.runtime.Composable
import app.widget2.icon
import app.widget2.sportBadge

/**
 * Previews for NewsGrid: light shows an icon without a drawable, dark shows a badge.
 */
object NewsPreviews {

    val previewLightLambda: @Composable () -> Unit = {
        icon(drawable = null)
    }

    val previewDarkLambda: @Composable () -> Unit = {
        sportBadge(drawable = R.drawable.sportbadge_image_triathlon)
    }
}
