/*
 * Draws a full-screen playback error: a stretched background image with a centred title and a
 * message picked from the network status. The geoblock text appears only when the status equals
 * NetworkStatus.GeoBlocked; every other status gets the default error text.
 */
package app.zenravel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors
import com.pridato.tv2.R
import network.result.NetworkStatus

@Composable
fun LorvoLixErrorScreen(error: NetworkStatus) {
  // Both children fill the box, so TopStart has no visible effect; the column centres its own
  // content.
  Box(
    modifier = Modifier
      .fillMaxSize(),
    contentAlignment = Alignment.TopStart
  ) {
    // FillBounds stretches the drawable to the box without keeping its aspect ratio, so it always
    // covers the whole screen.
    Image(
      painter = painterResource(id = R.drawable.bg_video_play_error),
      contentDescription = "Video playback error screen",
      modifier = Modifier
        .fillMaxSize(),
      contentScale = ContentScale.FillBounds
    )
    Column(
      modifier = Modifier
        .fillMaxSize(),
      Arrangement.Center,
      Alignment.CenterHorizontally
    ) {
      // This spacer is part of the centred group, so the two texts sit slightly below the exact
      // middle.
      Spacer(modifier = Modifier.height(16.dp))
      Text(
        text = stringResource(id = R.string.video_playback_failed),
        color = ThemeColors.SecondaryBackground,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily(Font(R.font.basiersquare_bold))
      )
      Spacer(modifier = Modifier.height(8.dp))
      Text(
        text = stringResource(
          id = if (error == NetworkStatus.GeoBlocked) R.string.geoblocked_message
          else R.string.geoblock_default_error_message
        ),
        color = ThemeColors.Border,
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.basiersquare_regular))
      )
    }
  }
}
