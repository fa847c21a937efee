package app.callbacks3

import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.domain.responses.FavTeamAndTournamentsResponse.Companion.mapToFavouriteEntity
import app.remote.api.UserApi
import app.data.api.FavouriteRepository
import app.logging.Timber
import jsoncodec.JsonCodec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlin.coroutines.cancellation.CancellationException

class FavouritesRepositoryImpl(val api: UserApi) :
    FavouriteRepository {
    override suspend fun addFavourite(userId: String, favouriteId: String) {
        api.addTournament(userId, favouriteId)
    }

    // Failures are logged and reported as no results
    override suspend fun search(query: String): List<FavouriteEntity> = runCatching {
        api.search(query).mapToFavouriteEntity()
    }.getOrElse {
        // runCatching also catches CancellationException; it is rethrown so that
        // cancellation reaches the caller.
        if (it is CancellationException) throw it
        Timber.e(it)
        emptyList()
    }

    override suspend fun removeFavourite(userId: String, favouriteId: String) {
        api.removeTeam(userId, favouriteId)
    }

    override suspend fun updateFavourite(userId: String, favouriteId: String) {
        api.addTeam(userId, favouriteId)
    }

    /**
     * Unlike search, errors from getFavorites are not caught and reach the caller.
     */
    override suspend fun getFavouriteTeams(userId: String): List<FavouriteEntity> =
        api.getFavorites(userId).mapToFavouriteEntity()

    override suspend fun clearFavourites(userId: String, favouriteId: String) {
        api.removeTournament(userId, favouriteId)
    }

    companion object {
        /**
         * The repository over the favourites back end at [baseUrl] (remote config
         * new_server_url_prod). UserApi's paths start with "/", so any path of the base URL is
         * dropped.
         */
        @JvmStatic
        fun create(baseUrl: String): FavouritesRepositoryImpl {
            val retrofit = Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(OkHttpClient())
                .addConverterFactory(JsonCodec().json.asConverterFactory("application/json".toMediaType()))
                .build()
            return FavouritesRepositoryImpl(retrofit.create(UserApi::class.java))
        }
    }
}
