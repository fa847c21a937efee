package repository

import app.data.api.AppConfig
import app.reels.paging.StringProvider
import app.braderix.api.AuthApi
import app.logging.Timber
import com.pridato.tv2.braderix.data.dto.requests.AuthenticateRequestEntity

class TokenRepositoryImpl(
    private val api: AuthApi,
    private val remoteConfig: AppConfig
) : StringProvider {
    /**
     * Returns the token, or an empty string after logging when either the request or reading the
     * token fails.
     */
    override suspend fun fetchString(): String {
        return runCatching {
            AuthenticateRequestEntity(
<<<<<<< HEAD
                clientId = remoteConfig.endpoint,
                clientSecret = remoteConfig.privacyUrl,
            ).let { api.authenticate(authenticateRequest = it) }
=======
                endpoint = remoteConfig.endpoint,
                privacyUrl = remoteConfig.privacyUrl,
            ).let { api.authenticate(it) }
>>>>>>> area-g3
        }.mapCatching {
            it.token
        }.onFailure {
            Timber.forest.error(it)
<<<<<<< HEAD
        }.getOrNull()
=======
        }.getOrNull().orEmpty()
>>>>>>> area-g3
    }
}
