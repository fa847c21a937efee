/*
 * Retrofit contract that POSTs an authentication request body to the OAuth token endpoint and
 * returns the parsed token response.
 */
package app.braderix.api

import com.pridato.tv2.braderix.data.dto.requests.AuthenticateRequestEntity
import com.pridato.tv2.braderix.data.dto.responses.AuthenticateResponseEntity
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {

    @POST("/oauth/token")
    suspend fun authenticate(@Body authenticateRequest: AuthenticateRequestEntity): AuthenticateResponseEntity
}
