/*
 * Obtains a token by sending an authentication request built from the config's endpoint and
 * privacy URL. If the call or the mapping throws, it logs the error and returns null.
 */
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
    override suspend fun refreshToken(): String? {
        return runCatching {
            AuthenticateRequestEntity(
                endpoint = remoteConfig.endpoint,
                privacyUrl = remoteConfig.privacyUrl,
            ).let { api.authenticate(authenticateRequest = it) }
        }.mapCatching {
            it.token
        }.onFailure {
            Timber.forest.error(it)
        }.getOrNull()
    }
}
