package app.cookie

import android.webkit.CookieManager

/**
 * Writes cookies for the web pages the app shows (e.g. "auth0.login.is.authenticated=true; path=/;"),
 * so that they know the log-in state.
 *
 * @param url the site the cookie belongs to (the origin of the app's web pages).
 */
class CookieWriter @JvmOverloads constructor(
    private val url: String,
    private val cookieManager: () -> CookieManager = { CookieManager.getInstance() },
) {
    fun write(cookie: String) {
        val manager = cookieManager()
        manager.setCookie(url, cookie)
        manager.flush()
    }
}
