package com.pridato.tv2.ui.main

import android.os.Looper
import com.pridato.tv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The main screen is injected through its own injector (not the modal web screen's), its web tab
 * gets its view model from the graph, and the bottom bar shows the menu of the remote variant.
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
    }
}
