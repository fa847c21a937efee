package radio

import androidx.annotation.StyleRes

/**
 * How the radio screen opens from another screen: its theme, where it was opened from, whether it
 * shows a follow button, and whether it plays sound only.
 */
data class RadioFollowUIConfig(
    @StyleRes val theme: Int,
    val from: Long,
    val showFollowButton: Boolean,
    val audioOnly: Boolean,
)
