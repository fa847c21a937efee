/*
 * Declares the Retrofit endpoints for live channels, programme guides, live ad polling, an asset's
 * playback items and playback logging. The read calls return RxJava Single values, while
 * logPlayback is a suspend call returning a bare Response, so callers see the HTTP status with no
 * body. Fixed paths resolve against the Retrofit base URL, but the two @Url methods take a
 * complete address from the caller.
 */
package no.tv2.android.lib.data.sumo.base

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import no.tv2.android.lib.data.sumo.ChapterItem
import no.tv2.android.lib.data.sumo.Epg
import no.tv2.android.lib.data.sumo.EpgChannel
import no.tv2.android.lib.data.sumo.LiveChannels
import no.tv2.android.lib.data.sumo.base.data.LiveAdsPollResponse

interface ContentApi {
  /**
   * The asset_id query is left out when assetId is null, and wrapped=true is always sent.
   */
  @GET("rest/live_channels?wrapped=true")
  fun getLiveChannels(
    @Query("asset_id") assetId: Long?,
  ): Single<LiveChannels>

  @GET("rest/live_channels/{channelId}/epg")
  fun getChannelEpg(@Path("channelId") channelId: Long): Single<EpgChannel>

  @GET("rest/live_channels/epg")
  fun getEpg(@Query("day") day: Int?): Single<Epg>

  @GET
  fun getLiveAdsPoll(@Url url: String): Single<LiveAdsPollResponse>

  @GET("rest/assets/{assetId}/items?nofilter=true")
  fun getPlaybackItems(@Path("assetId") assetId: Long): Single<List<ChapterItem>>

  /**
   * Sends logData as one form field named payload to an address the caller supplies.
   */
  @FormUrlEncoded
  @POST
  suspend fun logPlayback(
    @Url url: String,
    @Field("payload") logData: String,
  ): Response<Unit>
}
