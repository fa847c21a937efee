/*
 * Holds the composable lambdas NewsRowComposable passes to WidgetLayout: a chevron as logo and a
 * sport badge using R.color.sport_blue as top bar.
 */
package app.news.ui

import com.pridato.tv2.R

import androidx.compose.runtime.Composable
import app.widget2.ChevronRight
import app.widget2.SportBadge

object NewsPreviewsAlt {

    val previewAltLightLambda: @Composable () -> Unit = {
        ChevronRight()
    }

    val previewAltDarkLambda: @Composable () -> Unit = {
        SportBadge(R.color.sport_blue)
    }
}
