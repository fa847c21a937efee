package app.sumo

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import app.bootstrap2.AppComponent
import app.profile.state.SessionState
import app.session.SessionStateWatcher
import appcontext.AppContextModule
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.SdkSession

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SumoAuthGraphTest {

    @Test
    fun appComponentBuildsOneLogInGraphFromTheSettings() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(context)
        val component = AppComponent(AppContextModule(context))
        val graph = component.sumoAuthGraphLazy.get()

        assertEquals("melmevo-android", graph.auth0Config.clientId)
        assertEquals("melmevo", graph.auth0Config.deeplinkScheme)
        assertSame(graph.sdkSession, component.sessionLazy.get() as SdkSession)
        assertSame(graph.sumoApi, component.getAuthSession())
        val watcher = component.sessionWatcherLazy.get() as SessionStateWatcher
        assertSame(graph.sessionManager, watcher.pinFlow)
        assertEquals(SessionState.Offline, watcher.currentState())
        // Logged out: no user, so no session id for Firebase or the tracker.
        assertNull(AppComponent.createSessionGraph(component).sumoApi.getSessionId())
    }
}
