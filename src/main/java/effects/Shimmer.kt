/*
 * Draws a shimmer over any content. A repeating animation drives a progress value from 0 to 1, and
 * the draw block turns that progress into the place of a translucent white band. The band is drawn
 * on top of the content. The band's width comes from the larger side of the content.
 */
package effects

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * A shimmering placeholder: a light band sweeps diagonally across the content, taking
 * [durationMillis] for one pass and waiting [delayMillis] before the next one.
 */
fun Modifier.shimmer(durationMillis: Int, delayMillis: Int): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Each cycle first holds at 0 for delayMillis, then runs linearly to 1 over durationMillis,
    // then restarts from 0.
    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, delayMillis, LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmerProgress",
    )
    drawWithContent {
        drawContent()
        // The band reaches band pixels to each side of its centre. For example, 200×100 content
        // gives band = 100.
        val band = size.width.coerceAtLeast(size.height) / 2f
        // The centre moves from -band to width + band. With width 200 and band 100, progress 0
        // gives -100 and progress 1 gives 300, so the band starts and ends fully outside the
        // content.
        val start = -band + (size.width + 2 * band) * progress.value
        // The gradient is transparent at both ends and 30% white in the middle. Drawn after
        // drawContent, it lies over the content.
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(Color.Transparent, Color.White.copy(alpha = 0.3f), Color.Transparent),
                start = Offset(start - band, 0f),
                end = Offset(start + band, size.height),
            ),
        )
    }
}
