package xr

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual
import no.tv2.android.lib.radio.epg.domain.Channel
import okhttp3.OkHttpClient
import okhttp3.Request
import org.threeten.bp.OffsetDateTime
import app.logging.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * The radio channels' programme guides, by EPG channel id. [load] fetches a channel's guide in the
 * background from [epgUrl] (`{channelId}` replaced) unless it is being fetched or still covers the
 * next programme; [onLoaded] runs after each successful fetch.
 */
class EpgRepository(
    private val epgUrl: String?,
    private val client: OkHttpClient,
    private val scope: CoroutineScope,
    private val now: () -> OffsetDateTime = { OffsetDateTime.now() },
) {
    val epgMap: MutableMap<String, List<EpgItem>> = ConcurrentHashMap()
    var onLoaded: ((String) -> Unit)? = null

    private val loading = ConcurrentHashMap.newKeySet<String>()
    private val json = Json {
        ignoreUnknownKeys = true
        serializersModule = SerializersModule { contextual(OffsetDateTimeSerializer) }
    }

    fun hasChannel(channelId: String): Boolean = epgMap.containsKey(channelId)

    /** The index of the programme on air now, or null when the guide has none. */
    fun currentIndex(channelId: String): Int? {
        val items = epgMap[channelId] ?: return null
        val time = now()
        val index = items.indexOfLast { !it.time.isAfter(time) }
        return index.takeIf { it >= 0 }
    }

    fun load(channelId: String) {
        val url = epgUrl?.replace("{channelId}", channelId) ?: return
        val current = currentIndex(channelId)
        if (current != null && current + 1 < (epgMap[channelId]?.size ?: 0)) return
        if (!loading.add(channelId)) return
        scope.launch {
            try {
                val body = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) null else response.body?.string()
                }
                if (body != null) {
                    val channel = json.decodeFromString(Channel.serializer(), body)
                    epgMap[channelId] = channel.program
                        .sortedBy { it.start }
                        .map { EpgItem(title = it.title, image = it.imgref, time = it.start) }
                    onLoaded?.invoke(channelId)
                }
            } catch (e: Exception) {
                Timber.forest.warn(e, "EPG load failed for channel $channelId")
            } finally {
                loading.remove(channelId)
            }
        }
    }
}
