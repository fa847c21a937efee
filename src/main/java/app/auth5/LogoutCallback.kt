package app.auth5

import app.auth.ResultCallback
import com.auth0.android.authentication.AuthenticationException
import app.logging.Timber

/**
 * The logout result is only logged. Neither branch throws or changes state.
 */
public class LogoutCallback : ResultCallback<Void?, AuthenticationException> {
    override fun onSuccess(payload: Void?) {
        Timber.i("Portal logout was successful.")
    }

    override fun onFailure(error: AuthenticationException) {
        Timber.w(error)
    }
}
