package app.webview

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** The link rules of the web pages' client (TvWebViewClient) where they branch on the link's details. */
@RunWith(RobolectricTestRunner::class)
class LinkHandlingTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    @After
    fun settings() {
        System.clearProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY)
    }

    private fun View.webView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> children.firstNotNullOfOrNull { it.webView() }
        else -> null
    }

    private fun WebView.tap(link: String): Boolean {
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        return shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, request)
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun excludedClipsStayInThePageFacebookAppLinksFallBackToTheStoreAndOpaqueLinksAreDropped() {
        val file = File.createTempFile("remote_config", ".properties")
        file.deleteOnExit()
        val settings = app.assets.open("remote_config.properties").reader().use { it.readText() }
        file.writeText("$settings\nreels_excluded_urls=[\"klipp/live\"]\n")
        System.setProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY, file.path)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.navView.selectedItemId = R.id.navigation_fantasyleague
        shadowOf(Looper.getMainLooper()).idle()
        val web = main.supportFragmentManager.primaryNavigationFragment!!.requireView().webView()!!
        while (shadowOf(app).nextStartedActivity != null) Unit

        // a clip page on the excluded list is no reel: it loads in the page, in app mode
        assertTrue(web.tap("http://localhost:8089/www/klipp/live"))
        assertEquals("http://localhost:8089/www/klipp/live?mode=app&app=melmevo", shadowOf(web).lastLoadedUrl)
        assertNull(shadowOf(app).nextStartedActivity)
        // an fb: link with no Facebook app installed opens the app's store page
        assertTrue(web.tap("fb://page/123"))
        assertEquals(
            Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"),
            shadowOf(app).nextStartedActivity.data,
        )
        // a link that is not hierarchical is swallowed
        assertTrue(web.tap("about:blank"))
        assertEquals("http://localhost:8089/www/klipp/live?mode=app&app=melmevo", shadowOf(web).lastLoadedUrl)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
