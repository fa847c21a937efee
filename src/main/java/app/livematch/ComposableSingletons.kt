/*
 * Holds fixed composable lambdas, so they are built once rather than on each recomposition: two 12
 * sp Roboto Medium button labels and a preview that opens the match dialog. The labels take a
 * RowScope receiver so they can be passed directly as Button content. They repeat the settings and
 * retry labels that ErrorScreen draws inline.
 */
package app.livematch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.R.font
import app.R.string
import app.theme.ThemeColors

object ComposableSingletons {
    val primaryButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(string.match_dialog_settings_link),
            color = ThemeColors.Primary,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(font.roboto_medium)),
        )
    }

    val secondaryButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(string.match_dialog_retry_button),
            color = MaterialTheme.colors.onSecondary,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(font.roboto_medium)),
        )
    }

    /**
     * Supplies empty lambdas for both callbacks so the dialog can be shown in isolation.
     */
    val errorDialogPreview: @Composable () -> Unit = {
        MatchDialogHost.showDialog(
            onCancel = {},
            onGoToSettings = {},
        )
    }
}
