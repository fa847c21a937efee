package com.pridato.tv2.util

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.notifications.ProviderNonNullWrapper
import app.session2.AuthHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.domain.entities.favourite.FavouriteType
import kotlinx.coroutines.Job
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
    private val sessionWatcher: SessionStateWatcher,
    private val favouriteApi: ProviderNonNullWrapper,
    private val tokenProvider: AuthHandler,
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

    private var job: Job? = null
    private var lifecycleScope: LifecycleCoroutineScope? = null
    private val lock = CompositeDisposable()
    private val exceptionHandler = FavouriteExceptionHandler(CoroutineExceptionHandler)

    //region Entities
    private val favourites = arrayListOf<FavouriteEntity>()
    private var container: ConstraintLayout? = null
    private var loginState: SessionState? = null
    //endregion

    //region Session specific

    private fun getSessionToken(): String {
        return tokenProvider.safeGetAuthHeader() ?: ""
    }

    private fun isLoggedIn(): Boolean {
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

    fun addFavourite(favouriteEntity: FavouriteEntity): Completable {
        if(isLoggedIn()) {
            favourites.retainAll { favourite: FavouriteEntity -> favourite.id != favouriteEntity.id }
            return rxCompletable {
                favourites.add(favouriteEntity)
            }
        }

        // When logged out, an UnauthorizedException is handed to Completable.error instead of being thrown.
        return Completable.error(UnauthorizedException())
    }
}
