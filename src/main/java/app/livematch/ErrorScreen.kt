/*
 * Draws the match error card: a logo, a large and a small error message, then two full-width pill
 * buttons stacked vertically. It keeps no state of its own. The caller decides both outcomes,
 * because onGoToSettings and onCancel are passed straight to the buttons' onClick. Colors come
 * partly from MaterialTheme and partly from fixed ThemeColors. The small text and the second
 * button switch on the system dark-mode setting rather than on the active theme.
 */
package app.livematch

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.CircleShape
import com.pridato.tv2.R.drawable
import com.pridato.tv2.R.font
import com.pridato.tv2.R.string
import app.theme.ThemeColors

@Composable
fun ErrorScreen(onGoToSettings: () -> Unit, onCancel: () -> Unit) {
    // Modifier order matters: background is applied before padding, so the 24 dp vertical and 16
    // dp horizontal padding sit inside the rounded 16 dp surface. wrapContentHeight keeps the card
    // only as tall as its children.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colors.background,
                shape = RoundedCornerShape(16.dp),
            )
            .wrapContentHeight()
            .padding(vertical = 24.dp, horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the height is fixed, at 65 dp; FillHeight scales the drawable to that height and
        // lets its width follow the aspect ratio. With a null content description, accessibility
        // services skip the image.
        Image(
            painter = painterResource(drawable.ic_tv2_watch_logo),
            contentDescription = null,
            modifier = Modifier
                .height(65.dp),
            contentScale = ContentScale.FillHeight,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(string.match_dialog_error_big_title),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.onSecondary,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(font.roboto_regular)),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(6.dp))

        // isSystemInDarkTheme reads the device setting, so this color can differ from what
        // MaterialTheme.colors implies when the app forces a theme; dark uses Border, light uses
        // Divider.
        Text(
            text = stringResource(string.match_dialog_small_error_title),
            color = if (isSystemInDarkTheme()) {
                ThemeColors.Border
            } else {
                ThemeColors.Divider
            },
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(font.roboto_regular)),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The label repeats primaryButtonLabel from ComposableSingletons, so a change to one has
        // to be made to the other as well.
        Button(
            onClick = onGoToSettings,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(backgroundColor = ThemeColors.Surface),
        ) {
            Text(
                text = stringResource(string.match_dialog_settings_link),
                color = ThemeColors.Primary,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(font.roboto_medium)),
            )
        }

        // The cancel button carries the retry string and has no spacer above it, so it sits
        // directly under the settings button; its background follows the same system dark-mode
        // check.
        Button(
            onClick = onCancel,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (isSystemInDarkTheme()) {
                    ThemeColors.PrimaryVariant
                } else {
                    ThemeColors.SecondaryVariant
                },
            ),
        ) {
            Text(
                text = stringResource(string.match_dialog_retry_button),
                color = MaterialTheme.colors.onSecondary,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(font.roboto_medium)),
            )
        }
    }
}
