/*
 * Contract for persisting OkHttp cookies: save, reload, remove chosen ones or wipe all.
 */
package app.cookies2

import okhttp3.Cookie

interface CookieStore {
    fun saveCookies(cookies: Collection<Cookie>)

    fun loadCookies(): ArrayList<Cookie>

    fun removeCookies(cookies: ArrayList<Cookie>)

    fun clear()
    }
