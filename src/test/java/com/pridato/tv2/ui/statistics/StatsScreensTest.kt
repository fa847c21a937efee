package com.pridato.tv2.ui.statistics

import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import app.auth.LogIn.mainActivity
import app.auth.LogIn.waitFor
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.ui.favourites.league.ManageFavouriteLeaguesFragment
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.statistics.overview.StatsOverviewFragment
import com.pridato.tv2.ui.statistics.team.StatsTeamOverviewFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

/**
 * The statistics overview (G3 J10), a team's overview (J12) and the followed-leagues editor, each
 * made with its arguments in the main screen's activity, showing what the stand-in results
 * service holds.
 */
@RunWith(RobolectricTestRunner::class)
class StatsScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    private fun MainActivity.show(screen: Fragment): View {
        supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return screen.requireView()
    }

    private fun View.texts(id: Int) = allViews.filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }.toList()

    @Test
    fun theOverviewShowsACardPerFollowedLeagueWithItsTopScorer() {
        val main = mainActivity()
        (main.application as MelmevoApplication).preferenceStorage.followedLeagueIds = listOf("t-first-division")
        val view = main.show(StatsOverviewFragment())
        waitFor { view.texts(R.id.stats_card_title).isNotEmpty() }
        assertEquals(listOf("Ola Dahl"), view.texts(R.id.stats_card_top_scorer))
    }

    @Test
    fun theTeamOverviewOpensOnTheTableOfTheTeamsFirstStage() {
        val main = mainActivity()
        val view = main.show(StatsTeamOverviewFragment().apply {
            arguments = StatsTeamOverviewFragment.newArguments("team-1", "Fjord United", 1)
        })
        waitFor { view.texts(R.id.table_team).isNotEmpty() }
        assertEquals(listOf("Harbour FC", "Fjord United"), view.texts(R.id.table_team))
    }

    @Test
    fun theLeaguesEditorListsTheLeaguesThatCanBeFollowed() {
        val view = mainActivity().show(ManageFavouriteLeaguesFragment())
        waitFor { view.texts(R.id.league_name).isNotEmpty() }
        assertEquals(listOf("First Division", "Second Division", "Premier Division"), view.texts(R.id.league_name))
    }
}
