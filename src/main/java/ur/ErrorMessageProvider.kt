package ur

import com.google.android.exoplayer2.PlaybackException

/**
 * Sorts a playback error into the radio library's codes: [ERROR_CODE_NO_INTERNET] for network
 * failures, [ERROR_CODE_IS_BEHIND_LIVE_WINDOW] when playback fell behind the live stream, otherwise
 * the player's own error code. The second value is the error code's name.
 */
class ErrorMessageProvider {
    fun provide(error: PlaybackException): Pair<Int, String> {
        val code = when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> ERROR_CODE_NO_INTERNET
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> ERROR_CODE_IS_BEHIND_LIVE_WINDOW
            else -> error.errorCode
        }
        return code to error.errorCodeName
    }

    companion object {
        const val ERROR_CODE_NO_INTERNET = 20
        const val ERROR_CODE_IS_BEHIND_LIVE_WINDOW = 21
    }
}
