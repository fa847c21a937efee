/*
 * Retrofit suspend endpoints for searching and for reading and changing a user's favourite teams
 * and tournaments. Every call except search passes the caller's Authorization header value. The
 * add and remove calls put the id into the path and return nothing.
 */
package app.remote.api

import com.pridato.tv2.domain.responses.FavTeamAndTournamentsResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {

    @GET("/search")
    suspend fun search(@Query("query") query: String) : FavTeamAndTournamentsResponse

    @GET("/user")
    suspend fun getFavorites(@Header("Authorization") authorization: String): FavTeamAndTournamentsResponse

    /**
     * The same path adds with POST and removes with DELETE; tournaments follow the same pattern.
     */
    @POST("/user/teams/{Id}")
    suspend fun addTeam(@Header("Authorization") authorization: String, @Path("Id") favoriteId: String)

    @DELETE("/user/teams/{Id}")
    suspend fun removeTeam(@Header("Authorization") authorization: String, @Path("Id") favoriteId: String)

    @POST("/user/tournaments/{Id}")
    suspend fun addTournament(@Header("Authorization") authorization: String, @Path("Id") favoriteId: String)

    @DELETE("/user/tournaments/{Id}")
    suspend fun removeTournament(@Header("Authorization") authorization: String, @Path("Id") favoriteId: String)
}
