package com.pridato.tv2.ui.main

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.pridato.tv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The main screen is injected through its own injector (not the modal web screen's), its web tab
 * gets its view model from the graph, and the bottom bar shows the menu of the remote variant; its
 * texts read on the tab's colours.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun mainScreenStartsWithItsOwnInjectorAndTheVariantsBottomMenu() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(activity.authHandler)
        assertEquals(R.menu.main_top_menu, activity.viewModel.bottomMenuRes())
        assertEquals(5, activity.binding.navView.menu.size())

        // The News tab's header and the showcase read on the window's tint or their own background
        val tint = activity.window.decorView.backgroundTintList!!.defaultColor
        for (id in listOf(R.id.titleText, R.id.more_menu_showcase_text)) {
            val text = activity.findViewById<TextView>(id)
            val background = generateSequence(text.parent as View) { it.parent as? View }.takeWhile { it !== activity.window.decorView }
                .firstNotNullOfOrNull { (it.background as? ColorDrawable)?.color } ?: tint
            assertTrue(text.text.toString(), text.isShown && ColorUtils.calculateContrast(text.currentTextColor, background) >= 4.5)
        }
    }
}
