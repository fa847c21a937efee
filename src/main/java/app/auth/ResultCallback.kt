/*
 * Declares a callback that receives either a success result or an Auth0 error.
 */
package app.auth

import com.auth0.android.Auth0Exception

public interface ResultCallback<T, U : Auth0Exception> {
    public fun onSuccess(result: T)
    public fun onFailure(error: U)
}
