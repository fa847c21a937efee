/*
 * Drives the favourites feature end to end under Robolectric, starting from MainActivity. Each
 * test gets an activity, logging in through loggedIn where the back end must know the user. It
 * reaches a screen by switching the bottom tab and clicking Compose semantics nodes or debounced
 * views, then uses waitFor for each asynchronous load. Favourites are written straight to the back
 * end with favouriteOnServer and read back from StandInServer's collections with serverFavourites;
 * both are keyed by the controller's session token, so a session must exist before either is
 * called. The reel test works through view models and a paging differ instead of screens.
 */
package com.pridato.tv2.ui.favourites

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import app.auth.LogIn.logIn
import app.auth.LogIn.mainActivity
import app.auth.LogIn.waitFor
import app.favourites.FavouritesMessageDialog
import com.auth0.android.provider.AuthenticationActivity
import app.profile.state.SessionState
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.R
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import com.pridato.tv2.ui.favourites.list.FavouriteListButton
import com.pridato.tv2.ui.favourites.manage.ManageFavouritesFragment
import com.pridato.tv2.ui.favourites.search.SearchFavouritesFragment
import com.pridato.tv2.ui.live.NativeScreensTest.Companion.assertIconsShow
import com.pridato.tv2.ui.main.MainActivity
import androidx.lifecycle.ViewModelProvider
import app.lorvolix.LorvoLixEntity
import app.zenravel.LorvoLixPageViewState
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel
import com.pridato.tv2.feature.lorvolix.ui.items.ReelEffect
import com.pridato.tv2.feature.lorvolix.ui.savedReels.SavedReelsPageViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import listitems.ListItem
import listitems.RecyclerAdapter
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import java.time.Duration
import standin.server.StandInServer

/**
 * Favourites from the app's start: the live centre's favourites icon opens Manage
 * favourites, its search and the favourite button on a result; the controller's
 * sync; the saved-reels store.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavouritesTest {
    /**
     * Ids written as the user's favourites and compared with the keys the back end stores.
     */
    private val team = "6f1c2a9e-3b1d-4f57-9a40-0c1e5d7b2a11"
    private val tournament = "9b2e4c1a-7d3f-4e21-8c55-1a2b3c4d5e62"

    /**
     * The nav host is the activity's primary navigation fragment, and the visible page is the nav
     * host's own primary navigation fragment; the result is null while either level has none.
     */
    private fun MainActivity.page(): Fragment? =
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    /** Live tab, then the favourites icon in its top bar. */
    private fun openManageFavourites(main: MainActivity): ManageFavouritesFragment {
        // Selecting the tab navigates asynchronously, so the test waits for the live page before
        // it looks up the icon.
        main.binding.navView.selectedItemId = R.id.navigation_live
        waitFor { main.page() is VelveLiaFragment }
        // The favourites icon is a Compose node, so it is found by its content description rather
        // than by a view id.
        click(main.page()!!.requireView(), "favourites")
        waitFor { main.page() is ManageFavouritesFragment }
        return main.page() as ManageFavouritesFragment
    }

    /** With no favourites yet: the empty state's pick-favourite button. */
    private fun openSearch(main: MainActivity): SearchFavouritesFragment {
        val manage = openManageFavourites(main)
        // The action button belongs to the empty state, which only shows after the favourites load
        // empty; tapping earlier would hit a hidden view.
        waitFor { manage.binding.stateBinding.root.isShown }
        tap(manage.binding.stateBinding.actionButton)
        waitFor { main.page() is SearchFavouritesFragment }
        return main.page() as SearchFavouritesFragment
    }

    /**
     * Flattens the unmerged semantics tree of every Compose root under root, depth first, and
     * invokes the click action of the first node whose content descriptions include the given
     * description. The unmerged tree keeps each node's own description instead of folding it into
     * its clickable parent. The call throws if no node matches or if the matching node has no
     * click action.
     */
    private fun click(root: View, description: String) {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val node = root.allViews.filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .first { description in (it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** A click on a view with the app's debounced click listener (it acts after 250 ms). */
    private fun tap(view: View) {
        // Robolectric's paused main looper does not advance time by itself, so idling for 300 ms
        // runs the click that the listener posts after 250 ms, with 50 ms to spare.
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * Only shown text views count, so rows hidden by edit mode or by the empty state are left out.
     */
    private fun texts(view: View) = view.allViews.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    /** The user's favourites on the back end, as another device of the user would have added them. */
    private fun favouriteOnServer(main: MainActivity, path: String) {
        // Posts an empty body to the user's favourites path, for example "teams/" plus the team
        // id, authorised by the controller's session token. The favourite is stored without the
        // app's UI, and the call blocks until the back end answers successfully.
        val request = Request.Builder().url("http://localhost:8089/user/$path")
            .header("Authorization", main.favouriteController.getSessionToken())
            .post(ByteArray(0).toRequestBody()).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /**
     * Reads the keys of the back end's collection for this kind and session; kind "teams" reads
     * favourite-teams/<token>, and its keys are the favourited ids.
     */
    private fun serverFavourites(main: MainActivity, kind: String) =
        StandInServer.start().collection("favourite-$kind/${main.favouriteController.getSessionToken()}").keys

    private fun loggedIn(): MainActivity {
        val main = mainActivity()
        logIn(main)
        // logIn returns before the controller sees the session, so this wait keeps later
        // getSessionToken calls from running without one.
        waitFor { main.favouriteController.isLoggedIn() }
        return main
    }

    @Test
    fun manageFavouritesListsTheUsersTeamsAndTournaments() {
        val main = loggedIn()
        favouriteOnServer(main, "teams/$team")
        favouriteOnServer(main, "tournaments/$tournament")

        val screen = openManageFavourites(main)
        // Four adapter items for two favourites: each section has a header and one row.
        waitFor { screen.binding.recyclerView.adapter!!.itemCount == 4 }
        val rows = texts(screen.binding.recyclerView)
        assertTrue(rows.toString(), rows.containsAll(listOf("Home FC", "Ice Hockey League")))
        assertEquals(View.GONE, screen.binding.stateBinding.root.visibility)
    }

    @Test
    fun inEditModeTheRemoveIconRemovesTheFavourite() {
        val main = loggedIn()
        favouriteOnServer(main, "teams/$team")
        favouriteOnServer(main, "tournaments/$tournament")
        val screen = openManageFavourites(main)
        waitFor { screen.binding.recyclerView.adapter!!.itemCount == 4 }

        // Tapping the title turns on edit mode. The test then waits for a shown view with this id
        // and taps the first one, which the assertions below expect to remove the team.
        tap(screen.binding.titleText)
        waitFor { screen.binding.recyclerView.allViews.any { it.id == 2131362628 && it.isShown } }
        tap(screen.binding.recyclerView.allViews.first { it.id == 2131362628 && it.isShown })

        // the team section keeps its header and an empty row; the team is gone on the back end too
        waitFor { !texts(screen.binding.recyclerView).contains("Home FC") }
        // Only the team's key is gone and the tournament's stays, so one tap removes exactly one
        // favourite.
        assertTrue(serverFavourites(main, "teams").isEmpty())
        assertEquals(setOf(tournament), serverFavourites(main, "tournaments"))
    }

    @Test
    fun searchShowsResultsAsTheUserTypesAndAnEmptyStateAndALoggedOutUserIsAskedToLogIn() {
        // There is no logIn here: the search is reached logged out, and the favourite button's
        // dialog below depends on that.
        val main = mainActivity()
        val search = openSearch(main)

        search.binding.searchView.setQuery("league", false)
        // Typing alone starts the search; the query is never submitted.
        waitFor { search.adapter.itemCount == 4 }
        // the back, search and clear icons show on the window's tint
        val searchView = search.binding.searchView
        assertIconsShow(searchView.rootView.backgroundTintList!!.defaultColor, search.requireView().findViewById(R.id.search_back_button),
            searchView.findViewById(androidx.appcompat.R.id.search_mag_icon), searchView.findViewById(androidx.appcompat.R.id.search_close_btn))
        assertTrue(texts(search.binding.recyclerView).containsAll(listOf("Football League", "Ice Hockey League")))

        search.binding.searchView.setQuery("nothing like it", false)
        // A query that matches nothing empties the adapter and shows the empty text.
        waitFor { search.binding.emptyText.isShown }
        assertEquals(0, search.adapter.itemCount)

        // the favourite button of a result: logged out, the sign-in prompt, and the button flips back
        search.binding.searchView.setQuery("Home FC", false)
        waitFor { search.binding.recyclerView.allViews.any { it is FavouriteListButton } }
        val button = search.binding.recyclerView.allViews.filterIsInstance<FavouriteListButton>().first()
            .findViewById<MaterialButton>(2131362020)
        tap(button)
        // A logged-out tap shows the message dialog instead of favouriting, so the button stays
        // unselected.
        waitFor { main.supportFragmentManager.findFragmentByTag("FAVOURITE_DIALOG_TAG") is FavouritesMessageDialog }
        assertFalse(button.isSelected)
        // whose sign-in button opens the portal log-in
        val dialog = main.supportFragmentManager.findFragmentByTag("FAVOURITE_DIALOG_TAG") as FavouritesMessageDialog
        tap(dialog.mBinding!!.positiveButton)
        // The dialog's positive button starts Auth0's AuthenticationActivity, which is read from
        // the activities the application has started.
        val started = shadowOf(main.application).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun theFavouriteButtonOfASearchResultAddsAndRemovesIt() {
        val main = loggedIn()
        val search = openSearch(main)

        // two teams and a tournament
        search.binding.searchView.setQuery("football", false)
        // The query "football" gives three results, each with its own favourite button.
        waitFor { search.binding.recyclerView.allViews.count { it is FavouriteListButton } == 3 }
        // A result's favourite button is found by a name shown among the texts of its row, which
        // is the button's parent.
        fun favouriteButton(name: String) = search.binding.recyclerView.allViews.filterIsInstance<FavouriteListButton>()
            .first { name in texts(it.parent as View) }.findViewById<MaterialButton>(2131362020)
        val button = favouriteButton("Home FC")
        val cup = favouriteButton("Football League")
        tap(button)
        // The selection is asserted right after the tap, while the back end's write is waited for
        // separately.
        assertTrue(button.isSelected)
        // a team is added as a team, a tournament as a tournament
        waitFor { serverFavourites(main, "teams") == setOf(team) }
        assertTrue(serverFavourites(main, "tournaments").isEmpty())
        tap(cup)
        // The tournament id is compared with the back end's keys, so the team set must stay
        // unchanged after this tap.
        waitFor { serverFavourites(main, "tournaments") == setOf("9b2e4c1a-7d3f-4e21-8c55-1a2b3c4d5e61") }
        assertEquals(setOf(team), serverFavourites(main, "teams"))
        // The controller's own list also holds the team after the back-end write.
        assertTrue(main.favouriteController.favourites.any { it.id == team })

        // A second tap on the same button unselects it and deletes the team's key.
        tap(button)
        assertFalse(button.isSelected)
        waitFor { serverFavourites(main, "teams").isEmpty() }
    }

    @Test
    fun theControllerFetchesTheFavouritesOnLogInAndOnAnUpdateSignal() {
        val main = mainActivity()
        val controller = main.favouriteController
        // Waiting for a non-null state avoids asserting before the controller has reported its
        // first session state.
        waitFor { controller.loginState != null }
        assertFalse(controller.isLoggedIn())

        logIn(main)
        waitFor { controller.loginState is SessionState.LoggedIn }
        favouriteOnServer(main, "tournaments/$tournament")
        // An item on eventChannel makes the controller fetch again, so the favourite written on
        // the back end after logIn appears in its list. trySend only succeeds if the channel can
        // take the item at once.
        assertTrue(controller.eventChannel.trySend(Unit).isSuccess)
        waitFor { controller.favourites.map { it.id } == listOf(tournament) }
        assertNotNull(controller.container)
    }

    @Test
    fun aReelIsSavedOnlyForALoggedInUserAndShowsAsSaved() {
        val main = mainActivity()
        val page = ViewModelProvider(main)[LorvoLixPageViewModel::class.java]
        val effects = mutableListOf<Any>()
        // Effects are collected from before the first action so that none is missed; the scope is
        // cancelled at the end of the test.
        val scope = MainScope()
        scope.launch { page.effects.collect { effects.add(it) } }
        val reel = LorvoLixEntity(videoId = "42", title = "Goal", subtitle = null, occurrenceTime = null, previewImageUrl = null)
        Thread.sleep(400) // the page's tap debounce
        // A like before logIn yields the sign-in dialog effect and saves nothing.
        page.setAction(LorvoLixAction.LikeClicked(reel, true))
        waitFor { ReelEffect.DisplaySignInDialog in effects }

        logIn(main)
        // The reel is loaded into the page's state before the second like, whose result the test
        // then reads as isFavourite.
        page.setAction(LorvoLixAction.LoadReel(reel))
        Thread.sleep(400)
        page.setAction(LorvoLixAction.LikeClicked(reel, true))
        waitFor { (page.currentState as LorvoLixPageViewState).isFavourite }
        assertTrue(effects.contains(ReelEffect.OnPageReelSaveChanged(true)))

        // the saved-reels page lists it
        val saved = ViewModelProvider(main)[SavedReelsPageViewModel::class.java]
        // The differ turns the paged flow into a snapshot the test can read. Items are the same
        // when their video ids match, and their contents are the same when the entities are equal.
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<LorvoLixEntity>() {
            override fun areItemsTheSame(a: LorvoLixEntity, b: LorvoLixEntity) = a.videoId == b.videoId
            override fun areContentsTheSame(a: LorvoLixEntity, b: LorvoLixEntity) = a == b
        }, AdapterListUpdateCallback(RecyclerAdapter<ListItem>()))
        // collectLatest drops an unfinished submitData when a newer PagingData arrives.
        scope.launch { saved.pagedReels.collectLatest { differ.submitData(it) } }
        waitFor { differ.snapshot().items.map { it.videoId } == listOf("42") }
        scope.cancel()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            // The back end runs before any test, because loggedIn and favouriteOnServer call it.
            StandInServer.start()
        }
    }
}
