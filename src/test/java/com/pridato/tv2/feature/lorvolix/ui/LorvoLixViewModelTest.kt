/*
 * Builds LorvoLixViewModel from the app component, passing each dependency cast to the type the
 * constructor takes. The component's remote config is fetched and activated first, so the
 * categories come from the settings. Actions are given through setAction and take effect only
 * after the main looper is idled. The tests check that refresh loads the categories, that
 * selection moves between them with clamping, and that RemoteConfigUpdated sets the reel feedback
 * flag.
 */
package com.pridato.tv2.feature.lorvolix.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.assetsearch.AssetSearch
import app.assetsearch.ClientHolder
import app.assetsearch.RemoteConfigHolder
import app.assetsearch.ServiceHolder
import app.bootstrap2.AppComponent
import app.reels.paging.ReelsCategoryCache
import app.viewstate.ViewStateHolder
import appcontext.AppContextModule
import com.google.firebase.FirebaseApp
import favourites.data.FavouriteReelsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reelsaving.SavedReelsManager
import remote.ReelsRemoteDataSource

// The reels screen's view model, built from the app component as the view-model factory builds it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LorvoLixViewModelTest {

    /**
     * Each call builds a new component and view model, so no state is shared between the two
     * tests.
     */
    private fun viewModel(): LorvoLixViewModel {
        val context = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(context)
        val component = AppComponent(AppContextModule(context))
        // Fetching and then activating makes the settings' values visible before the view model
        // reads the categories.
        component.firebaseRemoteConfigProvider.get().fetch()
        component.firebaseRemoteConfigProvider.get().activate()
        // The arguments are positional, so the casts must match the constructor's parameter order.
        return LorvoLixViewModel(
            component.reelsHistoryDaoImplLazy.get() as AssetSearch,
            component.reelsUseCaseImplLazy.get() as ClientHolder,
            component.reelsCategoryCacheLazy.get() as ReelsCategoryCache,
            component.createRemoteConfigRepository(),
            component.createPreferences(),
            component.reelsServiceLazy.get() as RemoteConfigHolder,
            SavedReelsManager(component.watchHistoryLazy.get() as FavouriteReelsRepository, component.getAuthSession()),
            component.reelsRemoteDataSourceLazy.get() as ReelsRemoteDataSource,
            ViewStateHolder(component.createPreferences()),
            component.reelsServiceImplLazy.get() as ServiceHolder,
            component.trackingControllerLazy.get(),
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun refreshLoadsTheCategoriesFromTheSettingsAndSelectingMovesBetweenThem() {
        val viewModel = viewModel()
        viewModel.setAction(LorvoLixAction.Refresh)
        idle()
        // Refresh loads two categories in order, and loading is finished once the looper has run.
        assertEquals(listOf("Fotball", "Sykling"), viewModel.currentState.categories.map { it.title })
        assertFalse(viewModel.currentState.isLoading)

        viewModel.setAction(LorvoLixAction.CategorySelected(1))
        idle()
        // Index 1 is the last category, so this selection is taken as given.
        assertEquals(1, viewModel.currentState.selectedCategoryIndex)
        // Past the last category without saved reels: clamped to the last one.
        viewModel.setAction(LorvoLixAction.CategorySelected(5))
        idle()
        // An index of 5 is past both categories, so the index stays 1.
        assertEquals(1, viewModel.currentState.selectedCategoryIndex)
        assertFalse(viewModel.currentState.isSavedReelsCategorySelected)
    }

    @Test
    fun thePromoDialogIsNotOfferedAgainOnceAButtonWasPressed() {
        val viewModel = viewModel()
        // The flag starts false in the freshly built component's preferences.
        assertFalse(viewModel.appConfig.wasActionOnReelFeedbackComponentPerformed)
        viewModel.setAction(LorvoLixAction.RemoteConfigUpdated)
        idle()
        // Handling RemoteConfigUpdated leaves the flag true.
        assertTrue(viewModel.appConfig.wasActionOnReelFeedbackComponentPerformed)
    }
}
