/*
 * Replaces the painter in an image state: subtype c gets the placeholder, subtype b_3 gets the
 * error or fallback painter. Other subtypes, and cases where the needed painter is null, are
 * returned unchanged.
 */
package app.ui.image

import androidx.compose.ui.graphics.painter.Painter
import coil.request.NullRequestDataException

class ImagePainterMapper(
    val placeholder: Painter?,
    val error: Painter?,
    val fallback: Painter?,
) : (f.b_2) -> f.b_2 {

    override fun invoke(state: f.b_2): f.b_2 = when (state) {
        is f.b_2.c -> {
            placeholder?.let { f.b_2.c(it) } ?: state
        }

        is f.b_2.b_3 -> {
            // Only a NullRequestDataException selects the fallback painter; any other exception
            // selects the error painter.
            if (state.b.c !is NullRequestDataException) {
                val error = error ?: return state
                f.b_2.b_3(error, state.b)
            } else {
                val fallback = fallback ?: return state
                f.b_2.b_3(fallback, state.b)
            }
        }

        else -> state
    }
}
