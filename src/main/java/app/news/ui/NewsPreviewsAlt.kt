package app.news.ui

import androidx.compose.runtime.Composable
import app.widget2.icon
import app.widget2.sportBadge

/**
 * Previews for NewsRowComposable; only the badge drawable differs from NewsPreviews.
 */
object NewsPreviewsAlt {

    val previewAltLightLambda: @Composable () -> Unit = {
        icon(drawable = null)
    }

    val previewAltDarkLambda: @Composable () -> Unit = {
        sportBadge(drawable = R.drawable.sportbadge_image_cricket)
    }
}
