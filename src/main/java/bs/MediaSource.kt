package bs

import android.support.v4.media.MediaMetadataCompat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The radio channel catalogue: one [MediaMetadataCompat] per channel (media id, title, stream URI in
 * METADATA_KEY_MEDIA_URI, browse flags and EPG channel id under the radio library's keys).
 * [prepare] reads it through [loader]; [whenReady] runs a callback with the outcome once it is
 * known (at once when it already is, returning true; later, returning false).
 */
class MediaSource(
    private val loader: suspend () -> List<MediaMetadataCompat>,
) : Iterable<MediaMetadataCompat> {
    private enum class State { CREATED, INITIALIZING, INITIALIZED, ERROR }

    @Volatile
    private var state = State.CREATED
    @Volatile
    private var catalogue: List<MediaMetadataCompat> = emptyList()
    private val readyCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()

    suspend fun prepare() {
        if (state == State.INITIALIZING) return
        state = State.INITIALIZING
        state = try {
            catalogue = loader()
            State.INITIALIZED
        } catch (e: Exception) {
            State.ERROR
        }
        val success = state == State.INITIALIZED
        val callbacks = synchronized(readyCallbacks) {
            readyCallbacks.toList().also { readyCallbacks.clear() }
        }
        callbacks.forEach { it(success) }
    }

    fun isReady(): Boolean = state == State.INITIALIZED

    fun whenReady(callback: (Boolean) -> Unit): Boolean = synchronized(readyCallbacks) {
        when (state) {
            State.CREATED, State.INITIALIZING -> {
                readyCallbacks += callback
                false
            }
            else -> {
                callback(state == State.INITIALIZED)
                true
            }
        }
    }

    fun find(mediaId: String): MediaMetadataCompat? =
        catalogue.firstOrNull { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId }

    override fun iterator(): Iterator<MediaMetadataCompat> = catalogue.iterator()

    companion object {
        const val METADATA_KEY_MEDIA_FLAGS = "no.tv2.android.lib.radio.media.METADATA_KEY_MEDIA_FLAGS"
        const val METADATA_KEY_EPG_CHANNEL_ID = "no.tv2.android.lib.radio.media.METADATA_KEY_EPG_CHANNEL_ID"
    }
}
