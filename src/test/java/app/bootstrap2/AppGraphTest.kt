package app.bootstrap2

import androidx.test.core.app.ApplicationProvider
import com.pridato.tv2.MelmevoApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The process start builds the app's graph from the manifest's Application, and every view model
 * the factory maps comes out of it as the class its key names (a provider built with the wrong
 * index or cast fails here rather than on the screen).
 */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    @Test
    fun processStartInjectsTheApplicationAndMakesTheDeviceTokenOnce() {
        val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()
        val component = app.generatedComponent()
        assertTrue(component is AppComponent)
        assertTrue(app.preferenceStorage.deviceToken.isNotEmpty())
        assertEquals(app.trackingController, app.tv2Snowplow)
    }

    @Test
    fun everyMappedViewModelIsBuiltAsItsKeyNames() {
        val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()
        val component = app.generatedComponent() as AppComponent
        val factory = ViewModelFactory(component, SingletonComponent(component))
        val map = factory.viewModelMap()
        assertEquals(28, map.size)
        map.forEach { (name, provider) ->
            assertEquals(name, provider.get()!!.javaClass.name)
        }
    }
}
