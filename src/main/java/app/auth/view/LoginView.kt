package app.auth.view

import app.plugin.core.LibraryApi

/**
 * Callbacks for the three stages of a login attempt (start, success and failure), and the
 * reporting hooks the session code calls. Optional: the session code takes it as nullable.
 */
interface LoginView : LibraryApi {
    fun onLoginStarted()
    fun onLoginSucceeded()
    fun onLoginFailed()

    /** Reports the auth problem just met (re-auth failed, cached user unreadable). */
    fun reportError()

    fun showError(error: Throwable)

    /** The session was restored for this user id. */
    fun showProfile(userId: String)

    /** Logs a credentials-renewal failure. */
    fun logEvent()

    fun trackLogin()

    /** A web log-in failed: forget the browser session. */
    fun clearSession()

    fun clearCache()
}
