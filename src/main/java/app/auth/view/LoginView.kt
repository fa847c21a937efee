package app.auth.view

import app.plugin.core.LibraryApi

/**
 * Callbacks for the three stages of a login attempt: start, success and failure.
 */
interface LoginView : LibraryApi {
    fun onLoginStarted()
    fun onLoginSucceeded()
    fun onLoginFailed()
}
