/*
 * Checks the process start of the manifest's MelmevoApplication. An Rx error with no handler is
 * recorded in Crashlytics, the remote message dialog handler is subscribed, and refreshing the
 * remote data sends NavigationEvent.Close. It also checks that the process lifecycle starts the
 * session's service lifecycles when the app comes to the foreground and stops them when it goes to
 * the background.
 */
package com.pridato.tv2

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.host.NavigationEvent
import app.plugin.core.ServiceLifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MelmevoApplicationTest {
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    @Test
    fun processStartLogsRxErrorsToCrashlyticsPreloadsMessagesAndAFetchedConfigClosesToMain() {
        // Calls the global Rx error handler directly; the handler set at process start must pass
        // the error to Crashlytics.
        RxJavaPlugins.onError(IllegalStateException("lost"))
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.any { it.message == "lost" })
        assertNotNull(app.remoteMessageDialogHandler.subscription)

        val events = mutableListOf<NavigationEvent>()
        val scope = MainScope()
        scope.launch { app.eventEmitter.events.collect { events.add(it) } }
        // Lets the collector subscribe before the refresh, so the Close event is not sent before
        // anyone listens.
        shadowOf(Looper.getMainLooper()).idle()
        app.refreshRemoteData()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancels the collector so it does not outlive the test.
        scope.cancel()
        assertTrue(NavigationEvent.Close in events)
    }

    @Test
    fun foregroundStartsAndBackgroundStopsTheSessionsServices() {
        val calls = mutableListOf<String>()
        app.session.libraryRegistryProvider.get().addLifecycles(object : ServiceLifecycle {
            override fun start() { calls += "start" }
            override fun stop() { calls += "stop" }
        })
        // The cast lets the test move the process lifecycle by hand.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.CREATED
        // Moving to CREATED may already have called the lifecycle, so those calls are cleared
        // before the step that is under test.
        calls.clear()
        process.currentState = Lifecycle.State.STARTED
        process.currentState = Lifecycle.State.CREATED
        // One move to STARTED and back gives exactly one start followed by one stop.
        assertEquals(listOf("start", "stop"), calls)
    }
}
