/*
 * Retrofit contract for fetching one content list by id, and for paging through assets that match
 * a query in a caller-chosen sort order.
 */
package app.braderix.api

import androidx.annotation.IntRange
import com.pridato.tv2.braderix.data.dto.responses.ContentDiscoveryAssetsResponse
import com.pridato.tv2.braderix.data.dto.responses.ContentDiscoveryListResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentDiscoveryApi {

    @GET("/api/v1/lists/{list}")
    suspend fun fetchList(
        @Path("list") listId: String
    ): ContentDiscoveryListResponse

    /**
     * Retrofit does not URL-encode the query (encoded = true), so callers must escape it; page
     * number is annotated from 1 and page size from 1 to 50.
     */
    @GET("/api/v1/assets")
    suspend fun fetchAssets(
        @Query("query", encoded = true) query: String,
        @Query("page[number]") @IntRange(from = 1) number: Int,
        @Query("page[size]") @IntRange(from = 1, to = 50) size: Int,
        @Query("sort") sort: String
    ): ContentDiscoveryAssetsResponse
}
