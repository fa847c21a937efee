/*
 * Wraps ContentApi and PlayerEventsApi behind one service and mostly passes calls straight
 * through. Both APIs are reached through dagger Lazy, so each is built only on first use. The
 * service adds a timestamp to ad poll URLs and routes playback logging through
 * retryOnRetrofitNetworkError.
 */
package no.tv2.android.lib.data.sumo.base

import io.reactivex.rxjava3.core.Single
import android.net.Uri
import java.time.OffsetDateTime
import dagger.Lazy
import retrofit2.Response
import no.tv2.android.lib.data.sumo.ChapterItem
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import no.tv2.android.lib.data.sumo.base.data.ProgressApi

class ContentService(
  private val sumoApiLazy: Lazy<ContentApi>,
  private val playerEventsApiLazy: Lazy<PlayerEventsApi>,
) {
  /**
   * The getter calls get() on each access, and dagger's Lazy hands back the same cached instance
   * every time.
   */
  private val sumoApi: ContentApi get() = sumoApiLazy.get()

  private val playerEventsApi: PlayerEventsApi get() = playerEventsApiLazy.get()

  fun getLiveChannels(assetId: Long?) = sumoApi.getLiveChannels(assetId)

  fun getChannelEpg(channelId: Long) = sumoApi.getChannelEpg(channelId)

  fun getEpg(day: Int? = null) = sumoApi.getEpg(day)

  /**
   * Any existing query parameters are kept, and timestamp is added as the ISO-8601 text of the
   * time, including its offset.
   */
  fun getLiveAdsPoll(liveAdsPollUrl: String, time: OffsetDateTime) = sumoApi.getLiveAdsPoll(
    Uri.parse(liveAdsPollUrl).buildUpon().appendQueryParameter("timestamp", time.toString()).build()
      .toString(),
  )

  /**
   * Only this call goes through retryOnRetrofitNetworkError, and the others call the API directly.
   */
  suspend fun logPlayback(logUri: String, logData: String): Response<Unit> =
    retryOnRetrofitNetworkError {
      sumoApi.logPlayback(logUri, logData)
    }

  fun getPlaybackItems(assetId: Long): Single<List<ChapterItem>> =
    sumoApi.getPlaybackItems(assetId)

  /**
   * The returned Response is dropped, so a non-success HTTP status is not reported to the caller.
   */
  suspend fun setProgress(progress: ProgressApi) {
    playerEventsApi.setProgress(progress)
  }
}
