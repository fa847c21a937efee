/*
 * Runs the OAuth device flow and the authorization-code exchange against AuthApi, saving the
 * tokens it gets. For the device flow, getDeviceCode must run first, because pollToken needs its
 * response. pollToken waits through delayIfNotPassed until the code expires. Each failed poll is
 * decoded by processError and acted on by handlePollError. Any successful response passes through
 * storeCredentials, which saves a Credentials object and returns the access token.
 */
package auth.oauth

import app.auth0.Auth0Config
import app.auth0.AuthException
import app.credentials.CredentialsStore
import app.dispatch2.AppCoroutineDispatchers
import app.logging.Logger
import app.time.TimeMarkProvider
import com.auth0.android.result.Credentials
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import no.tv2.android.lib.internal.auth0.dto.AccessTokenResponse
import no.tv2.android.lib.internal.auth0.dto.DeviceCodeResponse
import no.tv2.android.lib.internal.auth0.dto.DevicePollErrorResponse
import retrofit2.HttpException
import retrofit2.Response
import java.util.Date

internal class Auth0Service(
  private val auth0DataApi: AuthApi,
  private val json: Json,
  private val config: Auth0Config,
  private val timeMarkProvider: TimeMarkProvider,
  internal val appDispatchers: AppCoroutineDispatchers,
  private val credentialsManager: CredentialsStore
) {

  private val clock = ClockFactory.Holder.INSTANCE

  /**
   * Returns the parsed body, or null when Retrofit has none, as on a failed request; the argument
   * is sent as partner, and a missing realm or connection is sent as an empty string.
   */
  internal suspend fun getDeviceCode(deviceCode: String): DeviceCodeResponse? {
    val deviceCodeResponse =
      auth0DataApi.requestDeviceCode(
        audience = config.audience,
        scope = config.scope,
        clientId = config.clientId,
        connection = config.realmOrConnection.orEmpty(),
        partner = deviceCode
      )

    return deviceCodeResponse.body()
  }

  suspend fun getTokenFromCode(authorizationCode: String, verifier: String? = null): String {
    val resp = auth0DataApi.exchangeAuthorizationCode(
      "authorization_code",
      authorizationCode,
      config.clientId,
      redirectUri = null,
      codeVerifier = verifier
    )

    // A failed exchange surfaces as an HttpException holding the response; a success without a
    // body becomes a ServerException.
    if (!resp.isSuccessful) {
      throw HttpException(resp)
    }

    return storeCredentials(resp.body() ?: throw AuthException.ServerException)
  }

  internal suspend fun pollToken(deviceCodeResponse: DeviceCodeResponse): String {

    // The deadline comes from the code's lifetime, e.g. expiresIn 600 puts the mark 600 seconds
    // ahead; interval 5 gives a 5000 ms wait.
    val expiryTime = timeMarkProvider.markNow() + deviceCodeResponse.expiresIn.seconds

    val pollIntervalMillis = deviceCodeResponse.interval.seconds.inWholeMilliseconds

    // Each pass waits one interval before polling, so even the first request comes after a delay,
    // and the loop stops once the deadline has passed.
    while (delayIfNotPassed(expiryTime, pollIntervalMillis)
    ) {
      val resp =
        auth0DataApi.pollDeviceToken(
          grantType = "urn:ietf:params:oauth:grant-type:device_code",
          deviceCode = deviceCodeResponse.deviceCode,
          clientId = config.clientId
        )

      if (resp.isSuccessful) {
        val creds = resp.body() ?: throw AuthException.ServerException
        return storeCredentials(creds)
      }

      processError(resp)
    }

    throw AuthException.TimeoutException
  }

  /**
   * Reads and decodes the error body on the IO dispatcher; a body that can't be read or decoded
   * becomes a ServerException.
   */
  private suspend fun processError(resp: Response<AccessTokenResponse>) {
    val errorRespBody = withContext(appDispatchers.io) {
      val respBodyStr =
        runCatching { resp.errorBody()?.string() }.getOrNull()

      runCatching { json.decodeFromString(DevicePollErrorResponse.serializer(), respBodyStr ?: "") }.getOrNull()
    }

    requireNotNull(errorRespBody) {
      throw AuthException.ServerException
    }

    handlePollError(errorRespBody)
  }

  private suspend fun handlePollError(errorRespBody: DevicePollErrorResponse) {
    Logger.debug("Polling - error $errorRespBody")
    // Error codes not listed fall through like authorization_pending, so polling goes on;
    // slow_down adds one second on top of the next interval.
    when (errorRespBody.error) {
      "authorization_pending" -> Unit
      "access_denied" -> throw AuthException.InvalidCredentialsException
      "slow_down" -> delay(1000)
      "expired_token" -> throw AuthException.TimeoutException
    }
  }

  internal suspend fun delayIfNotPassed(
    expiryTime: TimeMark,
    pollIntervalMillis: Long
  ): Boolean {
    return if (expiryTime.hasNotPassedNow()) {
      delay(pollIntervalMillis)
      true
    } else {
      false
    }
  }

  /**
   * Expiry is wall-clock now plus expiresIn, e.g. 3600 adds 3,600,000 ms; the stored scope is the
   * configured one, not one from the response.
   */
  private fun storeCredentials(credentials: AccessTokenResponse): String {
    Logger.debug("Credentials retrieved!")
    val store = Credentials(
      credentials.idToken,
      credentials.accessToken,
      credentials.tokenType,
      credentials.refreshToken,
      (clock.get().currentTimeMillis() + credentials.expiresIn.seconds.inWholeMilliseconds)
        .let { Date(it) },
      config.scope
    )

    credentialsManager.save(store)
    return credentials.accessToken
  }
}
