/*
 * Checks, under Robolectric, that the app component built by hand serves the reels catalogue and a
 * reel's playback from StandInServer. The test starts the server, initialises Firebase and fetches
 * and activates remote config before it asks the component for either repository. The content
 * discovery repository is used as a search function called with a query expression, a page number
 * and a page size, which returns reels with ids. The play service repository's source then gives
 * the playback info of one of those reels, checked for format and manifest address.
 */
package com.pridato.tv2.feature.lorvolix.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.assetsearch.AssetsByQueryUseCase
import app.assetsearch.SourceHolder
import app.bootstrap2.AppComponent
import appcontext.AppContextModule
import com.google.firebase.FirebaseApp
import com.pridato.tv2.braderix.domain.models.ReelMediaFormat
import kotlinx.coroutines.runBlocking
import network.result.NetworkResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer

// The reels catalogue and playback through the app component's content API, against the stand-in server.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReelsContentApiTest {

    @Test
    fun aCategoryPageAndAReelsPlaybackComeFromTheContentApi() = runBlocking {
        // Started first, before the component or any repository exists.
        StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(context)
        val component = AppComponent(AppContextModule(context))
        component.firebaseRemoteConfigProvider.get().fetch()
        // Fetched values only take effect once activated, so fetch has to come before activate.
        component.firebaseRemoteConfigProvider.get().activate()

        // The cast lets the repository be called directly as search(query, page, pageSize).
        val search = component.contentDiscoveryRepositoryImplLazy.get() as AssetsByQueryUseCase
        // A category's reels are those of its types of action, newest first, a page at a time.
        val page = search("(type-of-action:goal)OR(type-of-action:save)", 1, 10)
        assertEquals(listOf("reel-1", "reel-2", "reel-3"), page.map { it.id })
        // Page 2 with a page size of 2 holds items 3 and 4 of the same three reels, and only
        // reel-3 exists, so the second argument is a 1-based page number and the third is a size.
        assertEquals(listOf("reel-3"), search("(type-of-action:goal)OR(type-of-action:save)", 2, 2).map { it.id })
        // A different query shape, an AND of a type of action and a category id, selects its own
        // reel.
        assertEquals(listOf("reel-4"), search("((type-of-action:highlight))AND((category.id:1))", 1, 10).map { it.id })
        // A page past the catalogue, or an unknown category, has no reels.
        assertTrue(search("(type-of-action:goal)", 2, 10).isEmpty())
        assertTrue(search("(type-of-action:darts)", 1, 10).isEmpty())

        val playback = (component.playServiceRepositoryImplLazy.get() as SourceHolder).source.getPlayback("reel-2")
        // The cast throws if the result is not a Success, and the !! and first() fail if the data,
        // its list or the recommended info is missing.
        val info = (playback as NetworkResult.Success).data.data!!.first().recommendedPlaybackInfo!!
        assertEquals(ReelMediaFormat.MP4, info.mediaFormat)
        assertTrue(info.manifest.uri.endsWith("reel-2.mp4"))
    }
}
