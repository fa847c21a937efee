/*
 * OkHttp CookieJar extended with a clear() method that implementations must provide.
 */
package net.melbetec

import okhttp3.CookieJar

interface PersistentCookieJar : CookieJar {

    fun clear()
}
