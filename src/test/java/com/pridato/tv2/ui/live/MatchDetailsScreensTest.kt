package com.pridato.tv2.ui.live

import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.auth.LogIn.mainActivity
import app.auth.LogIn.waitFor
import com.google.android.material.tabs.TabLayout
import com.pridato.tv2.R
import com.pridato.tv2.ui.live.matchdetails.MatchDetailsFragment
import com.pridato.tv2.ui.live.matchdetails.summary.SummaryFragment
import com.pridato.tv2.ui.live.matchdetails.team.EventLineupFragment
import com.pridato.tv2.ui.live.table.StageTableFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pd.MatchDetailsArgs
import qd.SummaryArgs
import standin.server.StandInServer

/**
 * A match's page (J6) and its line-ups (J7), each created with its arguments inside the main
 * activity, loading match e1 and stage st1 from the stand-in results service.
 */
@RunWith(RobolectricTestRunner::class)
class MatchDetailsScreensTest {
    private val matchArgs = MatchDetailsArgs("e1", "st1", arrayOf("p-home", "p-away"), true, 1)

    private fun open(fragment: Fragment): View {
        val main = mainActivity()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    private fun texts(view: View) = view.allViews.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    private fun waitForText(view: View, text: String) = waitFor({ "'$text' not in ${texts(view)}" }) { text in texts(view) }

    /** The match page has the Table tab, whose page shows the stage's table. */
    @Test
    fun matchPageShowsItsTabsAndTheStageTable() {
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
    fun summaryShowsTheScoreAndFiltersHighlights() {
        val view = open(SummaryFragment().apply { arguments = SummaryArgs("e1", 1).toBundle() })
        waitForText(view, "2 - 1")
        assertTrue("Substitution" in texts(view))

        view.findViewById<TextView>(R.id.header_highlights).performClick()
        waitFor({ "${texts(view)}" }) { "Substitution" !in texts(view) }
    }

    /** The line-up page shows the home team's players by shirt number and name. */
    @Test
    fun lineupShowsTheHomeTeamsPlayers() {
        val view = open(EventLineupFragment().apply { arguments = matchArgs.toBundle() })
        waitForText(view, "9 Ola Striker")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            StandInServer.start()
        }
    }
}
