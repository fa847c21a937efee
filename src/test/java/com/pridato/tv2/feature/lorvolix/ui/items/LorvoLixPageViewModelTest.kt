/*
 * Builds a reel page view model from the app component's parts, the same way the view-model
 * factory does, and loads a reel for a viewer who is not signed in. The server, Firebase and
 * remote config are set up before the component is used. The test pumps the main looper until
 * loading ends or 5 s pass. It then checks that nothing escaped a coroutine, that the playback
 * info points at the reel's clip and that the reel is not marked as a favourite.
 */
package com.pridato.tv2.feature.lorvolix.ui.items

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.assetsearch.SourceHolder
import app.authui.NavigationEventType
import app.bootstrap2.AppComponent
import app.lorvolix.LorvoLixEntity
import app.zenravel.LorvoLixPageViewState
import appcontext.AppContextModule
import com.google.firebase.FirebaseApp
import favourites.data.FavouriteReelsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

// A reel page, built from the app component as the view-model factory builds it, for a signed-out viewer.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LorvoLixPageViewModelTest {

    @Test
    fun aSignedOutViewerLoadsAReelWithoutAFavouriteFlag() {
        // An exception escaping a view-model coroutine would end the app; here it is recorded.
        var uncaught: Throwable? = null
        val previousHandler = Thread.currentThread().uncaughtExceptionHandler
        // The handler is swapped before any work starts, so an exception thrown while loading is
        // recorded instead of lost.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught = e }
        StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(context)
        val component = AppComponent(AppContextModule(context))
        component.firebaseRemoteConfigProvider.get().fetch()
        component.firebaseRemoteConfigProvider.get().activate()
        val viewModel = LorvoLixPageViewModel(
            component.playServiceRepositoryImplLazy.get() as SourceHolder,
            component.createRemoteConfigRepository(),
            component.watchHistoryLazy.get() as FavouriteReelsRepository,
            component.getAuthSession(),
            component.pollsSessionLazy.get() as NavigationEventType,
            component.trackingControllerLazy.get(),
        )

        // Loading starts here; the state reports isLoading until the playback result arrives.
        viewModel.setAction(LorvoLixAction.LoadReel(LorvoLixEntity("reel-2", "Reel 2", subtitle = null, occurrenceTime = null, previewImageUrl = null)))
        val end = System.currentTimeMillis() + 5000
        // Stops either when loading ends or at the 5 s limit; in the second case the isLoading
        // assertion below fails.
        while ((viewModel.currentState as LorvoLixPageViewState).isLoading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A final idle runs any state updates still posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // The handler is restored before the assertions, so a failing assertion does not leave the
        // recording handler in place.
        Thread.currentThread().uncaughtExceptionHandler = previousHandler
        assertNull(uncaught)
        val state = viewModel.currentState as LorvoLixPageViewState
        assertFalse(state.isLoading)
        // Comparing with true makes a null playback info or uri fail the test as well.
        assertEquals(true, state.playbackInfo?.manifest?.uri?.endsWith("reel-2.mp4"))
        assertFalse(state.isFavourite)
    }
}
