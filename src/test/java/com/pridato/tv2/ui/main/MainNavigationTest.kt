package com.pridato.tv2.ui.main

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.ui3.findNavHostChildFragment
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import com.pridato.tv2.ui.modal.SportModalWebActivity
import com.pridato.tv2.ui.moremenu.MoreMenuFragment
import com.pridato.tv2.ui.news.NewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.host.NavigationEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment
import androidx.compose.foundation.ExperimentalFoundationApi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import standin.server.StandInServer

/**
 * The main screen's shell as the app runs it: the bottom tabs and back, the intents a push or a
 * link opens it with and the no-internet strip.
 */
@RunWith(RobolectricTestRunner::class)
class MainNavigationTest {
    /**
     * The application under test. It builds the intents, gives the system services and holds the
     * event emitter that one test collects from.
     */
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    /** Main as a notification opens it (NotificationHelper.launchIntent: VIEW on MainActivity). */
    private fun start(intent: Intent = main()): ActivityController<MainActivity> {
        // The server is started before the activity is built, so any request made during setup
        // reaches it.
        StandInServer.start()
        // setup() takes the activity through create, start, resume and visible, and the given
        // intent is what the activity reads as its intent.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Robolectric's paused main looper runs no posted work on its own, so fragment commits
        // queued during setup finish only here.
        idle()
        return controller
    }

    /**
     * An ACTION_VIEW intent with no data and no extras; the tests add an extra or a URI to it.
     */
    private fun main() = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each tab's host is found by its index tag; for example, index 1 looks up
     * "bottomNavigation#1". The cast fails if no fragment has that tag.
     */
    private fun MainActivity.host(index: Int) =
        supportFragmentManager.findFragmentByTag("bottomNavigation#$index") as NavHostFragment

    /**
     * The fragment shown inside the active tab's host; the tests check its type to tell which page
     * is on screen.
     */
    private fun MainActivity.page() = findNavHostChildFragment(supportFragmentManager)

    private fun MainActivity.select(itemId: Int) {
        // Setting selectedItemId runs the same selection listener as a user's tap, so the
        // activity's own tab switching happens.
        binding.navView.selectedItemId = itemId
        idle()
    }

    /**
     * Walks news, live, video, more and then back. A switch detaches the previous host instead of
     * removing it, and back from a later tab lands on news.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Test
    fun tabsSwitchTheirNavHostsAndBackReturnsToTheFirstTab() {
        val main = start().get()
        // On a plain launch the news tab is selected first.
        assertEquals(R.id.navigation_news, main.binding.navView.selectedItemId)
        assertTrue(main.page() is NewsFragment)

        main.select(R.id.navigation_live)
        assertTrue(main.page() is VelveLiaFragment)
        // host(0) is the news host and host(1) the live host, and only the selected host stays
        // attached.
        assertTrue(main.host(0).isDetached)
        assertFalse(main.host(1).isDetached)
        assertEquals(MainViewModel.Tab.LIVE, main.viewModel.currentTabOpenDelegate.value)

        main.select(R.id.navigation_video)
        assertTrue(main.page() is LorvoLixFragment)

        main.select(R.id.navigation_more)
        assertTrue(main.page() is MoreMenuFragment)
        // Two switches later the live host is detached again.
        assertTrue(main.host(1).isDetached)

        // Back from More goes to News, not to the tab before it (video).
        main.onBackPressed()
        idle()
        assertEquals(R.id.navigation_news, main.binding.navView.selectedItemId)
        assertTrue(main.page() is NewsFragment)
        assertFalse(main.host(0).isDetached)
        // The view model's tab moves from LIVE to WEB with the return to news.
        assertEquals(MainViewModel.Tab.WEB, main.viewModel.currentTabOpenDelegate.value)
    }

    @Test
    fun aMatchPushOpensTheLiveCentreOnTheMatch() {
        // An eventId extra selects the live tab.
        val main = start(main().putExtra("eventId", "m1")).get()

        assertEquals(R.id.navigation_live, main.binding.navView.selectedItemId)
        assertTrue(main.page() is VelveLiaFragment)
        // The handled extra has been stripped from the activity's intent.
        assertFalse(main.intent.hasExtra("eventId"))
    }

    @Test
    fun chatPushesSelectTheMoreTabAndLinksOpenInTheModalOrTheNewsTab() {
        // A chatId extra selects the More tab instead.
        val controller = start(main().putExtra("chatId", "c1"))
        val main = controller.get()
        assertEquals(R.id.navigation_more, main.binding.navView.selectedItemId)

        // a shared reel link (the configured asset prefix) opens the modal web screen, on a new intent too
        val reel = "https://www.broadcaster.example/klipp/asset/42"
        // newIntent delivers the intent to the running activity through onNewIntent; it does not
        // create a second activity.
        controller.newIntent(main().setData(Uri.parse(reel)))
        idle()
        // nextStartedActivity takes the recorded start off the queue, so a later call returns null
        // unless something else has been started.
        val modal = shadowOf(main).nextStartedActivity
        assertEquals(SportModalWebActivity::class.java.name, modal.component!!.className)
        assertEquals(reel, modal.getStringExtra("urlToOpen"))
        // Opening the modal leaves the selected tab as it was.
        assertEquals(R.id.navigation_more, main.binding.navView.selectedItemId)

        // any other link is handed to the news tab's page
        val article = "https://www.broadcaster.example/sport/a/1"
        controller.newIntent(main().setData(Uri.parse(article)))
        // This is asserted before idle(), so the tab must have changed by the time newIntent
        // returns; the page itself is checked only after the looper runs.
        assertEquals(R.id.navigation_news, main.binding.navView.selectedItemId)
        idle()
        assertTrue(main.page() is NewsFragment)
        // The consumed link is cleared from the activity's intent, and no modal was started for
        // it.
        assertNull(main.intent.data)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theNoInternetStripFollowsConnectivityAndRegainRefreshesRemoteData() {
        // Granted before start, so the activity and the network monitor can read the network
        // state.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val controller = start()
        val main = controller.get()
        val strip = main.binding.noInternetInfo
        assertEquals(View.GONE, strip.visibility)
        // to the home screen and back, twice: the screen still follows the network once
        repeat(2) { controller.pause().stop().restart().start().resume() }

        // the app comes to the foreground: the session starts its services, the network monitor among them
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // LifecycleRegistry fires events only when the state moves, so setting CREATED and then
        // STARTED emits ON_CREATE and then ON_START to the process observers.
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.STARTED
        // Going offline shows the strip as soon as the broadcast has been handled.
        connectivity(false)
        assertEquals(View.VISIBLE, strip.visibility)

        // on regain the Application fetches remote config again, whose activation reaches Main as Close
        val events = mutableListOf<NavigationEvent>()
        // The collector runs on the main thread and starts when the looper idles. It is started
        // before the network comes back, so the event sent on regain is not missed.
        val scope = MainScope()
        scope.launch { app.eventEmitter.events.collect { events.add(it) } }
        idle()
        connectivity(true)
        idle()
        // Cancelled before the checks, so the collector does not outlive the test. Exactly one
        // Close means the regain caused a single emission.
        scope.cancel()
        assertEquals(View.GONE, strip.visibility)
        assertEquals(1, events.count { it == NavigationEvent.Close })
    }

    /**
     * Online installs a CONNECTED Wi-Fi NetworkInfo plus INTERNET capabilities, so both the
     * NetworkInfo check and the capabilities check report a connection. Offline clears the active
     * network info. In both cases the broadcast is then sent and the looper idled, so the
     * receivers run before the caller asserts.
     */
    private fun connectivity(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val shadow = shadowOf(cm)
        if (online) {
            shadow.setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED,
                )
            )
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // The capabilities are attached to the network that cm.activeNetwork returns once the
            // info above is installed.
            shadow.setNetworkCapabilities(cm.activeNetwork, caps)
        } else {
            shadow.setActiveNetworkInfo(null)
        }
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
    }
}
