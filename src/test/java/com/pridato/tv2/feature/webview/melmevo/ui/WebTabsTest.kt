package com.pridato.tv2.feature.webview.melmevo.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.RemoteSettings
import app.tap
import app.auth.LogIn
import app.host.NavigationEvent
import app.melmevo.bridge.PartnerJSBridge
import app.webview.FullscreenVideoChromeClient
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingFragment
import com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelFragment
import com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabFragment
import com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024Fragment
import com.pridato.tv2.feature.webview.melmevo.ui.generic.GenericWebFragment
import com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexFragment
import com.pridato.tv2.feature.webview.melmevo.ui.transferCenter.TransferCenterFragment
import com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC.WebBiathlonWCFragment
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.modal.SportModalWebActivity
import com.pridato.tv2.ui.moremenu.MoreMenuFragment
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The web tabs other than News as the app starts them: each tab of the remote bottom-bar variant
 * (or the More menu's web page) loads its configured stand-in page (stubs/data/server/www) with
 * the JS bridge attached, and handles back, share and links as its code says.
 */
@RunWith(RobolectricTestRunner::class)
class WebTabsTest {
    companion object {
        private const val WWW = "http://localhost:8089/www/"
        private const val APP_MODE = "?mode=app&app=melmevo"

        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    @After
    fun settings() = RemoteSettings.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The main screen, with the remote settings plus the bottom-bar [variant] and [extra] lines: the
     * settings file the Remote Config stand-in reads, fetched and activated before Main reads its menu.
     */
    private fun main(variant: String? = null, extra: String = ""): MainActivity {
        if (variant != null || extra.isNotEmpty()) RemoteSettings.add(variant?.let { "bottom_main_tab_variant=$it" }.orEmpty(), extra)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        while (shadowOf(app).nextStartedActivity != null) Unit
        return main
    }

    /** The tab of the bottom-bar [variant] that its [button] on the main screen opens. */
    private inline fun <reified T : Fragment> variantTab(variant: String, button: (MainActivity) -> View): T {
        val main = main(variant)
        button(main).performClick()
        idle()
        return main.page() as T
    }

    /** The page the selected tab shows. */
    private fun MainActivity.page(): Fragment =
        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

    private fun MainActivity.select(itemId: Int): Fragment {
        binding.navView.selectedItemId = itemId
        idle()
        return page()
    }

    /**
     * No bottom menu of the app holds the item of this tab, though Main hosts its graph (the bar
     * takes five items); the item is put in the fantasy item's place and selected.
     */
    private fun MainActivity.selectUnlisted(itemId: Int): Fragment {
        binding.navView.menu.removeItem(R.id.navigation_fantasyleague)
        binding.navView.menu.add(Menu.NONE, itemId, 3, "tab")
        return select(itemId)
    }

    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> children.firstNotNullOfOrNull { it.find(type) }
        else -> null
    }

    private inline fun <reified T : View> View.find(): T? = find(T::class.java)

    private fun Fragment.webView(): WebView = requireView().find<WebView>()!!

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    private fun Fragment.toolbarBack() {
        val toolbar = view(R.id.toolbar) as Toolbar
        toolbar.children.filterIsInstance<ImageButton>().first { it.drawable == toolbar.navigationIcon }.performClick()
        idle()
    }

    /** The tabs that keep the page's token in sync send it (none: logged out) 200 ms after they show. */
    private fun tokenSent(web: WebView) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("window.TV2.setToken('');", shadowOf(web).lastEvaluatedJavascript)
        assertEquals("javascript:window.location.reload( true )", lastLoaded(web))
    }

    /** The WebView shows [url], as it reports a page load to its client. */
    private fun WebView.show(url: String) {
        loadUrl(url)
        shadowOf(this).webViewClient.onPageStarted(this, url, null)
        shadowOf(this).webViewClient.onPageFinished(this, url)
        idle()
    }

    private fun lastLoaded(web: WebView) = shadowOf(web).lastLoadedUrl

    private fun bridge(web: WebView) = shadowOf(web).getJavascriptInterface("TV2JSBridge")

    /** Compose without ui-test: clicks the node whose merged texts hold [label]. */
    private fun View.click(label: String) {
        val root = find<ComposeView>()!!.getChildAt(0) as ViewRootForTest
        val node = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun aMoreMenuEntryOpensItsPageUnderItsTitleAndBackLeavesIt() {
        val main = main()
        main.select(R.id.navigation_more).requireView().click("Results")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val page = main.page() as GenericWebFragment
        val web = page.webView()
        assertEquals("${WWW}page.html$APP_MODE", lastLoaded(web))
        assertTrue(bridge(web) is PartnerJSBridge)
        // on the start page back is left to the host; the title bar's chevron leaves the page
        web.show("${WWW}page.html$APP_MODE")
        assertFalse(page.isDismissible())
        val root = page.requireView().find<ComposeView>()!!.getChildAt(0) as ViewRootForTest
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertTrue(main.page() is MoreMenuFragment)
    }

    @Test
    fun theEventTabLoadsItsVariantsPageAndItsBackArrowReturnsToIt() {
        val page = variantTab<DynamicWebTabFragment>("ballon_dor") { it.binding.ballonDorContainer }
        val web = page.webView!!
        val root = "${WWW}ballon-dor.html$APP_MODE"
        assertTrue(bridge(web) is PartnerJSBridge)
        tokenSent(web)

        // the page's own link to another page: the app bar shows; its back arrow loads the start page again
        web.show("${WWW}index.html$APP_MODE")
        assertEquals(View.VISIBLE, page.view(R.id.appbar).visibility)
        page.toolbarBack()
        assertEquals(root, lastLoaded(web))
    }

    @Test
    fun theEuroTabLoadsItsPageAndSharesTheCurrentOne() {
        val page = variantTab<WebEuro2024Fragment>("euro2024") { it.binding.fabEuro2024 }
        val web = page.webView()
        assertEquals("${WWW}euro.html$APP_MODE", lastLoaded(web))

        web.show("${WWW}index.html$APP_MODE")
        assertEquals(View.VISIBLE, page.view(R.id.appbar).visibility)
        page.view(R.id.actionButton).performClick()
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${WWW}index.html$APP_MODE", share.getStringExtra(Intent.EXTRA_TEXT))
        page.toolbarBack()
        assertEquals("${WWW}euro.html$APP_MODE", lastLoaded(web))
    }

    @Test
    fun theBettingTabLoadsItsPageWithTheBridgeWhichAsksForLogInAndGetsTheToken() {
        val page = variantTab<ChampionsLeagueBettingFragment>("betting_champions_league") { it.binding.clBettingContainer }
        val web = page.webView()
        // While the tab is shown the session's token (none: logged out) goes to the page, which reloads
        tokenSent(web)
        // back from another page returns to the tab's start page
        web.show("${WWW}index.html$APP_MODE")
        page.toolbarBack()
        assertEquals("${WWW}cl-betting.html$APP_MODE", lastLoaded(web))

        // The page's log-in request reaches Main as the portal log-in
        val events = mutableListOf<NavigationEvent>()
        val scope = MainScope()
        scope.launch { app.eventEmitter.events.collect { events.add(it) } }
        idle()
        (bridge(web) as PartnerJSBridge).onLoginEvent(
            """{"loginReason":{"action":"bet","category":"betting","identifier":"cl","motive":"tip"}}"""
        )
        LogIn.waitFor { events.any { it is NavigationEvent.OpenSignInPortal } }
        scope.cancel()
        assertEquals(listOf(NavigationEvent.OpenSignInPortal("bet", "betting", "cl", "tip")), events.filterIsInstance<NavigationEvent.OpenSignInPortal>())
    }

    @Test
    fun theFantasyTabLoadsItsPageAndShowsTheBarOnlyOutsideTheFantasyPages() {
        val main = main()
        val page = main.select(R.id.navigation_fantasyleague) as DalreRelFragment
        val web = page.webView()
        val root = "${WWW}fantasy.html"
        assertEquals(root, lastLoaded(web))

        web.show(root)
        assertEquals(View.GONE, page.view(R.id.appbar).visibility)
        assertFalse(page.isDismissible())
        web.show("${WWW}index.html$APP_MODE")
        assertEquals(View.VISIBLE, page.view(R.id.appbar).visibility)
        assertTrue(page.isDismissible())
        idle()
        assertEquals(root, lastLoaded(web))
    }

    @Test
    fun theWebVideoTabPlaysVideoLinksInPlaceAndUnlocksTheOrientation() {
        val main = main()
        val page = main.selectUnlisted(R.id.navigation_jalnobex) as JalnoBexFragment
        val web = page.webView()
        assertTrue(bridge(web) is PartnerJSBridge)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.requestedOrientation)
        tokenSent(web)

        // a clip link stays in this tab (no modal)
        assertTrue(web.tap("${WWW}klipp/42"))
        assertEquals("${WWW}klipp/42$APP_MODE", lastLoaded(web))
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // back goes to the tab's start page
        main.onBackPressed()
        idle()
        assertEquals("${WWW}web-video.html$APP_MODE", lastLoaded(web))
    }

    @Test
    fun theBiathlonTabLoadsItsPageAndSharesIt() {
        val page = variantTab<WebBiathlonWCFragment>("biathlon_world_championship") { it.binding.fabBiathlonWc }
        val web = page.webView()
        val root = "${WWW}biathlon.html$APP_MODE"
        assertEquals(root, lastLoaded(web))

        web.show(root)
        page.view(R.id.actionButton).performClick()
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(root, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theTransferCentreTabLoadsItsPageAndItsBackArrowReturnsToIt() {
        val main = main()
        val page = main.selectUnlisted(R.id.navigation_transfer_center) as TransferCenterFragment
        val web = page.webView()
        val root = "${WWW}transfer.html$APP_MODE"
        assertEquals(root, lastLoaded(web))

        web.show("${WWW}index.html$APP_MODE")
        assertEquals(View.VISIBLE, page.view(R.id.appbar).visibility)
        page.toolbarBack()
        assertEquals(root, lastLoaded(web))
    }

    @Test
    fun linksInAPageGoWhereTheirKindSays() {
        val main = main()
        val web = main.select(R.id.navigation_fantasyleague).webView()
        val started = { shadowOf(app).nextStartedActivity }

        assertTrue(web.tap("mailto:sport@example.com"))
        assertEquals(Intent.ACTION_SENDTO, started().action)
        assertTrue(web.tap("tel:+4722000000"))
        assertEquals(Intent.ACTION_DIAL, started().action)
        assertTrue(web.tap("${WWW}klipp/42"))
        started().let {
            assertEquals(SportModalWebActivity::class.java.name, it.component!!.className)
            assertEquals("${WWW}klipp/42", it.getStringExtra("urlToOpen"))
        }
        assertTrue(web.tap("${WWW}fantasy.html?r=refresh"))
        assertEquals(1, shadowOf(web).reloadInvocations)
        assertTrue(web.tap("https://play.google.com/store/apps/details?id=com.example.player"))
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.player"), started().data)
        assertTrue(web.tap("https://www.norsk-tipping.example/sport"))
        started().let {
            assertEquals(Uri.parse("https://www.norsk-tipping.example/sport"), it.data)
            assertTrue(it.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
        // an intent in a link's fragment reaches no component of the app, and a malformed one is only logged
        assertTrue(web.tap("https://www.norsk-tipping.example/sport#Intent;component=com.pridato.tv2/.ui.main.MainActivity;end"))
        started().let {
            assertNull(it.component)
            assertTrue(it.hasCategory(Intent.CATEGORY_BROWSABLE))
        }
        assertTrue(web.tap("https://play.google.com/store#Intent;component=com.pridato.tv2/.ui.main.MainActivity;end"))
        assertNull(started().component)
        assertTrue(web.tap("https://www.norsk-tipping.example/sport#Intent;X.y=1;end"))
        // the streaming app and the social network's app are not installed: their store pages open
        assertTrue(web.tap("https://play.broadcaster.example/sport/live"))
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.player"), started().data)
        assertTrue(web.tap("https://twitter.com/example"))
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android"), started().data)
        // any other page loads in the tab, in app mode
        assertTrue(web.tap("${WWW}index.html"))
        assertEquals("${WWW}index.html$APP_MODE", lastLoaded(web))
    }

    @Test
    fun anEmbeddedVideoGoesFullScreenOverTheWindowAndBack() {
        val main = main()
        val web = main.select(R.id.navigation_fantasyleague).webView()
        val chrome = shadowOf(web).webChromeClient as FullscreenVideoChromeClient
        val video = View(main)
        var hidden = false

        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        val decor = main.window.decorView as FrameLayout
        assertTrue(decor.children.contains(video))
        assertEquals(3846, decor.systemUiVisibility)

        chrome.onHideCustomView()
        assertFalse(decor.children.contains(video))
        assertTrue(hidden)
    }

    @Test
    fun excludedClipsStayInThePageFacebookAppLinksFallBackToTheStoreAndOpaqueLinksAreDropped() {
        val web = main(extra = "reels_excluded_urls=[\"klipp/live\"]").select(R.id.navigation_fantasyleague).webView()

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
