package com.pridato.tv2.ui.main

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.profile.state.SessionState
import app.session2.AuthStatus
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The main screen's favourites sync, and its session watcher, More-tab badge and host
 * interfaces, as MainActivity starts them.
 */
@RunWith(RobolectricTestRunner::class)
class MainSessionTest {

    private fun idleUntil(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return condition()
    }

    private fun startMain(): org.robolectric.android.controller.ActivityController<MainActivity> {
        StandInServer.start()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The foreground signal (AppLifecycleObserver) restores the session; the process lifecycle
        // is shared by the tests of this class, so it is sent here.
        ApplicationProvider.getApplicationContext<MelmevoApplication>().session.refreshSession()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    @Test
    fun favouritesFollowTheSessionAndUpdateSignalsWhileMainLives() {
        val main = startMain()
        val activity = main.get()
        val favourites = activity.favouriteController

        // The screen's content layout takes the favourites and push snackbars.
        assertSame(activity.binding.contentFrame.getChildAt(0), favourites.container)
        assertSame(favourites.container, activity.pushEventSubscriptionHandler.rootView)
        // The sync job follows the session watcher.
        assertTrue(idleUntil { favourites.loginState == SessionState.Anonymous })
        // The updates job takes refresh signals while the screen lives, and stops with it.
        assertTrue(favourites.eventChannel.trySend(Unit).isSuccess)
        main.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(favourites.favourites.isEmpty())
        assertFalse(favourites.eventChannel.trySend(Unit).isSuccess)
    }

    @Test
    fun sessionChangeSignsInToFirebaseAndTheMoreBadgeFollowsUnseenPollsAndChats() {
        val activity = startMain().get()
        val authHandler = activity.viewModel.authHandler

        // The session watcher saw the start's anonymous session: the device signs in to Firebase
        // (custom token from the back end) and to polls.
        assertTrue(idleUntil { authHandler.sessionState == SessionState.Anonymous })
        idleUntil { authHandler.notAuthorizedSubject.value == AuthStatus.AUTHORIZED }
        assertEquals(AuthStatus.AUTHORIZED, authHandler.notAuthorizedSubject.value)
        assertNotNull(FirebaseAuth.getInstance().currentUser)

        // Seeded: one active poll this device has not seen and one active chat not yet shown.
        val badge = activity.binding.navView.getBadge(R.id.navigation_more)!!
        assertTrue(idleUntil { badge.isVisible })
        val firestore = FirebaseFirestore.getInstance()
        firestore.collection("prod/polls/device_data").document(activity.sharedPreferences.deviceToken)
            .collection("polls").document("poll-best-goal").set(mapOf("seen" to true))
        firestore.collection("prod/chat/active").document("match-chat").delete()
        assertTrue(idleUntil { !badge.isVisible })
        // A new chat shows the badge again.
        firestore.collection("prod/chat/active").document("cup-chat")
            .set(mapOf("channelId" to "cup-chat", "title" to "Cup chat"))
        assertTrue(idleUntil { badge.isVisible })
    }
}
