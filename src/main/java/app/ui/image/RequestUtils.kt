/*
 * Turns arbitrary image data into a Coil ImageRequest and holds shared constants: fixed zero-size
 * constraints and a zero flag value.
 */
package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import coil.request.ImageRequest

object RequestUtils {
    val ZeroConstraints: Constraints = Constraints.fixed(0, 0)

    @JvmField
    val DefaultFlags: Int = 0

    @Composable
    @ReadOnlyComposable
    fun requestOf(data: Any?): ImageRequest {
        // An ImageRequest is returned as is; any other value, null included, becomes the data of a
        // new request built with the current context.
        val request = if (data is ImageRequest) {
            data
        } else {
            ImageRequest.Builder(LocalContext.current)
                .data(data)
                .build()
        }
        return request
    }
}
