/*
 * Declares a Retrofit endpoint that loads a front-page news feed from the CMS, sized by a limit
 * and filtered by feed type.
 */
package app.cms

import feature.widgets.dto.NewsFeedResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface CmsFrontApi {
    @GET("cms/front/11493315")
    suspend fun fetchFrontPage(
        @Query("limit") limit: Int,
        @Query("feedType") feedType: String
    ): NewsFeedResponse
}
