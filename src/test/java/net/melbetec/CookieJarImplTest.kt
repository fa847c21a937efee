/*
 * Runs CookieJarImpl under Robolectric with a plain Application; a fresh jar on the same context
 * plays a restart, so only what the first jar stored outlives it. A second test round-trips a
 * cookie through SerializableCookie.
 */
package net.melbetec

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import no.tv2.android.lib.network.request.internal.components.cookie.persistence.SerializableCookie
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CookieJarImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val url = "https://api.example/session".toHttpUrl()

    /**
     * Every cookie is secure and httpOnly for api.example; a null expiresAt leaves OkHttp's
     * builder making a session cookie.
     */
    private fun cookie(name: String, expiresAt: Long?) = Cookie.Builder()
        .name(name).value("v-$name").domain("api.example").path("/").secure().httpOnly()
        .apply { if (expiresAt != null) expiresAt(expiresAt) }
        .build()

    @Test
    fun persistentCookiesSurviveARestartAndSessionCookiesDoNot() {
        // One hour ahead (3,600,000 ms), so keep is still unexpired when the new jar reads it.
        val later = System.currentTimeMillis() + 3_600_000
        CookieJarImpl(context).saveFromResponse(url, listOf(cookie("keep", later), cookie("session", null)))

        val restarted = CookieJarImpl(context)
        assertEquals(listOf("keep"), restarted.loadForRequest(url).map { it.name })

        // clear has to reach the stored cookies too, since yet another new jar then loads none.
        restarted.clear()
        assertTrue(CookieJarImpl(context).loadForRequest(url).isEmpty())
    }

    @Test
    fun serializedCookieReadsBackEqualAndGarbageGivesNull() {
        val original = cookie("c", System.currentTimeMillis() + 60_000)
        assertEquals(original, SerializableCookie().decode(SerializableCookie().encode(original)))
        // A string that is not an encoded cookie decodes to null instead of throwing.
        assertNull(SerializableCookie().decode("not a cookie"))
    }
}
