/*
 * Receives the SDK's logout result and only logs it, info on success and a warning on failure,
 * never rethrowing.
 */
package app.auth5

import com.auth0.android.callback.Callback
import com.auth0.android.authentication.AuthenticationException
import timber.log.Timber

public class LogoutCallback : Callback<Void?, AuthenticationException> {
    override fun onSuccess(payload: Void?) {
        Timber.i("Portal logout was successful.")
    }

    override fun onFailure(error: AuthenticationException) {
        Timber.w(error)
    }
}
