/*
 * Checks the poll repository against the Firestore instance the test process gets from
 * FirebaseFirestore.getInstance(), which already holds the polls "poll-best-goal" and
 * "quiz-evening". Reads come back as Rx streams that the tests subscribe to with test() and then
 * release by idling the main looper, because results are delivered there. The vote test runs its
 * steps in order: it writes a vote, reads it back per device, and then watches the answered flag
 * change from false to true after markSeen.
 */
package app.callbacks3

import android.app.Application
import android.os.Looper
import app.polls.PollDocumentParser
import app.polls.PollVoteParser
import com.google.firebase.firestore.FirebaseFirestore
import com.pridato.tv2.domain.entities.polls.PollType
import com.pridato.tv2.domain.entities.polls.PollVote
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PollRepositoryTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets its own repository over
     * the one shared Firestore instance.
     */
    private val repository = PollRepository(FirebaseFirestore.getInstance(), PollDocumentParser(), PollVoteParser())

    /**
     * Robolectric keeps the main looper paused, so Firestore callbacks posted there only reach the
     * observers once this runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun activePollsAreParsedFromFirestore() {
        // Subscribing alone emits nothing; the values list stays empty until idle() runs the
        // queued callbacks.
        val polls = repository.observeActivePolls().test()
        idle()
        val first = polls.values().first()
        assertEquals(setOf("poll-best-goal", "quiz-evening"), first.map { it.id }.toSet())
        // single() fails if the id appears twice, so this also checks that the parsed list has no
        // duplicates.
        val poll = first.single { it.id == "poll-best-goal" }
        assertEquals(PollType.GENERIC, poll.type)
        assertEquals(1, poll.questions!!.single().maxSelections)
        // Disposing stops the snapshot listener so it does not deliver into later tests.
        polls.dispose()
    }

    @Test
    fun votesAndSeenFlagsAreWrittenPerDevice() {
        val vote = PollVote("poll-best-goal", "q1", "o2", 1234L, deviceId = "device-9")
        val written = repository.submitVotes("device-9", null, listOf(vote)).test()
        idle()
        written.assertComplete()
        // No answers: nothing to write, and the send still completes.
        repository.submitVotes("device-9", null, emptyList()).test().assertComplete()
        // The vote written above is read back for the same device, as one emission holding one
        // vote.
        val votes = repository.fetchPollQuestions("poll-best-goal", "device-9", null).test()
        idle()
        assertEquals("o2", votes.values().single().single().optionId)

        // Emits one Boolean per poll id, in the order the ids are given; the poll starts
        // unanswered, so the first list is [false].
        val flags = repository.observeAnsweredFlags("device-9", null, listOf("poll-best-goal")).test()
        idle()
        assertEquals(listOf(false), flags.values().last())
        repository.markSeen("poll-best-goal", "device-9", null).test()
        idle()
        // The same subscription emits again after markSeen, so the flags follow the stored data
        // instead of being read once.
        assertTrue(flags.values().last().single())
        flags.dispose()
    }
}
