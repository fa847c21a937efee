package com.pridato.tv2.util

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.notifications.ProviderNonNullWrapper
import app.session2.AuthHandler
import c7.F_2
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.domain.entities.favourite.FavouriteType
import e7.e
import i6.b_2
import J6.a_2
import J6.f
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
    private class FavouriteExceptionHandler(key: f.b_2) : a_2(key), F_2 {
        /**
         * The failure is only logged, not rethrown.
         */
        override fun handleException(context: f, exception: Throwable) {
            ja.a_2.a.d(exception.message)
        }
    }

    private var job: e? = null
    private var lifecycleScope: LifecycleCoroutineScope? = null
    private val lock = j6.a_2()
    private val exceptionHandler = FavouriteExceptionHandler(F_2.a_2.a)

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
            ja.a_2.a.a("Fetching user favourites")
            // The list is cleared before fetching, so a failed fetch leaves it empty. The cast
            // throws if the provider is not a FavouriteRepository.
            favourites.clear()
            val team = (favouriteApi.provider as FavouriteRepository).getFavouriteTeams(getSessionToken())
            favourites.addAll(team)
        }
    }

    fun addFavourite(favouriteEntity: FavouriteEntity): b_2 {
        if(isLoggedIn()) {
            G6.z_2.R({ favourite: FavouriteEntity -> favourite.id != favouriteEntity.id }, favourites)
            return m7.e.a {
                favourites.add(favouriteEntity)
            }
        }

        // When logged out, an UnauthorizedException is handed to q6.d instead of being thrown.
        return q6.d(UnauthorizedException())
    }
}
