package com.pridato.tv2.feature.lorvolix.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import app.auth.LogIn
import app.auth.LogIn.waitFor
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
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

    private fun openReels(): Pair<MainActivity, LorvoLixFragment> {
        val main = LogIn.mainActivity()
        main.binding.navView.selectedItemId = R.id.navigation_video
        waitFor { main.page() is LorvoLixFragment }
        return main to main.page() as LorvoLixFragment
    }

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

    private fun texts(view: View) = nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun theReelsTabShowsTheCategoryChipsAndTheFirstReelOfTheCatalogue() {
        val (_, reels) = openReels()
        val wanted = listOf("Fotball", "Sykling", "Late winner at home")
        frames(reels.requireView(), wanted)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            StandInServer.start()
        }
    }
}
