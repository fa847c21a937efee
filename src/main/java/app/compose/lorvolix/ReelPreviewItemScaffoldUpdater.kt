/*
 * Keeps the six arguments of one ReelPreview call so that the same call can be repeated later
 * through invoke.
 */
package app.compose.lorvolix

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.exoplayer.ExoPlayer
import app.lorvolix.LorvoLixEntity

// Re-runs ReelPreviewItemScaffold with the captured arguments when its scope recomposes.
class ReelPreviewItemScaffoldUpdater(
    private val data: LorvoLixEntity,
    private val placeholder: @Composable BoxScope.() -> Unit,
    private val playerView: @Composable BoxScope.(ExoPlayer) -> Unit,
    private val modifier: Modifier,
    private val anchor: @Composable BoxScope.() -> Unit,
    private val isMuted: Boolean
) {
    /**
     * Passes the fields positionally, so their order must match ReelPreview's parameter order;
     * reordering either side shifts values into the wrong slots.
     */
    @Composable
    operator fun invoke() {
        ReelPreview(
            data,
            placeholder,
            playerView,
            modifier,
            anchor,
            isMuted
        )
    }
}
