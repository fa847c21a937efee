package com.pridato.tv2.ui.moremenu

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.auth.LogIn
import app.auth.LogIn.waitFor
import app.tracking.SnowplowTrackingController
import com.auth0.android.provider.AuthenticationActivity
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.settings.SettingsFragment
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.event.SelfDescribing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The More tab as the app opens it from the main screen, its cards from the settings in
 * src/main/assets/remote_config.properties (Polls, Chat, Settings, Results, Shop and the app Play).
 */
@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Started once, before any test of the class runs.
            StandInServer.start()
        }
    }

    /**
     * Trackers are removed after each test, so they do not carry over into the next one.
     */
    @After
    fun tearDown() = Snowplow.removeAllTrackers()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Set by openMore; every test calls openMore before host or more is read.
     */
    private lateinit var main: MainActivity

    /**
     * A getter, not a cached value: each read looks up the current primary navigation fragment,
     * which changes as tabs and destinations change.
     */
    private val host get() = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    /**
     * This cast fails while another destination is on top, which is why back() waits until More is
     * primary again.
     */
    private val more get() = host.childFragmentManager.primaryNavigationFragment as MoreMenuFragment

    private fun openMore() {
        main = LogIn.mainActivity()
        // Selecting the item switches to the More tab, and waitFor then polls until its fragment
        // is primary in the host's child manager.
        main.binding.navView.selectedItemId = R.id.navigation_more
        waitFor { host.childFragmentManager.primaryNavigationFragment is MoreMenuFragment }
    }

    private fun nodes(): List<SemanticsNode> {
        // The ComposeView's first child is the Compose view root, and its semantics owner gives
        // the tree without a test rule.
        val root = ((more.view as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        // Depth-first with the parent before its children, so first() below returns the outermost
        // match.
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return walk(root)
    }

    /**
     * The node's Text values; for example, the Chat card's list holds both "Chat" and its count
     * "1".
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

    /** The clickable node (card, button) whose merged texts hold [text]; null: the one without text (the app icon). */
    private fun clickable(text: String?) = nodes().first {
        // With null, the first clickable node without text is picked. first() throws when nothing
        // matches, so clickable("Log in") on its own asserts that the button exists.
        it.config.getOrNull(SemanticsActions.OnClick) != null && (if (text == null) it.texts().isEmpty() else text in it.texts())
    }

    private fun tap(text: String?) {
        // Calls the node's click lambda directly, with no touch event dispatched.
        clickable(text).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun back() {
        // Pops the tab's own controller, which returns to the More destination.
        host.navController.popBackStack()
        waitFor { host.childFragmentManager.primaryNavigationFragment is MoreMenuFragment }
    }

    /**
     * Each SelfDescribing event becomes an (actionName, actionLabel) pair, and events of any other
     * type are dropped.
     */
    private fun userActions() =
        ((main.application as MelmevoApplication).trackingController as SnowplowTrackingController)
            .session.tracker.trackedEvents.mapNotNull { it.event as? SelfDescribing }
            .map { it.payload["actionName"] to it.payload["actionLabel"] }

    @Test
    fun theTabShowsTheLogInRowTheCardsFromTheSettingsTheirBadgesAndThePromotedApps() {
        openMore()
        // Waits for the chat count first, so the Chat card's count is shown before the texts are
        // read.
        waitFor { more.viewModel.currentState.activeChatsCount == 1 }

        val texts = nodes().flatMap { it.texts() }
        assertTrue(texts.containsAll(listOf("My page", "Polls", "Chat", "Settings", "Results", "Shop", "Our other apps", "Play")))
        // logged out: the log-in button
        clickable("Log in")
        // the first three cards are squares on one row, the rest full-width rows
        val square = listOf("Polls", "Chat", "Settings").map { clickable(it).boundsInRoot }
        // The 1f is the allowed delta: the three cards are square and share a top to within one
        // pixel.
        square.forEach { assertEquals(it.width, it.height, 1f); assertEquals(square[0].top, it.top, 1f) }
        // Full-width rows are more than twice as wide as they are tall.
        listOf("Results", "Shop").map { clickable(it).boundsInRoot }.forEach { assertTrue(it.width > 2 * it.height) }
        // CHAT counts the active chat of the store; the unseen item is marked new
        assertTrue("1" in clickable("Chat").texts())
        // Results has not been seen yet; Shop has no marker.
        assertTrue("New" in clickable("Results").texts())
        assertFalse("New" in clickable("Shop").texts())
    }

    @Test
    fun eachCardOpensWhatItsTypeSaysIsTrackedAndANewItemIsRememberedAsSeen() {
        openMore()
        val nav = host.navController

        // Each tap checks the controller's destination at once, and back() returns to More before
        // the next card is tapped.
        tap("Settings")
        assertEquals(R.id.navigation_settings, nav.currentDestination!!.id)
        waitFor { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        back()
        tap("Chat")
        assertEquals(R.id.chatFragment, nav.currentDestination!!.id)
        back()
        tap("Polls")
        assertEquals(R.id.pollsFragment, nav.currentDestination!!.id)
        back()

        tap("Results")
        assertEquals(R.id.genericWebFragment, nav.currentDestination!!.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("Results", args.getString("title"))
        assertEquals("http://localhost:8089/www/page.html", args.getString("initialUrl"))
        back()
        // seen: the marker is gone now and stays gone on the next start (below)
        assertFalse("New" in clickable("Results").texts())

        // Shop leaves the app: it starts an ACTION_VIEW intent instead of a nav destination.
        tap("Shop")
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://shop.broadcaster.example/", browser.dataString)

        // The labels are the card titles lowercased, in the order tapped; for example, "Results"
        // becomes "results".
        assertEquals(
            listOf("Settings", "Chat", "Polls", "Results", "Shop").map { "more menu item clicked" to it.lowercase() },
            userActions().filter { it.first == "more menu item clicked" },
        )
        // finish followed by openMore builds a new MainActivity, so the absent marker shows that
        // the seen state outlives the activity.
        main.finish()
        openMore()
        assertFalse("New" in clickable("Results").texts())
    }

    @Test
    fun aPromotedAppIsLaunchedWhenInstalledAndOtherwiseItsStorePageOpens() {
        openMore()
        // The null tap hits the text-less app card. With the package not installed, the store URI
        // is started.
        tap(null)
        val store = shadowOf(main).nextStartedActivity
        assertEquals("market://details?id=com.broadcaster.play", store.dataString)

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.broadcaster.play")
        // Installing the package and registering a launcher activity for it lets the package
        // manager resolve a launch intent, so the second tap starts the app itself.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.broadcaster.play" })
        shadowOf(main.packageManager).addResolveInfoForIntent(launcher, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.broadcaster.play"; name = "com.broadcaster.play.Main" }
        })
        tap(null)
        assertEquals("com.broadcaster.play", shadowOf(main).nextStartedActivity.component!!.packageName)
        // Both taps are tracked alike, whichever intent was started.
        assertEquals(listOf("more menu app link clicked" to "play", "more menu app link clicked" to "play"),
            userActions().filter { it.first == "more menu app link clicked" })
    }

    @Test
    fun theLogInButtonStartsTheLogInAndTheInitialsOpenSettings() {
        openMore()
        tap("Log in")
        // Polled until the authentication SDK's activity is the next one started.
        waitFor { shadowOf(main.application).nextStartedActivity?.component?.className == AuthenticationActivity::class.java.name }

        LogIn.logIn(main)
        waitFor { more.viewModel.currentState.loginStateData.isLogged }
        // Once logged in, the row shows the user's initials, and tapping them opens settings.
        tap(more.viewModel.currentState.loginStateData.userInitials)
        assertEquals(R.id.navigation_settings, host.navController.currentDestination!!.id)
    }
}
