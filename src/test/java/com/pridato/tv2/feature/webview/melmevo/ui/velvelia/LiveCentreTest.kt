/*
 * Drives the app's live-centre tab under Robolectric. Each test starts MainActivity or the modal
 * web activity, switches to the live tab and finds the WebView in the fragment's view. It then
 * plays the page's part by hand, calling the shadow WebViewClient callbacks and the JavaScript
 * bridges registered on that WebView. Compose UI is read and clicked through its merged semantics
 * tree, matched on text or content description. Main-looper work runs only through idle() or
 * waitFor, and RemoteSettings changes are undone after every test.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.velvelia

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import app.RemoteSettings
import app.tap
import app.tracking.SnowplowTrackingController
import com.snowplowanalytics.snowplow.event.SelfDescribing
import app.auth.LogIn
import app.host.NavigationEvent
import app.melmevo.bridge.PartnerJSBridge
import com.auth0.android.provider.AuthenticationActivity
import app.melmevo.bridge.SportJSBridge
import app.ui3.findNavHostChildFragment
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.modal.SportModalWebActivity
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import standin.server.StandInServer

/**
 * The live centre as the app opens it: its tab with the sport chips, a match from a push, the
 * page's match and team calls, the push bell, the live-score bubble, the root header's fantasy
 * button, back and re-select, betting links, the page's token and ids, and the modal web screen for
 * a video link.
 */
@RunWith(RobolectricTestRunner::class)
class LiveCentreTest {
    /**
     * The tests join these two parts to form page addresses. For example, LIVE + "fotball/kamper"
     * + APP_MODE is the football page that the live tab loads by default, as the first test
     * asserts.
     */
    companion object {
        private const val LIVE = "http://localhost:8089/www/livesport/"
        private const val APP_MODE = "?mode=app&app=melmevo"

        /**
         * Runs once for the class, before any test starts an activity that reads from port 8089.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /**
     * Used to build intents and, through shadowOf(app), to read the activities and services the
     * app starts.
     */
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    /**
     * Clears flags added with RemoteSettings.add; otherwise the Fantasy flag would stay set for
     * later tests.
     */
    @After
    fun settings() = RemoteSettings.reset()

    /**
     * Runs the tasks already due on the paused main looper without advancing its clock, so delayed
     * tasks still need waitFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() creates, starts and resumes the activity, and idle() then lets its first fragment
     * attach before the caller looks at it.
     */
    private fun start(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return main
    }

    /**
     * Selects the tab only when it is not already selected. Setting the same id again counts as a
     * re-select, which scrolls the page or goes back in its history, as the back test shows.
     */
    private fun MainActivity.liveCentre(): VelveLiaFragment {
        if (binding.navView.selectedItemId != R.id.navigation_live) binding.navView.selectedItemId = R.id.navigation_live
        idle()
        // The cast throws if the nav host's current child is not the live fragment.
        return findNavHostChildFragment(supportFragmentManager) as VelveLiaFragment
    }

    /**
     * Depth-first search that returns the first WebView in tree order, or null when there is none.
     */
    private fun View.find(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> children.firstNotNullOfOrNull { it.find() }
        else -> null
    }

    /** The WebView shows [url] (loaded by the page itself when [load]), as it reports it to its client. */
    private fun WebView.show(url: String, load: Boolean = false) {
        // Only with load does the WebView itself load the URL and change lastLoadedUrl; otherwise
        // the page is treated as having navigated on its own.
        if (load) loadUrl(url)
        // The callbacks follow the order of a real load: started, then the history update (for a
        // load only), then finished.
        shadowOf(this).webViewClient.onPageStarted(this, url, null)
        if (load) shadowOf(this).webViewClient.doUpdateVisitedHistory(this, url, false)
        shadowOf(this).webViewClient.onPageFinished(this, url)
        // Lets the app's reactions to onPageFinished run before the caller checks anything.
        idle()
    }

    /** Waits (the app's delays included) until [condition] holds. */
    private fun waitFor(what: () -> String = { "" }, condition: () -> Boolean) {
        // The limit is 15 seconds of wall-clock time. Each turn advances the looper clock by 100
        // ms so delayed posts fire, and sleeps 20 ms so work on other threads can progress.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            // what() is evaluated only on timeout, for example to report the last loaded URL.
            check(System.currentTimeMillis() < deadline) { "timed out ${what()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Uses the first Compose root under this view, so it throws if there is none. Merging makes a
     * label and its clickable parent one node.
     */
    private fun View.nodes(): List<SemanticsNode> =
        allViews.filterIsInstance<ViewRootForTest>().first().semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /**
     * A missing property counts as empty. Text must equal the label exactly, while the content
     * descriptions only need to contain it.
     */
    private fun SemanticsNode.says(label: String) =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label)

    /**
     * Invokes the OnClick action of the first clickable node that carries the label, then drains
     * the looper. It throws NoSuchElementException if no such node exists.
     */
    private fun View.click(label: String) {
        nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.says(label) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun View.shows(label: String) = nodes().any { it.says(label) }

    /** The match page of m1, as the page reports it. */
    private fun VelveLiaFragment.openMatch(): WebView {
        // Reports the sport page first, then allows going back, so the match page sits one step
        // deep in the history.
        val web = requireView().find()!!
        web.show("${LIVE}fotball/kamper$APP_MODE")
        shadowOf(web).setCanGoBack(true)
        // Loaded with load = true, so lastLoadedUrl and the visited history both point at m1.
        web.show("https://www.broadcaster.example/livesport/fotball/kamper/m1$APP_MODE", load = true)
        (shadowOf(web).getJavascriptInterface("SportJSBridge") as SportJSBridge)
            .onMatchDetails("""{"id":"m1","startTime":"2025-05-01T18:00:00Z","homeTeamName":"Home FC","awayTeamName":"Away FC"}""")
        return web
    }

    @Test
    fun theLiveTabLoadsTheSportPageAndAChipSwitchesSport() {
        val page = start().liveCentre()
        val web = page.requireView().find()!!
        // With no push or chip, the base URL is the football page.
        assertEquals("${LIVE}fotball/kamper$APP_MODE", page.viewModel.uiState.value.baseUrl)
        // Both bridges hang on the same WebView under these names, and later tests fetch them by
        // the same names.
        assertTrue(shadowOf(web).getJavascriptInterface("SportJSBridge") is SportJSBridge)
        assertTrue(shadowOf(web).getJavascriptInterface("TV2JSBridge") is PartnerJSBridge)
        web.show("${LIVE}fotball/kamper$APP_MODE")

        // The chip is found by its text. The switch shows in lastLoadedUrl as the handball page
        // with the same APP_MODE suffix.
        page.requireView().click("Handball")
        assertEquals("${LIVE}haandball/kamper$APP_MODE", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aMatchPushOpensTheMatchPageOfItsSport() {
        // The eventId extra is read as a push payload when the activity starts.
        val main = start(Intent(app, MainActivity::class.java).putExtra("eventId", "h1"))
        val web = main.liveCentre().requireView().find()!!
        web.show("${LIVE}fotball/kamper$APP_MODE")

        val match = "https://www.broadcaster.example/livesport/haandball/kamper/h1"
        // Polled because the load can come after delays. The expected handball URL carries no
        // APP_MODE suffix, unlike the football page reported first.
        waitFor({ "${shadowOf(web).lastLoadedUrl}" }) { shadowOf(web).lastLoadedUrl == match }
    }

    @Test
    fun thePagesMatchAndTeamCallsShowTheirHeaders() {
        val page = start().liveCentre()
        val web = page.requireView().find()!!
        web.show("${LIVE}fotball/kamper$APP_MODE")
        shadowOf(web).setCanGoBack(true)
        web.show("https://www.broadcaster.example/livesport/fotball/kamper/m1$APP_MODE", load = true)
        val bridge = shadowOf(web).getJavascriptInterface("SportJSBridge") as SportJSBridge

        bridge.onMatchDetails("""{"id":"m1","startTime":"2025-05-01T18:00:00Z","homeTeamName":"Home FC","awayTeamName":"Away FC"}""")
        // The header joins the two team names with an en dash and may appear only after later
        // looper turns.
        waitFor { page.requireView().shows("Home FC – Away FC") }
        assertTrue(page.requireView().shows("push indicator"))

        // A team call replaces the match header with the team's name, while the push indicator
        // stays visible.
        bridge.onTeamDetails("""{"id":"t1","name":"Home FC"}""")
        waitFor { page.requireView().shows("Home FC") }
        assertTrue(page.requireView().shows("push indicator"))
    }

    @Test
    fun thePushBellSubscribesAndUnsubscribesTheMatch() {
        val page = start().liveCentre()
        val web = page.requireView().find()!!
        web.show("${LIVE}fotball/kamper$APP_MODE")
        shadowOf(web).setCanGoBack(true)
        web.show("https://www.broadcaster.example/livesport/fotball/kamper/m1$APP_MODE", load = true)
        (shadowOf(web).getJavascriptInterface("SportJSBridge") as SportJSBridge)
            .onMatchDetails("""{"id":"m1","startTime":"2025-05-01T18:00:00Z","homeTeamName":"Home FC","awayTeamName":"Away FC"}""")
        waitFor { page.requireView().shows("push indicator") }

        page.requireView().click("push indicator")
        // Each click flips pushEnabled; the new value may only arrive after later looper turns.
        waitFor { page.pushEnabled.value }
        page.requireView().click("push indicator")
        waitFor { !page.pushEnabled.value }
    }

    @Test
    fun theBubbleIconAsksForTheOverlayPermissionThenStartsTheBubble() {
        // m1 is live today, so its page offers the bubble
        val server = StandInServer.start()
        // Kept so that the original record can be put back once the bubble button has appeared.
        val m1 = server.collection("match-results").getValue("m1")
        // A copy whose startTime is now makes m1 live today, which the page needs before it offers
        // the bubble.
        server.putRecord("match-results", "m1", m1.deepCopy().asJsonObject.apply { addProperty("startTime", Instant.now().toString()) })
        val page = start().liveCentre()
        page.openMatch()
        waitFor { page.requireView().shows("Floating bubble button") }
        server.putRecord("match-results", "m1", m1)

        // Without the overlay permission, the click opens a dialog instead of starting the
        // service.
        ShadowSettings.setCanDrawOverlays(false)
        page.requireView().click("Floating bubble button")
        val dialog = ShadowDialog.getLatestDialog()
        // it says what it asks for: the permission to display over other apps
        assertTrue(dialog.window!!.decorView.nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { "display over other apps" in it.text } })
        dialog.window!!.decorView.click("Go to settings")
        // "Go to settings" starts the system overlay-permission screen and closes the dialog.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
        assertFalse(dialog.isShowing)
        // Its other button closes it, and the dismissal is tracked
        page.requireView().click("Floating bubble button")
        val again = ShadowDialog.getLatestDialog()
        again.window!!.decorView.click("Try again")
        assertFalse(again.isShowing)
        // The last tracked event must be self-describing, and its actionName names the dismissal.
        val dismissed = (page.tracker as SnowplowTrackingController).session.tracker.trackedEvents.last().event as SelfDescribing
        assertEquals("livescore floating bubble dismissed permission popup", dismissed.payload["actionName"])

        ShadowSettings.setCanDrawOverlays(true)
        page.requireView().click("Floating bubble button")
        // With the permission granted, the click starts a service whose matchId extra is the open
        // match's id.
        assertEquals("m1", shadowOf(app).nextStartedService.getStringExtra("matchId"))
    }

    @Test
    fun theRootHeaderShowsTheFantasyButtonOnlyWithItsRemoteFlag() {
        // Each start() builds a new activity, so the second start reads the flag again.
        assertFalse(start().liveCentre().requireView().shows("Fantasy"))
        RemoteSettings.add("fantasy_cta_velvelia_enabled=true")
        assertTrue(start().liveCentre().requireView().shows("Fantasy"))
    }

    @Test
    fun backAndReselectGoThroughTheWebHistory() {
        val main = start()
        val page = main.liveCentre()
        val web = page.openMatch()
        // With canGoBack true, back goes back in the WebView once instead of leaving the tab.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(1, shadowOf(web).goBackInvocations)

        // re-selecting the tab: to the top first, then back in the history
        val reselect = { main.binding.navView.selectedItemId = R.id.navigation_live; idle() }
        // At scroll 300 the first re-select only scrolls to 0, leaving the count at 1; the second
        // re-select, already at the top, goes back and makes it 2.
        web.scrollY = 300
        reselect()
        assertEquals(0, web.scrollY)
        assertEquals(1, shadowOf(web).goBackInvocations)
        reselect()
        assertEquals(2, shadowOf(web).goBackInvocations)

        // at the root, a page of another day goes back to the sport page
        shadowOf(web).setCanGoBack(false)
        // With no history and a date parameter, a re-select loads the plain sport page without the
        // date.
        web.show("${LIVE}fotball/kamper$APP_MODE&date=2020-01-01", load = true)
        reselect()
        assertEquals("${LIVE}fotball/kamper$APP_MODE", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aBettingLinkIsNotLoadedAndGoesBackWhenTheBettingTabIsConfigured() {
        RemoteSettings.add("bottom_main_tab_variant=betting_champions_league")
        val web = start().liveCentre().requireView().find()!!
        val events = mutableListOf<NavigationEvent>()
        // The collector is launched and idled before the tap so no event is missed, and cancelled
        // afterwards to end the collection.
        val scope = MainScope()
        scope.launch { app.eventEmitter.events.collect { events.add(it) } }
        idle()
        // The test expects tap to return true for this link, and the app then to emit Back.
        assertTrue(web.tap("https://www.broadcaster.example/tippelappen/kupong"))
        waitFor { NavigationEvent.Back in events }
        scope.cancel()
    }

    @Test
    fun aLogInSendsThePageTheTokenWhichItCanAlsoAskForWithTheIds() {
        val main = LogIn.mainActivity()
        val page = main.liveCentre()
        val web = page.requireView().find()!!
        // Before log-in, the app pushes setToken with no token at all.
        waitFor { shadowOf(web).lastEvaluatedJavascript == "window.TV2.setToken('');" }
        LogIn.logIn(main)
        val bridge = shadowOf(web).getJavascriptInterface("TV2JSBridge") as PartnerJSBridge
        val token = bridge.getToken()
        assertTrue(token.isNotEmpty())
        // After log-in, the bridge's token is pushed to the page with setToken, and a reload is
        // requested through a javascript: URL.
        waitFor { shadowOf(web).lastEvaluatedJavascript == "window.TV2.setToken('$token');" }
        assertEquals("javascript:window.location.reload( true )", shadowOf(web).lastLoadedUrl)
        assertEquals("YOUR_APP_ID", bridge.getAppId())
        // Falls back through orEmpty when the tracker has no session id.
        assertEquals(page.tracker.sessionId.orEmpty(), bridge.getTrackingId())
    }

    /** The modal web screen as a link or a push opens it, on [url]. */
    private fun modal(url: String): SportModalWebActivity {
        // setup() runs the modal through resume with the page's address in the urlToOpen extra.
        val modal = Robolectric.buildActivity(
            SportModalWebActivity::class.java,
            Intent(app, SportModalWebActivity::class.java).putExtra("urlToOpen", url),
        ).setup().get()
        idle()
        return modal
    }

    @Test
    fun backInTheModalGoesBackInItsPageAndClosesItAtTheStart() {
        val page = "http://localhost:8089/www/web-video.html"
        val modal = modal(page)
        val web = modal.window.decorView.find()!!
        shadowOf(web).setCanGoBack(true)
        web.show("$page#next", load = true)
        // With history, back calls goBack once and keeps the modal open.
        modal.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(modal.isFinishing)

        shadowOf(web).setCanGoBack(false)
        web.show(page, load = true)
        modal.onBackPressedDispatcher.onBackPressed()
        idle()
        // Without history, back does not call goBack again, so the count stays at 1, and the modal
        // finishes instead.
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertTrue(modal.isFinishing)
    }

    @Test
    fun theModalShowsAVideoLinkAndItsPageCanAskForLogIn() {
        LogIn.mainActivity()
        val video = "http://localhost:8089/www/web-video.html"
        val modal = modal(video)
        val web = modal.window.decorView.find()!!
        // The modal loads the given URL as is, without the APP_MODE suffix.
        assertEquals(video, shadowOf(web).lastLoadedUrl)

        (shadowOf(web).getJavascriptInterface("TV2JSBridge") as PartnerJSBridge).onLoginEvent(
            """{"loginReason":{"action":"watch","category":"video","identifier":"42","motive":"clip"}}"""
        )
        // the portal log-in opens the sign-in page in the browser
        waitFor { shadowOf(app).nextStartedActivity?.component?.className == AuthenticationActivity::class.java.name }
    }
}
