package com.pridato.tv2.ui.news

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.auth.LogIn
import app.linkRequest
import app.auth.LogIn.waitFor
import app.ui3.findNavHostChildFragment
import com.auth0.android.provider.AuthenticationActivity
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.settings.SettingsFragment
import com.snowplowanalytics.snowplow.Snowplow
import java.time.Duration
import net.melbetec.CookieJarImpl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The News tab as the app starts it: MainActivity opens it first, its web view
 * (Robolectric's shadow, which records the loads) shows the news site, the stand-in server's pages.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTabTest {
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()
    private val root = app.getString(R.string.index_url)

    @After
    fun tearDown() = Snowplow.removeAllTrackers()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(main: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()): MainActivity {
        idle()
        waitFor { news(main).webView != null }
        return main
    }

    private fun news(main: MainActivity) = findNavHostChildFragment(main.supportFragmentManager) as NewsFragment

    private fun NewsFragment.web() = shadowOf(webView!!)

    /** What a WebView does when the page [url] loads: it enters its history, and the client hears of it. */
    private fun NewsFragment.page(url: String) {
        web().pushEntryToHistory(url)
        web().webViewClient.onPageStarted(webView!!, url, null)
        web().webViewClient.onPageFinished(webView!!, url)
        idle()
    }

    /** The page [url] loads in the tab's web view. */
    private fun NewsFragment.open(url: String) {
        webViewNavigator.loadUrl(url)
        idle()
        page(url)
    }

    @Test
    fun theNewsSiteLoadsUnderItsHeaderAndReselectGoesUpThenHome() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = start(controller.get())
        val news = news(main)
        assertEquals(root, news.web().lastLoadedUrl)
        news.page(root)
        // the root page: sign-in button, no settings icon
        val header = news.binding
        assertEquals(View.VISIBLE, header.btnSignIn.visibility)
        assertEquals(View.GONE, header.userInitials.visibility)

        // an article: the settings icon, which opens the settings
        news.open("${root}artikkel.html")
        assertEquals(View.GONE, header.btnSignIn.visibility)
        assertEquals(View.GONE, header.imageBanner.visibility)
        header.actionIcon.performClick()
        idle()
        assertTrue(findNavHostChildFragment(main.supportFragmentManager) is SettingsFragment)
        main.onBackPressed()
        idle()

        // re-selecting the tab scrolls a scrolled page to the top, then goes back to the root
        val again = news(main)
        waitFor { again.webView != null }
        again.webView!!.scrollY = 300
        main.binding.navView.selectedItemId = R.id.navigation_news
        idle()
        assertEquals(0, again.webView!!.scrollY)
        again.open("${root}artikkel.html")
        main.binding.navView.selectedItemId = R.id.navigation_news
        idle()
        assertEquals(root, again.web().lastLoadedUrl)

        // back in the foreground after more than ten minutes on a page without history: reloaded
        val reloads = again.web().reloadInvocations
        again.viewModel.lastRefreshMillis -= Duration.ofMinutes(11).toMillis()
        again.web().setCanGoBack(false)
        controller.pause().resume()
        assertEquals(reloads + 1, again.web().reloadInvocations)
    }

    @Test
    fun theRemoteBannerShowsOnTheRootPageAndItsTapOpensItsPage() {
        val news = news(start())
        val banner = news.binding.imageBanner
        // the banner document of the Firestore stand-in (prod/app/news-banner-config) reaches the header
        waitFor { banner.hasOnClickListeners() }
        news.page(root)
        assertEquals(View.VISIBLE, banner.visibility)

        banner.performClick()
        idle()
        assertEquals("http://localhost:8089/www/sport/artikkel.html?mode=app&app=melmevo", news.web().lastLoadedUrl)
    }

    @Test
    fun signInFromTheHeaderOpensTheLogIn() {
        val main = start(LogIn.mainActivity())
        news(main).binding.actionPanel.performClick()

        // the portal log-in starts: the SDK opens the sign-in page in the browser
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == AuthenticationActivity::class.java.name }
    }

    @Test
    fun liveCentreAndFantasyLinksSwitchTabs() {
        val main = start()
        val news = news(main)
        val client = news.web().webViewClient

        // a live-centre link opens the live centre on that page
        assertTrue(client.shouldOverrideUrlLoading(news.webView, linkRequest("https://www.sportsite.example/livesport/fotball/kamper/m1")))
        idle()
        assertEquals(R.id.navigation_live, main.binding.navView.selectedItemId)
        waitFor { findNavHostChildFragment(main.supportFragmentManager) is VelveLiaFragment }

        // a configured fantasy page switches to the fantasy tab
        main.binding.navView.selectedItemId = R.id.navigation_news
        idle()
        val back = news(main)
        waitFor { back.webView != null }
        assertTrue(back.web().webViewClient.shouldOverrideUrlLoading(back.webView, linkRequest("http://localhost:8089/www/fantasy/index.html")))
        idle()
        assertEquals(R.id.navigation_fantasyleague, main.binding.navView.selectedItemId)
    }

    @Test
    fun pullToRefreshReloadsAndThePageIsKeptAcrossTabSwitches() {
        val main = start()
        val news = news(main)
        val web = news.webView!!
        val reloads = news.web().reloadInvocations

        // a pull down from the top of the page
        val t = SystemClock.uptimeMillis()
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        for (i in 1..10) web.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100f, 100f + i * 60f, 0))
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 100f, 700f, 0))
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(reloads + 1, news.web().reloadInvocations)

        // another tab and back: the page comes from the kept state, not a fresh load of the root
        news.open("${root}artikkel.html")
        main.binding.navView.selectedItemId = R.id.navigation_live
        idle()
        main.binding.navView.selectedItemId = R.id.navigation_news
        idle()
        val back = news(main)
        waitFor { back.webView != null }
        assertNotEquals(web, back.webView)
        val history = back.webView!!.copyBackForwardList()
        assertTrue((0 until history.size).any { history.getItemAtIndex(it).url == "${root}artikkel.html" })
    }

    @Test
    fun theSessionCookieOutlivesARestartAndGoesAtLogOut() {
        val main = LogIn.mainActivity()
        LogIn.logIn(main)
        // the platform's answer set a session cookie; a new jar over the same storage (the next start) has it
        val user = "http://localhost:8089/play/api/user".toHttpUrl()
        waitFor { CookieJarImpl(app).loadForRequest(user).any { it.name == "platform_session" } }

        // the app's log-out (as the settings' sign-out runs it)
        main.authHandler.sumoApi.clearSession()
        waitFor { CookieJarImpl(app).loadForRequest(user).isEmpty() }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            StandInServer.start()
        }
    }
}
