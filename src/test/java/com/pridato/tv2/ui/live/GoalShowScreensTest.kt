package com.pridato.tv2.ui.live

import app.auth.LogIn
import app.auth.LogIn.waitFor
import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import com.pridato.tv2.domain.entities.rs2.IncidentTypeEntity
import com.pridato.tv2.domain.entities.rs2.ParticipantEntity
import com.pridato.tv2.domain.entities.rs2.SportType
import com.pridato.tv2.domain.entities.rs2.VideoAssetEntity
import com.pridato.tv2.domain.entities.rs2.VideoAssetTypeEntity
import com.pridato.tv2.ui.live.goalshow.GoalShowFragment
import com.pridato.tv2.ui.live.goalshow.GoalShowPagerFragment
import goalshow.GoalShowState
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

/**
 * The goal show (J9), opened in the app's main activity with its arguments: the goals of two
 * matches, one of them picked.
 */
@RunWith(RobolectricTestRunner::class)
class GoalShowScreensTest {

    private fun goal(id: String, eventId: String, minute: Int, scorer: String, asset: Int) = IncidentEntity(
        id = id,
        elapsedTime = minute,
        referencedParticipant = ParticipantEntity(id = "p-$id", name = scorer),
        incidentTypeEntity = IncidentTypeEntity.REGULAR_GOAL,
        videoAsset = VideoAssetEntity(asset, scorer, null, 30, null, VideoAssetTypeEntity.GOAL),
        event = EventEntity(id = eventId, name = "Match $eventId"),
    )

    @Test
    fun theGoalShowPlaysThePickedGoalsClipFromTheResultsService() {
        val main = LogIn.mainActivity()
        val picked = goal("g2", "e1", 67, "Kari Hansen", 9102)
        val goals = listOf(goal("g1", "e1", 12, "Ola Nordmann", 9101), picked, goal("g3", "e2", 30, "Per Olsen", 9201))
        val pager = GoalShowPagerFragment().apply { arguments = GoalShowPagerFragment.createArguments(SportType.FOOTBALL, picked, goals) }
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()

        fun page() = pager.childFragmentManager.fragments.filterIsInstance<GoalShowFragment>().singleOrNull { it.isResumed }
        waitFor({ "page ${page()?.viewModel?.state?.value}" }) { page()?.viewModel?.state?.value == GoalShowState.Ready }
        // The picked match's page plays its goals from the picked one on, its clip as the results service gives it.
        val page = page()!!
        assertEquals("http://localhost:8089/www/goalshow/goal-9102.mp4", page.videoPlayer!!.player.currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(1, page.currentIndex)
        main.supportFragmentManager.beginTransaction().remove(pager).commitNow()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            StandInServer.start()
        }
    }
}
