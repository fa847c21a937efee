/*
 * Downloads the channel list with one blocking OkHttp call on the IO dispatcher. It then maps each
 * JSON entry, in array order, to playable media metadata.
 */
package wr

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import bs.MediaSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import java.io.IOException

/**
 * The radio channel catalogue read from [url]: a JSON array of channels
 * `{id, title, stream, epgChannelId?}`, each turned into the playable channel metadata
 * [MediaSource] holds.
 */
class RadioChannelCatalogue(
    private val url: String,
    private val client: OkHttpClient = OkHttpClient(),
) {
    suspend fun load(): List<MediaMetadataCompat> = withContext(Dispatchers.IO) {
        // use closes the response whether the body is read or an exception is thrown.
        val body = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Channel catalogue: HTTP ${response.code}")
            response.body!!.string()
        }
        // A body that is not a JSON array, or an entry missing id, title or stream, throws
        // JSONException and fails the whole load.
        val channels = JSONArray(body)
        (0 until channels.length()).map { i ->
            val channel = channels.getJSONObject(i)
            // An absent or empty epgChannelId is stored as null, and every channel is flagged
            // playable.
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, channel.getString("id"))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, channel.getString("title"))
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, channel.getString("stream"))
                .putString(MediaSource.METADATA_KEY_EPG_CHANNEL_ID, channel.optString("epgChannelId").ifEmpty { null })
                .putLong(MediaSource.METADATA_KEY_MEDIA_FLAGS, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
                .build()
        }
    }
}
