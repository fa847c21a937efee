package com.pridato.tv2.ui.live

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.auth.LogIn.mainActivity
import app.auth.LogIn.waitFor
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import com.pridato.tv2.domain.entities.rs2.IncidentTypeEntity
import com.pridato.tv2.domain.entities.rs2.ParticipantEntity
import com.pridato.tv2.domain.entities.rs2.SportType
import com.pridato.tv2.domain.entities.rs2.VideoAssetEntity
import com.pridato.tv2.domain.entities.rs2.VideoAssetTypeEntity
import com.pridato.tv2.ui.favourites.league.ManageFavouriteLeaguesFragment
import com.pridato.tv2.ui.live.goalshow.GoalShowFragment
import com.pridato.tv2.ui.live.goalshow.GoalShowPagerFragment
import com.pridato.tv2.ui.live.league.LeagueFragment
import com.pridato.tv2.ui.live.league.LeagueViewType
import com.pridato.tv2.ui.live.matchdetails.MatchDetailsFragment
import com.pridato.tv2.ui.live.matchdetails.summary.SummaryFragment
import com.pridato.tv2.ui.live.matchdetails.team.EventLineupFragment
import com.pridato.tv2.ui.live.table.StageTableFragment
import com.pridato.tv2.ui.statistics.overview.StatsOverviewFragment
import com.pridato.tv2.ui.statistics.team.StatsTeamOverviewFragment
import goalshow.GoalShowState
import league.LeagueItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.threeten.bp.LocalDate
import overview.OverviewViewModel
import pd.MatchDetailsArgs
import qd.SummaryArgs
import standin.server.StandInServer

/**
 * The older native live and statistics screens, which no route reaches: each is created with its
 * arguments inside the main activity and shows what the stand-in results service holds.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NativeScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }

        /** Each icon, drawn with its tint, stands out from [background] (contrast 3 or more). */
        fun assertIconsShow(background: Int, vararg icons: ImageView) = icons.forEach { icon ->
            val bitmap = icon.drawable.toBitmap()
            val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            val ink = ColorUtils.compositeColors(pixels.maxBy { Color.alpha(it) }, background)
            assertTrue(icon.resources.getResourceEntryName(icon.id), ColorUtils.calculateContrast(ink, background) >= 3.0)
        }
    }

    private fun open(fragment: Fragment): View {
        mainActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    private fun texts(view: View, id: Int = View.NO_ID) = view.allViews
        .filter { it is TextView && it.isShown && (id == View.NO_ID || it.id == id) }.map { (it as TextView).text.toString() }.toList()

    private fun waitForText(view: View, text: String) = waitFor({ "'$text' not in ${texts(view)}" }) { text in texts(view) }

    /** The live overview opens on today, with the stored sport's tournaments and matches. */
    @Test
    fun theLiveOverviewShowsTodaysTournamentsAndMatches() {
        // The stand-in's football day, as today's
        val server = StandInServer.start()
        server.putRecord("rs2-overview", "1-${LocalDate.now()}", server.collection("rs2-overview").getValue("1-2025-05-01"))
        val fragment = LiveTournamentsFragment()
        val view = open(fragment)
        waitForText(view, "Eliteserien")
        assertTrue(texts(view).containsAll(listOf("Brann", "2 - 1", "Molde")))
        // The day and the arrows read on the navy bar, a row's fold arrow on the window's tint
        val bar = (view.findViewById<View>(R.id.app_bar_layout).background as MaterialShapeDrawable).fillColor!!.defaultColor
        assertTrue(ColorUtils.calculateContrast(view.findViewById<TextView>(R.id.button_calendar).currentTextColor, bar) >= 4.5)
        assertIconsShow(bar, view.findViewById(R.id.button_date_back), view.findViewById(R.id.button_date_forward),
            view.findViewById(R.id.navigation_arrow))
        assertIconsShow(view.rootView.backgroundTintList!!.defaultColor, view.findViewById(R.id.tournament_expand))

        // The day before has no record and fails to load: no row of today stays under its label
        val loads = mutableListOf<List<LeagueItem>>()
        ViewModelProvider(fragment)[OverviewViewModel::class.java].tournamentsLiveData.observeForever { loads += it }
        view.findViewById<View>(R.id.button_date_back).performClick()
        waitFor({ "no failed load" }) { loads.size == 2 }
        assertTrue(texts(view).none { it == "Brann" })
    }

    /** A league's screen titles itself with its loaded stage. */
    @Test
    fun theLeagueScreenTitlesItselfWithItsLoadedStage() {
        val league = LeagueFragment().apply {
            arguments = LeagueFragment.createArguments(LeagueViewType.MATCHES_AND_TABLE, 1, "rs2-st-eliteserien-2025", "Eliteserien 2025", 0)
        }
        open(league)
        waitFor({ "${league.binding.toolbar.title}" }) { league.binding.toolbar.title == "Eliteserien" }
    }

    private val matchArgs = MatchDetailsArgs("e1", "st1", arrayOf("p-home", "p-away"), true, 1)

    /** The match page has the Table tab, whose page shows the stage's table. */
    @Test
    fun theMatchPageShowsItsTabsAndTheStageTable() {
        val page = MatchDetailsFragment().apply { arguments = matchArgs.toBundle() }
        val view = open(page)
        val tabs = view.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Summary", "Line-ups", "Table"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        view.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        waitFor { page.childFragmentManager.fragments.any { it is StageTableFragment && it.view != null } }
        waitForText(page.childFragmentManager.fragments.single { it is StageTableFragment }.requireView(), "Away FC")
    }

    /** The summary shows the match's score, and with highlights only just the important incidents. */
    @Test
    fun theSummaryShowsTheScoreAndFiltersHighlights() {
        val view = open(SummaryFragment().apply { arguments = SummaryArgs("e1", 1).toBundle() })
        waitForText(view, "2 - 1")
        assertTrue("Substitution" in texts(view))

        view.findViewById<TextView>(R.id.header_highlights).performClick()
        waitFor({ "${texts(view)}" }) { "Substitution" !in texts(view) }
    }

    /** The line-up page shows the home team's players by shirt number and name. */
    @Test
    fun theLineupShowsTheHomeTeamsPlayers() {
        waitForText(open(EventLineupFragment().apply { arguments = matchArgs.toBundle() }), "9 Ola Striker")
    }

    private fun goal(id: String, eventId: String, minute: Int, scorer: String, asset: Int) = IncidentEntity(
        id = id,
        elapsedTime = minute,
        referencedParticipant = ParticipantEntity(id = "p-$id", name = scorer),
        incidentTypeEntity = IncidentTypeEntity.REGULAR_GOAL,
        videoAsset = VideoAssetEntity(asset, scorer, null, 30, null, VideoAssetTypeEntity.GOAL),
        event = EventEntity(id = eventId, name = "Match $eventId"),
    )

    /** The goal show plays the picked goal's clip as the results service gives it. */
    @Test
    fun theGoalShowPlaysThePickedGoalsClip() {
        val picked = goal("g2", "e1", 67, "Kari Hansen", 9102)
        val goals = listOf(goal("g1", "e1", 12, "Ola Nordmann", 9101), picked, goal("g3", "e2", 30, "Per Olsen", 9201))
        val pager = GoalShowPagerFragment().apply { arguments = GoalShowPagerFragment.createArguments(SportType.FOOTBALL, picked, goals) }
        open(pager)

        fun page() = pager.childFragmentManager.fragments.filterIsInstance<GoalShowFragment>().singleOrNull { it.isResumed }
        waitFor({ "page ${page()?.viewModel?.state?.value}" }) { page()?.viewModel?.state?.value == GoalShowState.Ready }
        // The picked match's page plays its goals from the picked one on.
        val page = page()!!
        assertEquals("http://localhost:8089/www/goalshow/goal-9102.mp4", page.videoPlayer!!.player.currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(1, page.currentIndex)
        pager.parentFragmentManager.beginTransaction().remove(pager).commitNow()

        // A goal with no match has a page of its own.
        val loose = goal("g4", "e1", 80, "Eva Berg", 9103).copy(event = null)
        val single = GoalShowPagerFragment().apply { arguments = GoalShowPagerFragment.createArguments(SportType.FOOTBALL, loose, listOf(loose)) }
        assertEquals(1, open(single).allViews.filterIsInstance<ViewPager>().single().adapter?.count)
        single.parentFragmentManager.beginTransaction().remove(single).commitNow()
    }

    /** The statistics overview shows a card per followed league with its top scorer. */
    @Test
    fun theStatsOverviewShowsACardPerFollowedLeagueWithItsTopScorer() {
        (mainActivity().application as MelmevoApplication).preferenceStorage.followedLeagueIds = listOf("t-first-division")
        val view = open(StatsOverviewFragment())
        waitFor { texts(view, R.id.stats_card_title).isNotEmpty() }
        assertEquals(listOf("Ola Dahl"), texts(view, R.id.stats_card_top_scorer))
    }

    /** A team's overview opens on the table of the team's first stage. */
    @Test
    fun theTeamOverviewOpensOnTheTableOfTheTeamsFirstStage() {
        val view = open(StatsTeamOverviewFragment().apply { arguments = StatsTeamOverviewFragment.newArguments("team-1", "Fjord United", 1) })
        waitFor { texts(view, R.id.table_team).isNotEmpty() }
        assertEquals(listOf("Harbour FC", "Fjord United"), texts(view, R.id.table_team))
        // The stage's name reads on the bar
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        waitFor { toolbar.subtitle != null }
        val stage = toolbar.allViews.filterIsInstance<TextView>().single { it.text == toolbar.subtitle }
        assertTrue(ColorUtils.calculateContrast(stage.currentTextColor, view.rootView.backgroundTintList!!.defaultColor) >= 4.5)
    }

    /** The followed-leagues editor lists the leagues that can be followed, by country. */
    @Test
    fun theLeaguesEditorListsTheLeaguesThatCanBeFollowed() {
        val view = open(ManageFavouriteLeaguesFragment())
        waitFor { texts(view, R.id.league_name).isNotEmpty() }
        assertEquals(listOf("First Division", "Second Division", "Premier Division"), texts(view, R.id.league_name))
        assertIconsShow(view.rootView.backgroundTintList!!.defaultColor, view.findViewById(androidx.appcompat.R.id.search_button))
    }
}
