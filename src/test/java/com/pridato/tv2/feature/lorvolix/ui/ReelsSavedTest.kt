/*
 * Drives MainActivity under Robolectric with native graphics, with StandInServer started once for
 * the class. Tests find the reels page through the nested primary navigation fragments. They read
 * and click the screen through the Compose semantics trees of every ViewRootForTest under a view,
 * and frames() moves the looper clock and draws the view until a condition holds. The saved-reel
 * tests first save a reel through the reel page's view model and then open the saved grid. The
 * other two tests watch the reels view model's actions for the review request and the remote
 * settings for the promo dialog.
 */
package com.pridato.tv2.feature.lorvolix.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.auth.LogIn
import app.auth.LogIn.waitFor
import app.lorvolix.LorvoLixEntity
import app.ui.dialog.SportMessageDialog
import app.zenravel.LorvoLixPageViewState
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel
import com.pridato.tv2.feature.lorvolix.ui.videopager.VideoPagerActivity
import com.pridato.tv2.ui.main.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixAction as PageAction

/** Saved reels, the video pager, the in-app review and the promo dialog of the reels screen. */
@OptIn(ExperimentalFoundationApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReelsSavedTest {

    /**
     * The selected tab's page is the nav host's own primary navigation fragment; it is null until
     * both levels exist.
     */
    private fun MainActivity.page() =
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    /**
     * Setting the bottom bar's selected item is what navigates; waitFor then polls until the page
     * is the reels fragment.
     */
    private fun openReels(main: MainActivity): LorvoLixFragment {
        main.binding.navView.selectedItemId = R.id.navigation_video
        waitFor { main.page() is LorvoLixFragment }
        return main.page() as LorvoLixFragment
    }

    /**
     * Walks each Compose root recursively over unmerged nodes, so texts nested inside a clickable
     * show up as their own nodes; a view with no Compose root gives an empty list.
     */
    private fun nodes(view: View): List<SemanticsNode> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return view.allViews.filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }.toList()
    }

    /**
     * Nodes without a Text property contribute nothing.
     */
    private fun texts(view: View) = nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Runs Compose frames (drawing the view, as pager and grid content lays out only when drawn) until [done].
     * The clock only moves on: a tile's shimmer never lets the looper be idle.
     */
    private fun frames(view: View, done: () -> Boolean) {
        // A wall-clock limit of 15 s; when it runs out, the failure message lists the texts seen,
        // so it shows what was on screen.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out ${texts(view)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Bitmap.createBitmap throws for a zero width or height, so the view must already be
            // laid out.
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            // Real time passes as well, for code that is timed by the wall clock.
            Thread.sleep(20)
        }
    }

    /** Clicks the clickable element around the text [text]. */
    private fun click(view: View, text: String) {
        // first throws if no node carries exactly this text.
        var node: SemanticsNode? = nodes(view).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // A label usually sits in a child of the clickable node, so the loop climbs parents until
        // it finds one with OnClick.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        // When no ancestor is clickable, node is null here and the !! fails.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** A logged-in user saves a reel of the catalogue, as the reel page's save button does. */
    private fun loggedInWithSavedReel(): MainActivity {
        // animations off, as on a test device: the tiles' shimmer would never let the clock settle
        val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val main = LogIn.mainActivity()
        // Saving needs a session, so the user logs in before the page acts.
        LogIn.logIn(main)
        val page = ViewModelProvider(main)[LorvoLixPageViewModel::class.java]
        val reel = LorvoLixEntity(videoId = "reel-3", title = "Free kick over the wall", subtitle = null, occurrenceTime = null, previewImageUrl = null)
        // The page has to hold the reel before the save action refers to it.
        page.setAction(PageAction.LoadReel(reel))
        Thread.sleep(400) // the page's tap debounce
        page.setAction(PageAction.LikeClicked(reel, true))
        // Polls until the page state reports the reel as a favourite, so the save has gone through
        // before the screen opens.
        waitFor { (page.currentState as LorvoLixPageViewState).isFavourite }
        return main
    }

    /** The saved chip shows the grid, whose tile plays the saved reel. */
    private fun openSavedGrid(): Pair<MainActivity, View> {
        val main = loggedInWithSavedReel()
        val view = openReels(main).requireView()
        // The chip must show before it can be clicked.
        frames(view) { "Saved" in texts(view) }
        click(view, "Saved")
        // the grid in place of the pager: only the saved reel's tile
        frames(view) { texts(view).let { "Free kick over the wall" in it && "Late winner at home" !in it } }
        return main to view
    }

    @Test
    fun aLoggedInUserWithSavedReelsSeesThemAsTilesUnderTheSavedChip() {
        val (_, view) = openSavedGrid()
        // Exactly one tile carries the saved reel's title.
        assertEquals(1, texts(view).count { it == "Free kick over the wall" })
    }

    @Test
    fun aSavedReelTileOpensTheVideoPagerOnThatReel() {
        val (main, view) = openSavedGrid()
        click(view, "Free kick over the wall")
        // nextStartedActivity takes the recorded start off the queue, so it can be read only once.
        val intent = shadowOf(main.application).nextStartedActivity
        assertEquals(VideoPagerActivity::class.java.name, intent.component?.className)
        // The only saved reel sits at index 0; the default of -1 makes a missing extra fail.
        assertEquals("SAVED_REELS" to 0, intent.getStringExtra("sourceType") to intent.getIntExtra("selectedIndex", -1))
        // Robolectric records the start without running the activity, so the pager is built here
        // from the captured intent.
        val pager = Robolectric.buildActivity(VideoPagerActivity::class.java, intent).setup().get()
        val root = pager.window.decorView
        frames(root) { "Free kick over the wall" in texts(root) }
    }

    @Test
    fun afterMoreThanFiveReelsThisSessionAndMoreThanTwentyStoredTheScreenAsksForAReview() {
        val main = LogIn.mainActivity()
        val reels = openReels(main)
        val model = reels.viewModel
        // Waits until the categories have loaded before any action is sent.
        waitFor { model.currentState.categories.isNotEmpty() }
        val actions = mutableListOf<LorvoLixAction>()
        val scope = MainScope()
        // The collector starts before any reel opens, so it sees every action sent from then on.
        scope.launch { model.actions.collect { actions.add(it) } }
        fun stored() = runBlocking { model.getReelsViewedCountUseCase.service.getWatchHistoryCount() }
        fun open(i: Int) {
            val reel = LorvoLixEntity(videoId = "seen-$i", title = "Reel $i", subtitle = null, occurrenceTime = null, previewImageUrl = null)
            val before = stored()
            model.setAction(LorvoLixAction.LastVideoIndexChanged(ReelsEvent.Opened(reel)))
            // Each open waits for its reel to be recorded, so the stored count rises with every
            // call.
            waitFor { stored() > before }
        }
        var i = 0
        // Starting from an empty history, reels seen-0 to seen-19 bring the count to 20, and no
        // review may be asked for yet.
        while (stored() < 20) open(i++)
        assertTrue(actions.none { it is LorvoLixAction.Opened })
        // the 21st stored reel: the next check finds more than 20
        open(i++)
        // A further open, so the check runs again with more than 20 stored and more than five
        // opened in this session.
        open(i)
        waitFor { actions.any { it is LorvoLixAction.Opened } }
        // The Opened action carries the activity the review is shown on, which must be the main
        // screen.
        assertSame(main, actions.filterIsInstance<LorvoLixAction.Opened>().first().activity)
        // Cancelling the scope stops the collector so it does not outlive the test.
        scope.cancel()
    }

    @Test
    fun thePromoDialogShowsWhileTheFeedbackSettingsAskForItUntilAButtonIsPressed() {
        val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()
        // the app's settings, with the feedback component on and not as a banner
        val settings = File.createTempFile("remote_config", ".properties").apply {
            // The two lines are appended to the app's own settings; with properties files a later
            // duplicate key replaces an earlier one.
            writeText(app.assets.open("remote_config.properties").reader().readText() +
                "\nreels_should_show_feedback_component=true\nreels_is_feedback_component_banner=false\n")
        }
        // This property points the remote config reader at the temporary file, and
        // refreshRemoteData makes the app read it.
        System.setProperty("firebase.remoteconfig.file", settings.path)
        try {
            app.refreshRemoteData()
            val reels = openReels(LogIn.mainActivity())
            // The dialog is added as a child fragment of the reels page.
            waitFor { reels.childFragmentManager.fragments.any { it is SportMessageDialog } }
            val dialog = reels.childFragmentManager.fragments.filterIsInstance<SportMessageDialog>().first()
            val shown = dialog.requireDialog().window!!.decorView.allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList()
            assertTrue(shown.toString(), shown.containsAll(listOf("Watch more sport", "Give feedback", "OK")))
            dialog.binding!!.negativeButton.performClick()
            // Pressing a button is recorded in the app config, which is what stops the dialog from
            // showing again.
            waitFor { reels.viewModel.appConfig.wasActionOnReelFeedbackComponentPerformed }
        } finally {
            // Clearing the property before refreshing puts the unmodified settings back for later
            // tests, even when an assertion fails.
            System.clearProperty("firebase.remoteconfig.file")
            app.refreshRemoteData()
            settings.delete()
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            // Runs once for the whole class.
            StandInServer.start()
        }
    }
}
