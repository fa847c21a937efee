/*
 * Builds the authentication API client from the given configuration, with a token store over a
 * Gson-based adapter, and sets its Auth0-Client header during construction.
 */
package auth

import app.bootstrap.TokenResultAdapter
import c2.i
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.request.internal.`GsonAdapter$Companion$forMap$1`
import com.auth0.android.request.internal.e
import com.auth0.android.request.internal.g

class AuthClient(val auth0: A.a_2) {
    val gson: i = e.a
    val apiClient: g<AuthenticationException> = g(
        auth0.d,
        SubscriptionTokenStore(TokenResultAdapter(gson, `GsonAdapter$Companion$forMap$1`()))
    )

    init {
        // The cast throws ClassCastException when the value is not a String, which fails
        // construction of the client.
        val userAgentPiece: String = auth0.c.b as String
        apiClient.c_3["Auth0-Client"] = userAgentPiece
    }
}
