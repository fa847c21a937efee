/*
 * An iterable cookie collection that can take a batch of cookies and be emptied.
 */
package app.cookies

import okhttp3.Cookie

interface CookieStore : Iterable<Cookie> {
    fun addAll(cookies: Collection<Cookie>)
    fun clear()
}
