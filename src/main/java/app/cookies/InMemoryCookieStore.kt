/*
 * Keeps cookies as CookieKey entries in a HashSet, so a cookie with the same identity as a stored
 * one replaces it. Iteration unwraps the keys back into cookies and can remove entries.
 */
package app.cookies

import app.cookies.CookieKey.Companion.toCookieKeys
import okhttp3.Cookie

/**
 * Cookie store that keeps cookies in memory
 */
internal class InMemoryCookieStore : CookieStore {
    private val cookies = HashSet<CookieKey>()

    override fun addAll(newCookies: Collection<Cookie>) {
        // The remove before the add is needed because HashSet.add keeps the existing equal
        // element, so without it the old value and expiry would stay; within one batch, the last
        // duplicate wins.
        newCookies.toCookieKeys().forEach { newCookie ->
            cookies.remove(newCookie)
            cookies.add(newCookie)
        }
    }

    override fun clear() {
        cookies.clear()
    }

    override fun iterator(): Iterator<Cookie> {
        // Order follows the HashSet, not insertion, and remove deletes from the backing set.
        return object : MutableIterator<Cookie> {
            private val cookieIterator = cookies.iterator()

            override fun hasNext(): Boolean = cookieIterator.hasNext()

            override fun next(): Cookie = cookieIterator.next().cookie

            override fun remove() {
                cookieIterator.remove()
            }
        }
    }
}
