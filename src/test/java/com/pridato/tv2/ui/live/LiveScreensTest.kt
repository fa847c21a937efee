package com.pridato.tv2.ui.live

import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import app.auth.LogIn
import app.auth.LogIn.waitFor
import com.pridato.tv2.ui.live.league.LeagueFragment
import com.pridato.tv2.ui.live.league.LeagueViewType
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import standin.server.StandInServer

/**
 * The native live overview (G3 J4) and a league's screen (J5), each created with its arguments in
 * the main activity, show the stand-in results service's data.
 */
@RunWith(RobolectricTestRunner::class)
class LiveScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    private fun show(fragment: Fragment) {
        LogIn.mainActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun texts(view: View) = view.allViews.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    @Test
    fun theLiveOverviewShowsTodaysTournamentsAndMatchesOfTheStoredSport() {
        // The stand-in's football day, as today's
        val server = StandInServer.start()
        server.putRecord("rs2-overview", "1-${LocalDate.now()}", server.collection("rs2-overview").getValue("1-2025-05-01"))
        val live = LiveTournamentsFragment()
        show(live)
        waitFor({ texts(live.requireView()).toString() }) { "Eliteserien" in texts(live.requireView()) }
        assertTrue(texts(live.requireView()).containsAll(listOf("Brann", "2 - 1", "Molde")))
    }

    @Test
    fun theLeagueScreenTitlesItselfWithItsLoadedStage() {
        val league = LeagueFragment().apply {
            arguments = LeagueFragment.createArguments(LeagueViewType.MATCHES_AND_TABLE, 1, "rs2-st-eliteserien-2025", "Eliteserien 2025", 0)
        }
        show(league)
        waitFor({ "${league.binding.toolbar.title}" }) { league.binding.toolbar.title == "Eliteserien" }
    }
}
