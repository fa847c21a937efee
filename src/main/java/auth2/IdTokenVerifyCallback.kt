/*
 * Receives the result of an earlier verification step and builds the expected claims from the
 * session's client ID, issuer, leeway and request parameters. It then runs IdTokenValidator on the
 * token and forwards either null or the TokenValidationException to the wrapped callback.
 */
package auth2

import android.text.TextUtils
import app.auth.ResultCallback
import com.auth0.android.Auth0Exception
import com.auth0.android.provider.TokenValidationException
import com.auth0.android.request.internal.Jwt
import java.util.Date

internal class IdTokenVerifyCallback(
    private val callback: ResultCallback<Void?, Auth0Exception>,
    private val session: AuthSession,
    private val idToken: Jwt
) : ResultCallback<VerifiedToken, Auth0Exception> {

    override fun onFailure(e: Auth0Exception) {
        // Failures are forwarded as TokenValidationException, so any other Auth0Exception subtype
        // throws at this cast.
        callback.onFailure(e as TokenValidationException)
    }

    override fun onSuccess(result: VerifiedToken) {
        val callback = this.callback
        val idTokenClaims = IdTokenClaims(
            session.clientId!!,
            session.holder.config.issuer,
            result
        )
        val parameters = session.parameters
        val maxAge = parameters["max_age"]
        // max_age is applied only when it is present and non-empty; for example, "300" sets maxAge
        // to 300.
        if (!TextUtils.isEmpty(maxAge)) {
            idTokenClaims.maxAge = maxAge!!.toInt()
        }
        idTokenClaims.leeway = session.leeway
        idTokenClaims.nonce = parameters["nonce"]
        val currentTimeMillis = System.currentTimeMillis()
        // authTime is set to the current clock time, not read from the token.
        idTokenClaims.authTime = Date(currentTimeMillis)
        idTokenClaims.organization = parameters["organization"]
        try {
            IdTokenValidator.validate(idToken, idTokenClaims)
            callback.onSuccess(null)
        } catch (e: TokenValidationException) {
            callback.onFailure(e)
        }
    }
}
