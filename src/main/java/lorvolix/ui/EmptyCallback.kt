/*
 * A function object that takes a VideoOrientation and does nothing with it.
 */
package lorvolix.ui

import app.lorvolix.VideoOrientation

class EmptyCallback : (VideoOrientation) -> Unit {
    override fun invoke(orientation: VideoOrientation) {
    }
}
