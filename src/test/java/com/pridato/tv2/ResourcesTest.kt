/*
 * Checks two things under a plain Application: resources from the app's R class resolve, and
 * StringListPrefDelegate stores a string list in shared preferences.
 */
package com.pridato.tv2

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.StringListPrefDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The app's own Application class joins the build with the DI graph; until then a plain one hosts.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun appNameResolvesFromTheLinkedResources() {
        // This only passes if the app's resources are linked into the test build.
        assertEquals("Melmevo", context.getString(R.string.app_name))
    }

    @Test
    fun stringListPreferenceDropsEmptyItems() {
        val prefs = lazy { context.getSharedPreferences("test", Context.MODE_PRIVATE) }
        // The delegate reads and writes the key "items" in the lazily opened preferences.
        val holder = object { var list: List<String> by StringListPrefDelegate(prefs, "items") }
        holder.list = listOf("a", "", "b")
        // The empty middle item is dropped when stored or read, so three items come back as two.
        assertEquals(listOf("a", "b"), holder.list)
    }
}
