/*
 * Builds the app component directly and checks that its log-in graph takes its Auth0 client id and
 * deeplink scheme from the settings. The graph's session, API and session manager must be the very
 * objects the component hands out elsewhere. A second test starts a session with no stored token
 * and waits until the session watcher leaves Offline; without Auth0 tokens the state must end as
 * Anonymous.
 */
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
import org.robolectric.Shadows.shadowOf
import android.os.Looper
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
        // Getting the lazy value builds the graph; the identity checks below show that the
        // component's other accessors return the objects inside it.
        val graph = component.sumoAuthGraphLazy.get()

        assertEquals("melmevo-android", graph.auth0Config.clientId)
        assertEquals("melmevo", graph.auth0Config.deeplinkScheme)
        // assertSame checks identity, so the session and the API exist once and are not built a
        // second time.
        assertSame(graph.sdkSession, component.sessionLazy.get() as SdkSession)
        assertSame(graph.sumoApi, component.getAuthSession())
        val watcher = component.sessionWatcherLazy.get() as SessionStateWatcher
        assertSame(graph.sessionManager, watcher.pinFlow)
        // A watcher that has not been started reports Offline.
        assertEquals(SessionState.Offline, watcher.currentState())
        // Logged out: no user, so no session id for Firebase or the tracker.
        assertNull(AppComponent.createSessionGraph(component).sumoApi.getSessionId())
    }

    @Test
    fun coldStartWithoutStoredTokenEndsAnonymous() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val component = AppComponent(AppContextModule(context))
        val session = component.sessionLazy.get() as SdkSession
        val watcher = component.sessionWatcherLazy.get() as SessionStateWatcher

        // Foreground: the session lifecycles start and the user controller looks for Auth0 tokens.
        session.refreshSession()
        // The move to Anonymous happens in the background, so the loop idles the main looper and
        // sleeps 20 ms between checks, for up to 5 seconds.
        val deadline = System.currentTimeMillis() + 5_000
        while (watcher.currentState() == SessionState.Offline && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // No Auth0 tokens: the local log-out runs and the session is anonymous.
        assertEquals(SessionState.Anonymous, watcher.currentState())
        // Ends the session so its lifecycles do not keep running after the test.
        session.clearSession()
    }
}
