package com.pridato.tv2.feature.lorvolix.ui

import android.graphics.Bitmap
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.bootstrap2.AppComponent
import app.player.PlayerPool
import app.tracking.SnowplowTrackingController
import com.auth0.android.provider.AuthenticationActivity
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.domain.entities.WatchHistoryEntity
import com.snowplowanalytics.snowplow.event.SelfDescribing
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.google.firebase.firestore.FirebaseFirestore
import android.graphics.Canvas
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.media3.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.auth.LogIn
import app.auth.LogIn.waitFor
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

/** The reels on the Video tab, as a user opens them from the app's start. */
@OptIn(ExperimentalFoundationApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReelsTabTest {

    private fun MainActivity.page() =
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    private fun openReels(main: MainActivity = LogIn.mainActivity()): Pair<MainActivity, LorvoLixFragment> {
        main.binding.navView.selectedItemId = R.id.navigation_video
        waitFor { main.page() is LorvoLixFragment }
        screen = main.page() as LorvoLixFragment
        return main to main.page() as LorvoLixFragment
    }

    private var screen: LorvoLixFragment? = null

    private fun nodes(view: View): List<SemanticsNode> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return view.allViews.filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }.toList()
    }

    /** Idles the main looper with its clock moving on, so Compose frames run, until [wanted] shows. */
    private fun frames(view: View, wanted: List<String>) {
        waitFor({ texts(view).toString() }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Compose measures new content when it draws, and nothing draws here: draw it.
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            texts(view).containsAll(wanted)
        }
    }

    private fun SemanticsNode.textsOf() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(view: View) = nodes(view).flatMap { it.textsOf() }

    @Test
    fun theReelsTabShowsTheCategoryChipsAndTheFirstReelOfTheCatalogue() {
        val (_, reels) = openReels()
        val wanted = listOf("Fotball", "Sykling", "Late winner at home")
        frames(reels.requireView(), wanted)
    }

    /** Runs frames (as [frames] does) until [found] gives a value. */
    private fun <T : Any> until(view: View, found: () -> T?): T {
        var value: T? = null
        waitFor({ texts(view).toString() }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            value = found()
            value != null
        }
        return value!!
    }

    private fun click(view: View, node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        frames(view, emptyList())
    }

    /** The clickable node labelled [description] on the current page (the pager lays out its neighbours off screen). */
    private fun button(view: View, description: String) = nodes(view).first {
        it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
            it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.top in 0f..view.height.toFloat()
    }

    /** The Compose dialog now showing, as its own window. */
    private fun dialogView() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    @Test
    fun theCurrentReelPlaysItsStreamAndATapPausesAndResumesIt() {
        val (_, reels) = openReels()
        // Frames come only as the test moves the clock on, so the reel does not play to its end
        // (and the pager on) while the looper idles.
        ShadowChoreographer.setPaused(true)
        val view = reels.requireView()
        // The current page shows its video (the pager lays out its neighbours off screen); the player
        // streams the reel's clip from its playback info.
        val player = until(view) {
            view.allViews.filterIsInstance<PlayerView>().filter { IntArray(2).also(it::getLocationInWindow)[1] in 0 until view.height }
                .mapNotNull { it.player }.singleOrNull()
        }
        assertEquals("http://localhost:8089/www/reels/reel-1.mp4", player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
        // A tap on the video (the page-sized clickable without a label) pauses it, another resumes it.
        val video = nodes(view).filter { it.config.contains(SemanticsActions.OnClick) && it.config.getOrNull(SemanticsProperties.ContentDescription) == null && it.config.getOrNull(SemanticsProperties.Text) == null }
            .maxBy { it.boundsInRoot.width * it.boundsInRoot.height }
        click(view, video)
        assertFalse(player.playWhenReady)
        click(view, video)
        assertTrue(player.playWhenReady)
        // The reel starts muted; the sound button turns the sound on.
        assertEquals(0f, player.volume)
        click(view, button(view, "Turn sound on"))
        assertEquals(1f, player.volume)
    }

    @Test
    fun aReelThatIsNotAvailableInTheRegionShowsTheGeoBlockMessage() {
        val (_, reels) = openReels()
        val view = reels.requireView()
        ShadowChoreographer.setPaused(true)
        frames(view, listOf("Late winner at home"))
        // The cycling chip shows its own reels: the sprint, whose playback the back end refuses with 403.
        fun SemanticsNode.holds(text: String): Boolean = text in textsOf() || children.any { it.holds(text) }
        click(view, nodes(view).filter { it.config.contains(SemanticsActions.OnClick) && it.holds("Sykling") }
            .minBy { it.boundsInRoot.width * it.boundsInRoot.height })
        frames(view, listOf("Last-lap sprint", "This video is not available in your region."))
        assertFalse(texts(view).contains("Late winner at home"))
    }

    @Test
    fun aLoggedOutUserIsAskedToLogInToSaveAndSharesTheReelsLink() {
        val (main, reels) = openReels()
        val view = reels.requireView()
        ShadowChoreographer.setPaused(true)
        frames(view, listOf("Late winner at home"))
        // Share: the system share sheet with the reel's link, tracked once.
        // A share within 1.5 s of the reel page's creation is ignored (by the wall clock).
        Thread.sleep(1600)
        click(view, button(view, "Share reel"))
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("https://www.broadcaster.example/klipp/asset/reel-1", shared)
        val actions = ((main.application as MelmevoApplication).trackingController as SnowplowTrackingController)
            .session.tracker.trackedEvents.mapNotNull { (it.event as? SelfDescribing)?.payload?.get("actionName") }
        assertEquals(1, actions.count { it == "share video on reels was clicked" })
        // Save without a session: the log-in prompt, whose button opens the log-in portal.
        click(view, button(view, "Save reel"))
        val dialog = until(view) { dialogView() }
        frames(dialog, listOf("Log in to save reels"))
        click(dialog, nodes(dialog).first { it.config.contains(SemanticsActions.OnClick) && it.children.any { c -> "Log in" in c.textsOf() } })
        waitFor { shadowOf(main.application).nextStartedActivity?.component?.className == AuthenticationActivity::class.java.name }
    }

    @Test
    fun aLoggedInUserSavesTheCurrentReelToTheirFavourites() {
        val main = LogIn.mainActivity()
        LogIn.logIn(main)
        val (_, reels) = openReels(main)
        val view = reels.requireView()
        ShadowChoreographer.setPaused(true)
        frames(view, listOf("Late winner at home"))
        Thread.sleep(400) // the page view model drops taps within 300 ms of its creation (wall clock)
        click(view, button(view, "Save reel"))
        until(view) { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Reel saved" } }
        // Saved in the user's favourites, which the saved grid lists.
        val session = ((main.application as MelmevoApplication).generatedComponent() as AppComponent).authSession.getSessionId()
        val store = FirebaseFirestore.getInstance().collection("prod/user/favourite/$session/reels")
        assertTrue(store.get().result.documents.any { it.id == "reel-1" })
    }

    @Test
    fun theReelsFeedLeavesOutReelsWatchedEarlierAndRecordsTheOnesWatchedNow() {
        val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()
        val history = (app.generatedComponent() as AppComponent).watchHistoryRepositoryLazy.get()
        runBlocking { history.saveWatchHistory(WatchHistoryEntity("reel-1", "Late winner at home", "goal", LocalDateTime.now().minusHours(1))) }
        val (_, reels) = openReels()
        val view = reels.requireView()
        ShadowChoreographer.setPaused(true)
        // The feed starts at the second reel, which is recorded as watched once it opens.
        until(view) { runBlocking { history.getWatchHistoryCount() }.takeIf { it == 2 } }
        val current = PlayerPool.wrappers.single { it.playWhenReady }
        assertEquals("http://localhost:8089/www/reels/reel-2.mp4", current.currentMediaItem?.localConfiguration?.uri.toString())
    }

    @After
    fun resumeFrames() {
        ShadowChoreographer.setPaused(false)
        // The screen is never closed, and its playing reel keeps asking for frames: a frame still
        // pending when the test ends would leave the main thread's Choreographer, which Compose
        // keeps for the next test, waiting for it for good. End the screen's composition first.
        (screen?.view as? ComposeView)?.disposeComposition()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The player pool is process-wide; its players belong to this test's app, whose screen
        // is never closed: stop them.
        (PlayerPool.wrappers + PlayerPool.available).forEach { it.player.release() }
        PlayerPool.wrappers.clear()
        PlayerPool.available.clear()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            StandInServer.start()
        }
    }
}
