/*
 * Retrofit endpoint that posts playback progress as a request body, with a Response holding only
 * the status.
 */
package no.tv2.android.lib.data.sumo.base

import retrofit2.http.Body
import retrofit2.http.POST
import no.tv2.android.lib.data.sumo.base.data.ProgressApi
import retrofit2.Response

interface PlayerEventsApi {
  @POST("resume/progress")
  suspend fun setProgress(
    @Body progress: ProgressApi,
  ): Response<Unit>
}
