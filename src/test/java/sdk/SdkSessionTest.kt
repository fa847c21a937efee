/*
 * Checks that SdkSession starts the registry's lifecycles on refresh and stops them on clear, and
 * that SessionStateWatcher follows a SessionCoordinator's state once attached.
 */
package sdk

import app.plugin.core.ServiceLifecycle
import app.plugin.core.SimpleApiRegistry
import app.profile.state.SessionState
import app.session.SessionStateWatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import viewing.session.AuthGateway
import viewing.session.ConnectivityMonitor
import viewing.session.SessionCoordinator
import viewing.session.ViewingSessionState

class SdkSessionTest {

    @Test
    fun foregroundStartsAndBackgroundStopsTheSessionLifecycles() {
        val calls = mutableListOf<String>()
        val registry = SimpleApiRegistry().apply {
            addLifecycles(object : ServiceLifecycle {
                override fun start() { calls += "start" }
                override fun stop() { calls += "stop" }
            })
        }
        // The registry is supplied through a dagger.Lazy; refresh then clear must give exactly one
        // start followed by one stop.
        val session = SdkSession().apply { libraryRegistryProvider = dagger.Lazy { registry } }

        session.refreshSession()
        session.clearSession()

        assertEquals(listOf("start", "stop"), calls)
    }

    @Test
    fun watcherFollowsTheSessionManager() {
        val manager = SessionCoordinator(AuthGateway(), ViewingSessionState(), ConnectivityMonitor())
        val watcher = SessionStateWatcher()
        // Nothing is exposed as pinFlow before onAttach.
        assertNull(watcher.pinFlow)

        // After attach the watcher reads Offline, after notifyChanged Anonymous, and after dismiss
        // Loading, each through a different accessor.
        watcher.onAttach(manager)
        assertSame(SessionState.Offline, watcher.currentState())
        manager.notifyChanged()
        assertSame(SessionState.Anonymous, watcher.sessionState.value)
        manager.dismiss()
        assertSame(SessionState.Loading, watcher.observeState().value)
    }
}
