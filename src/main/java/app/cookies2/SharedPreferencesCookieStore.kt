/*
 * Persists OkHttp cookies in a private SharedPreferences file, with one string entry per cookie
 * encoded by SerializableCookie. Keys come from the secure flag, domain, path and name. Saving a
 * cookie with the same four values overwrites its entry, and removal finds it by the same key.
 */
package app.cookies2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import no.tv2.android.lib.network.request.internal.components.cookie.persistence.SerializableCookie
import okhttp3.Cookie

private const val PREFS_FILE = "CookiePersistence"

class SharedPreferencesCookieStore constructor(context: Context) : CookieStore {
    val preferences: SharedPreferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)

    override fun removeCookies(cookies: ArrayList<Cookie>) {
        preferences.edit {
            cookies.forEach { cookie ->
                remove(createCookieKey(cookie))
            }
        }
    }

    override fun saveCookies(cookies: Collection<Cookie>) {
        preferences.edit {
            cookies.forEach { cookie ->
                putString(createCookieKey(cookie), SerializableCookie().encode(cookie))
            }
        }
    }

    /**
     * Decodes every entry in the file; values that decode to null are skipped.
     */
    override fun loadCookies(): ArrayList<Cookie> {
        return ArrayList<Cookie>(preferences.all.size).also { result ->
            preferences.all.forEach { entry ->
                SerializableCookie().decode(entry.value as String)
                    ?.let { cookie ->
                        result.add(cookie)
                    }
            }
        }
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        // Ключ вида "схема://домен путь|имя"
        private fun createCookieKey(cookie: Cookie): String =
            (if (cookie.secure) "https" else "http") + "://" + cookie.domain + cookie.path + "|" + cookie.name
    }
}
