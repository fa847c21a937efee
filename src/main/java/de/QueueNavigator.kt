package de

import android.content.Context
import android.util.Pair
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.pridato.tv2.R

/**
 * The message the media session shows for a playback error: no internet for network failures,
 * a general playback error otherwise.
 */
class QueueNavigator(private val context: Context) : ErrorMessageProvider<PlaybackException> {
    override fun getErrorMessage(throwable: PlaybackException): Pair<Int, String> {
        val network = throwable.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
            throwable.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
        val message = context.getString(
            if (network) R.string.radio_error_no_internet else R.string.radio_error_playback
        )
        return Pair.create(throwable.errorCode, message)
    }
}
