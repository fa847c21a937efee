/*
 * Holds the composable lambdas NewsGrid passes to Scaffold: a chevron as logo and a sport badge
 * tinted with R.color.sport_blue as top bar.
 */
package app.news.ui

import com.pridato.tv2.R

import androidx.compose.runtime.Composable
import app.widget2.ChevronRight
import app.widget2.SportBadge

object NewsPreviews {

    val previewLightLambda: @Composable () -> Unit = {
        ChevronRight()
    }

    val previewDarkLambda: @Composable () -> Unit = {
        SportBadge(R.color.sport_blue)
    }
}
