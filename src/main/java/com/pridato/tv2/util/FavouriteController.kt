package com.pridato.tv2.util

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.notifications.ProviderNonNullWrapper
import app.session2.AddFavouriteAction
import app.session2.AuthHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.domain.entities.favourite.FavouriteType
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.rx3.rxCompletable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.logging.Timber
import app.data.api.FavouriteRepository
import app.session.SessionStateWatcher
import app.profile.state.SessionState
import tokens.SessionUtils

class FavouriteController(
    val sessionWatcher: SessionStateWatcher,
    val favouriteApi: ProviderNonNullWrapper,
    val tokenProvider: AuthHandler,
) {
    class UnauthorizedException : Exception()
    private class FavouriteExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * The failure is only logged, not rethrown.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception.message)
        }
    }

    /** Parent of the favourites sync started by the activity; one failing child leaves the others. */
    var job: Job = SupervisorJob()
    /** The scope of the activity that runs the sync; MainActivity sets it in onCreate. */
    lateinit var activityLifecycleScope: LifecycleCoroutineScope
    val lock = CompositeDisposable()
    val exceptionHandler: CoroutineExceptionHandler = FavouriteExceptionHandler(CoroutineExceptionHandler)
    /** Each element asks for the favourites to be fetched again (FetchFavouritesJob sends one). */
    lateinit var eventChannel: Channel<Unit>
    val getUserFavouriteChannel: Channel<Unit>
        get() = eventChannel

    //region Entities
    val favourites = arrayListOf<FavouriteEntity>()
    /** The activity's content layout, where the favourite bottom-bar messages show. */
    var container: ConstraintLayout? = null
    val messageViewContainer: ConstraintLayout?
        get() = container
    var loginState: SessionState? = null
    //endregion

    //region Session specific

    fun getSessionToken(): String {
        return tokenProvider.safeGetAuthHeader() ?: ""
    }

    fun isLoggedIn(): Boolean {
        // Both the session state and the token must pass.
        return loginState is SessionState.LoggedIn && SessionUtils.isValidToken(getSessionToken())
    }

    //endregion

    fun containsFavourite(type: FavouriteType, id: String): Boolean {
        var contains = false
        if (favourites.isNotEmpty()) {
            favourites.forEach {
                if (it.type == type && it.id == id) {
                    contains = true
                    // return@forEach only skips to the next element; the scan continues, but the
                    // result is unaffected.
                    return@forEach
                }
            }
        }
        return contains
    }

    suspend fun refreshFavourites() {
        // When logged out, the current list is left unchanged.
        if(isLoggedIn()) {
            Timber.d("Fetching user favourites")
            // The list is cleared before fetching, so a failed fetch leaves it empty. The cast
            // throws if the provided object is not a FavouriteRepository.
            favourites.clear()
            val team = (favouriteApi.get() as FavouriteRepository).getFavouriteTeams(getSessionToken())
            favourites.addAll(team)
        }
    }

    suspend fun loadFavourites() = refreshFavourites()

    private val repository: FavouriteRepository
        get() = favouriteApi.get() as FavouriteRepository

    /** DELETE /user/teams/{id} with the session token; the team leaves the list. */
    suspend fun removeFavouriteTeam(id: String) {
        repository.removeFavourite(getSessionToken(), id)
        favourites.removeAll { it.type == FavouriteType.Team && it.id == id }
    }

    /** DELETE /user/tournaments/{id} with the session token; the tournament leaves the list. */
    suspend fun removeFavouriteTournament(id: String) {
        repository.clearFavourites(getSessionToken(), id)
        favourites.removeAll { it.type == FavouriteType.Tournament && it.id == id }
    }

    fun removeFavourite(favouriteEntity: FavouriteEntity): Completable {
        if (isLoggedIn()) {
            return rxCompletable {
                if (favouriteEntity.type == FavouriteType.Team) {
                    removeFavouriteTeam(favouriteEntity.id)
                } else {
                    removeFavouriteTournament(favouriteEntity.id)
                }
            }
        }
        return Completable.error(UnauthorizedException())
    }

    fun addFavourite(favouriteEntity: FavouriteEntity): Completable {
        if(isLoggedIn()) {
            favourites.retainAll { favourite: FavouriteEntity -> favourite.id != favouriteEntity.id }
            return rxCompletable {
                AddFavouriteAction(favouriteEntity, this@FavouriteController).invoke(this)
                favourites.add(favouriteEntity)
            }
        }

        // When logged out, an UnauthorizedException is handed to Completable.error instead of being thrown.
        return Completable.error(UnauthorizedException())
    }
}
