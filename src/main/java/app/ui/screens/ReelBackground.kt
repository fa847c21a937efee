/*
 * Draws the reel loading placeholder: a background image stretched with FillBounds to fill the
 * box, ignoring its aspect ratio, with a LoadingIndicator stacked on it.
 */
package app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.ui.components.LoadingIndicator
import com.pridato.tv2.R

@Composable
fun ReelBackground() {
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(R.drawable.bg_reel_loading_shapes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        // It comes after the Image inside the Box, so it draws on top of it.
        LoadingIndicator(
            modifier = Modifier.background(Color.Transparent),
        )
    }
}
