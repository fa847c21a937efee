/*
 * Reports whether the device has an H.265 decoder, querying the media3 codec list once, on first
 * read of the lazy value, and logging the answer with how long the query took.
 */
package player

import android.content.Context
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import app.logging.Timber
import time.Clock

class PlayerCapabilities(
    val context: Context,
    private val clock: Clock
) {

    val isH265Supported by lazy {
        val start = clock.currentTimeMillis()
        val isH265Support = getH265Decoders().isNotEmpty()
        val logger = Timber.forest
        logger.setTag("PlayerCapabilities")
        logger.debug("H265 support: $isH265Support and took ${clock.currentTimeMillis() - start}ms")
        isH265Support
    }
    /**
     * Passes secure = true and tunneling = false, so only decoders usable for secure playback are
     * counted.
     */
    private fun getH265Decoders(): List<MediaCodecInfo> =
        MediaCodecUtil.getDecoderInfos(MimeTypes.VIDEO_H265, true, false)

    companion object
}
