/*
 * Plays a live quiz reached through the polls list, by rewriting the running-quiz document the
 * screen listens to. runQuiz overwrites that document with a status and an optional question or
 * list of winners, and then idles the main looper. Each test opens the polls screen and joins
 * through PollsTest's companion helpers, steps the document through its states and checks the
 * screen and the QuizFragment's view model. The document is deleted after every test, and
 * StandInServer is started once before the class's tests.
 */
package com.pridato.tv2.ui.polls

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import app.auth.LogIn
import com.pridato.tv2.ui.polls.PollsTest.Companion.click
import com.pridato.tv2.ui.polls.PollsTest.Companion.firestore
import com.pridato.tv2.ui.polls.PollsTest.Companion.joinQuiz
import com.pridato.tv2.ui.polls.PollsTest.Companion.openPolls
import com.pridato.tv2.ui.polls.PollsTest.Companion.page
import com.pridato.tv2.ui.polls.PollsTest.Companion.repository
import com.pridato.tv2.ui.polls.PollsTest.Companion.texts
import com.pridato.tv2.ui.polls.PollsTest.Companion.waitForText
import com.pridato.tv2.ui.quiz.PollUiState
import com.pridato.tv2.ui.quiz.QuizFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/** A live quiz joined from the polls list: playing it and leaving it. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {

    /** The quiz host's running-quiz document, which it changes as the quiz goes on. */
    private val running = firestore.collection("prod/polls/running_polls").document("quiz-evening")

    /**
     * set() replaces the whole document, so every call states each field; a missing question
     * becomes an empty list and missing winners become null.
     */
    private fun runQuiz(status: String, question: Map<String, Any>? = null, winners: List<Any>? = null) {
        running.set(mapOf("type" to "quiz", "status" to status, "currentPage" to 1, "totalPages" to 1,
            "title" to mapOf("no" to "Kveldsquiz"), "schemeData" to mapOf("color" to "#1b3d8f"), "questions" to listOfNotNull(question), "winners" to winners))
        // Idles the main looper so the screen's listener has handled the new document before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Option "a" is the only one marked as the correct answer, and the question lasts 20.
     */
    private fun question(state: String) = mapOf("id" to "q1", "state" to state, "duration" to 20,
        "title" to mapOf("no" to "Who won the cup in 1990?"),
        "options" to listOf(
            mapOf("id" to "a", "title" to mapOf("no" to "Rosenborg"), "correctAnswer" to true),
            mapOf("id" to "b", "title" to mapOf("no" to "Molde"), "correctAnswer" to false)))

    @After
    fun endQuiz() {
        // Deleting after each test means the next one starts with no running quiz until it writes
        // one.
        running.delete()
    }

    @Test
    fun aQuizIsPlayedFromTheWaitingScreenToItsWinners() {
        // With status "not_started" and no question, the joined quiz is expected to show its
        // waiting text.
        runQuiz("not_started")
        val (main, polls) = openPolls()
        val quiz = joinQuiz(main, polls)
        val view = quiz.requireView()
        waitForText(view, "The results are coming soon.")

        runQuiz("active", question("ongoing"))
        waitForText(view, "Who won the cup in 1990?")
        // a second on, the host sends the same question again: the answer time still runs from its start
        Thread.sleep(1000)
        // The identical question is written again after a real one-second sleep. Because the
        // answer time must still count from the first write, the vote stored below has an
        // answerTime of at least 1000.
        runQuiz("active", question("ongoing"))
        click(view, "Rosenborg")
        // The view model turns to Voted at once after the click, before the vote is read back from
        // Firestore.
        assertEquals(PollUiState.Voted, quiz.viewModel.uiState.value)
        val votes = repository.fetchPollQuestions("quiz-evening", main.sharedPreferences.deviceToken, null).test()
        LogIn.waitFor { votes.values().isNotEmpty() }
        assertEquals("a", votes.values().single().single().optionId)
        assertTrue(votes.values().single().single().answerTime!! >= 1000)

        runQuiz("finished", winners = listOf(mapOf("group" to "Tonight", "winners" to listOf(mapOf("name" to "Kari", "rank" to 1, "score" to 1)))))
        waitForText(view, "Kari")
        // One winner row and a score line for one question are expected once the status is
        // "finished".
        assertTrue(texts(view).any { it.contains("of 1 questions correctly") })
    }

    @Test
    fun leavingARunningQuizAsksFirstAndAFinishedOneLeavesAtOnce() {
        runQuiz("active", question("ongoing"))
        val (main, polls) = openPolls()
        val quiz = joinQuiz(main, polls)
        waitForText(quiz.requireView(), "Who won the cup in 1990?")

        quiz.binding.buttonClose.performClick()
        // Waits 300 ms of looper time so the close button's debounced listener acts, which opens
        // the leave dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the close button's debounce
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The negative button is expected to keep the user in the quiz.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page(main) is QuizFragment)

        runQuiz("finished")
        // Once the quiz has finished, back is expected to leave at once, with no dialog, and
        // return to the polls list.
        LogIn.waitFor { quiz.viewModel.uiState.value == PollUiState.Finished }
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page(main) is PollsFragment)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            StandInServer.start()
        }
    }
}
