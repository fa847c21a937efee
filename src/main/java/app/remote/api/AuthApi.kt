/*
 * Retrofit interface for two authorization POSTs, each returning an RxJava Observable of the
 * response. One sends the given token as the Authorization header; the other sends only the
 * request body.
 */
package app.remote.api

import com.pridato.tv2.domain.entities.FirebaseAuthRequestEntity
import com.pridato.tv2.domain.entities.FirebaseAuthResponseEntity
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApi {

    @POST("auth0/authorize")
    fun authorizeWithToken(
            @Header("Authorization") authToken: String,
            @Body request: FirebaseAuthRequestEntity
    ): Observable<FirebaseAuthResponseEntity>

    @POST("auth/authorize")
    fun authorize(
            @Body request: FirebaseAuthRequestEntity
    ): Observable<FirebaseAuthResponseEntity>

}
