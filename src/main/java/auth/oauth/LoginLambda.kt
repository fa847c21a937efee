/*
 * Performs device login: fetches a device code, passes its activation details to onDeviceCode,
 * then suspends while polling until an access token is returned.
 */
package auth.oauth

import app.auth0.AuthException
import app.auth0.DeviceActivation
import app.logging.Logger

internal class LoginLambda(
  private val service: Auth0Service,
  private val deviceCode: String,
  private val onDeviceCode: suspend (DeviceActivation) -> Unit
) {
  suspend operator fun invoke(): String {
    val code = service.getDeviceCode(deviceCode)
    // A missing device code response is reported as a NetworkException.
    requireNotNull(code) { throw AuthException.NetworkException }
    Logger.debug("Received device code")
    onDeviceCode.invoke(
      DeviceActivation(
        code.verificationUri,
        code.userCode,
        code.deviceCode,
        code.verificationUriComplete
      )
    )

    return service.pollToken(code)
  }
}
