package net.melbetec

import android.content.Context
import app.cookies.CookieStore
import app.cookies.InMemoryCookieStore
import app.cookies2.SharedPreferencesCookieStore
import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * The REST session's cookie jar: cookies are cached in memory and the persistent ones are kept
 * through [persistor], so they survive restarts. The persisted cookies are loaded at start; expired
 * cookies are dropped from both stores when a request asks for its cookies.
 */
class CookieJarImpl(
    private val cache: CookieStore,
    private val persistor: app.cookies2.CookieStore,
) : PersistentCookieJar {

    constructor(context: Context) : this(InMemoryCookieStore(), SharedPreferencesCookieStore(context))

    init {
        cache.addAll(persistor.loadCookies())
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        persistor.saveCookies(cookies.filter { it.persistent })
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val expired = ArrayList<Cookie>()
        val matching = ArrayList<Cookie>()
        val now = System.currentTimeMillis()
        val iterator = cache.iterator()
        while (iterator.hasNext()) {
            val cookie = iterator.next()
            if (cookie.expiresAt < now) {
                expired.add(cookie)
                (iterator as MutableIterator<Cookie>).remove()
            } else if (cookie.matches(url)) {
                matching.add(cookie)
            }
        }
        persistor.removeCookies(expired)
        return matching
    }

    @Synchronized
    override fun clear() {
        cache.clear()
        persistor.clear()
    }
}
