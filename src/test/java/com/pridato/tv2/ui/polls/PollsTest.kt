/*
 * Drives the polls screen end to end under Robolectric: openPolls logs in through LogIn, selects
 * the More tab and clicks the Compose "Polls" item, and each test then reads and clicks the polls
 * list through the view-tree helpers in the companion, which QuizTest imports as well. Several
 * tests first write poll documents under prod/polls in Firestore, act through the UI, and then
 * check the outcome by reading votes back through a PollRepository or by reading the device's
 * document. The main looper is idled after each click so posted work runs before the next step,
 * and LogIn.waitFor conditions cover work that finishes later.
 */
package com.pridato.tv2.ui.polls

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth.LogIn
import app.callbacks3.PollRepository
import app.polls.PollDocumentParser
import app.polls.PollVoteParser
import app.ui3.findNavHostChildFragment
import com.auth0.android.provider.AuthenticationActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.moremenu.MoreMenuFragment
import com.pridato.tv2.ui.quiz.QuizFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The polls screen as the More menu opens it: the list, voting in a card of one and of several
 * questions, joining a quiz,
 * the log-in prompt, the device's Firebase sign-in and the unseen-polls count.
 */
@RunWith(RobolectricTestRunner::class)
class PollsTest {

    companion object {
        /**
         * Runs every task already queued on the main looper, so click handlers, navigation and
         * posted UI updates have happened before the next assertion.
         */
        private fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /**
         * A getter, so every use asks FirebaseFirestore for its default instance rather than
         * keeping one across tests.
         */
        val firestore: FirebaseFirestore get() = FirebaseFirestore.getInstance()

        /** Main started, the More tab selected and its "Polls" item clicked. */
        fun openPolls(onMenu: (MoreMenuFragment) -> Unit = {}): Pair<MainActivity, PollsFragment> {
            // The hook runs with the More menu fragment before "Polls" is clicked, so a test can
            // wait on the menu's state as it is before the polls screen opens.
            val main = LogIn.mainActivity()
            ApplicationProvider.getApplicationContext<MelmevoApplication>().session.refreshSession()
            main.binding.navView.selectedItemId = R.id.navigation_more
            idle()
            // The cast fails if selecting the More tab and idling did not leave the More menu as
            // the shown page.
            onMenu(page(main) as MoreMenuFragment)
            clickText(main.window.decorView, "Polls")
            // The click only starts navigation, so the method waits until the nav host shows a
            // PollsFragment before it casts.
            LogIn.waitFor { page(main) is PollsFragment }
            return main to page(main) as PollsFragment
        }

        /**
         * The fragment currently shown inside the activity's nav host; the callers cast it to the
         * page they expect.
         */
        fun page(main: MainActivity) = findNavHostChildFragment(main.supportFragmentManager)

        /**
         * The More menu is Compose rather than views, so the text is found in the first
         * ComposeView's semantics tree instead of among TextViews.
         */
        private fun clickText(root: View, text: String) {
            val compose = views(root).filterIsInstance<ComposeView>().first()
            val owner = (compose.getChildAt(0) as ViewRootForTest).semanticsOwner
            // Depth-first search that returns the node itself if any of its Text values equals the
            // text exactly, otherwise the first match among its children in order; it returns null
            // if nothing matches.
            fun find(node: SemanticsNode): SemanticsNode? =
                node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                    ?: node.children.firstNotNullOfOrNull { find(it) }
            // The unmerged tree keeps the text on its own node, which often has no click action;
            // the loop below climbs to the nearest ancestor that has one. If nothing matches, or
            // no ancestor is clickable, the !! throws and the test fails.
            var node = find(owner.unmergedRootSemanticsNode)!!
            while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
            node.config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }

        /**
         * Pre-order and depth-first: the view comes first, then each child's subtree in child
         * order. A RecyclerView contributes only the rows it has laid out, which is why tests
         * scroll before looking for rows further down.
         */
        fun views(v: View): List<View> =
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        /**
         * Only views that are shown count, so text in a hidden view or a collapsed group does not
         * satisfy waitForText.
         */
        fun texts(v: View) = views(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

        /** Each shown card's own texts (not its option rows) read on the card's colour. */
        fun assertCardTextsRead(v: View) = views(v).filter { it.id == R.id.poll_container }.forEach { card ->
            val background = (card.background as ColorDrawable).color
            // Keeps only the texts with no RecyclerView between them and the card, which leaves
            // out the option rows nested inside the card. Each text must contrast with the card
            // colour at a ratio of at least 4.5, and the failure message is the text itself.
            views(card).filterIsInstance<TextView>().filter { text ->
                text.isShown && generateSequence(text.parent as View) { it.parent as? View }.takeWhile { it !== card }.none { it is RecyclerView }
            }.forEach { assertTrue(it.text.toString(), ColorUtils.calculateContrast(it.currentTextColor, background) >= 4.5) }
        }

        /**
         * The message lambda lists every shown text, so a timeout reports what the screen did
         * show.
         */
        fun waitForText(v: View, text: String) = LogIn.waitFor({ "'$text' not in ${texts(v)}" }) { text in texts(v) }

        /** Clicks the list row (or, with [row] false, the view itself) showing [text]. */
        fun click(root: View, text: String, row: Boolean = true) {
            // Matches the first shown TextView whose text equals [text] exactly, and throws if
            // there is none.
            var view: View = views(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
            // Climbs until its parent is a RecyclerView, which makes the view the row itself, so
            // the row's click listener fires rather than the inner TextView's.
            while (row && view.parent !is RecyclerView) view = view.parent as View
            view.performClick()
            idle()
        }

        /** The quiz card's "Join", on the polls list. */
        fun joinQuiz(main: MainActivity, polls: PollsFragment): QuizFragment {
            // Waits for the quiz card's title first, because "Join" is matched only by its text
            // and must already be laid out.
            waitForText(polls.requireView(), "Kveldsquiz")
            click(polls.requireView(), "Join", row = false)
            LogIn.waitFor { page(main) is QuizFragment }
            return page(main) as QuizFragment
        }

        /**
         * Builds a new repository on each access, over the same Firestore instance the app writes
         * to, so tests read back what the screen stored.
         */
        val repository get() = PollRepository(firestore, PollDocumentParser(), PollVoteParser())

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            // Runs once before any test in the class, through JUnit's @BeforeClass.
            StandInServer.start()
        }
    }

    @Test
    fun thePollsListShowsTheActivePollsAndExpandsTheEarlierOnes() {
        // A question per team with a single option named after its player, which is the shape the
        // man-of-the-match documents below use.
        fun team(id: String, player: String) = mapOf("id" to id, "title" to mapOf("no" to id), "options" to listOf(
            mapOf("id" to player, "title" to mapOf("no" to player))))
        // Writes a finished poll into the historical collection, so it can only appear once the
        // earlier polls are expanded.
        val earlierMotm = firestore.collection("prod/polls/historical").document("poll-motm-last")
        earlierMotm.set(mapOf("title" to mapOf("no" to "Forrige kamps beste"),
            "type" to "manofthematch", "status" to "finished", "hideInApp" to false,
            "extension" to mapOf("homeTeamShortName" to "RBK", "awayTeamShortName" to "MFK"),
            "questions" to listOf(team("home", "Spiller A"), team("away", "Spiller B"))))
        val (_, polls) = openPolls()
        val view = polls.requireView()
        waitForText(view, "Ukens mål")
        assertTrue("Kveldsquiz" in texts(view))
        // Earlier polls start collapsed, so their texts are not shown until the toggle is clicked.
        assertFalse("Forrige ukes mål" in texts(view))
        assertCardTextsRead(view)

        // the earlier polls' group, below the running ones
        val list = polls.binding.recyclerView
        // The toggle row comes after the running polls, so the list is scrolled to its last item
        // to get the row laid out.
        list.scrollToPosition(polls.adapter.itemCount - 1)
        waitForText(view, "Show earlier polls")
        val toggle = views(view).filterIsInstance<TextView>().first { it.text.toString() == "Show earlier polls" }
        // The toggle sits on the window background rather than on a card, so its text colour is
        // checked against the root view's background tint. The !! fails the test if the root has
        // no tint.
        assertTrue(ColorUtils.calculateContrast(toggle.currentTextColor, view.rootView.backgroundTintList!!.defaultColor) >= 4.5)
        click(view, "Show earlier polls")
        // Expanding adds rows, so the last position is now further down and the list is scrolled
        // again.
        list.scrollToPosition(polls.adapter.itemCount - 1)
        waitForText(view, "Forrige ukes mål")
        // A finished man-of-the-match poll of two players shows the stand-in's results.
        waitForText(view, "70.0 %")
        earlierMotm.delete()
    }

    @Test
    fun theDeviceSignsInToFirebaseBeforeThePollsLoad() {
        // Signing out first means any signed-in user afterwards must have come from opening the
        // polls screen.
        FirebaseAuth.getInstance().signOut()
        val (main, polls) = openPolls()
        waitForText(polls.requireView(), "Ukens mål")
        val user = FirebaseAuth.getInstance().currentUser
        assertNotNull(user)
        // The uid is expected to be "device-" followed by the device token held in the activity's
        // shared preferences.
        assertEquals("device-" + main.sharedPreferences.deviceToken, user!!.uid)
    }

    @Test
    fun aVoteIsWrittenAndTheLiveResultsShown() {
        val (main, polls) = openPolls()
        val view = polls.requireView()
        waitForText(view, "Frispark i krysset")
        // A single-question poll has no send row, so clicking the option row on its own is
        // expected to cast the vote.
        click(view, "Frispark i krysset")

        waitForText(view, "40.0 %")
        assertTrue("60.0 %" in texts(view))
        // fetchPollQuestions returns a stream that test() subscribes to. values() holds its
        // emissions, and single().single() requires exactly one emission holding exactly one vote.
        val votes = repository.fetchPollQuestions("poll-best-goal", main.sharedPreferences.deviceToken, null).test()
        LogIn.waitFor { votes.values().isNotEmpty() }
        assertEquals("o2", votes.values().single().single().optionId)
    }

    @Test
    fun aPollOfSeveralQuestionsIsSentWithItsSendRow() {
        val poll = firestore.collection("prod/polls/active").document("poll-tips")
        poll.set(mapOf("title" to mapOf("no" to "Tippelappen"), "type" to "tippelappen", "status" to "active", "hideInApp" to false,
            "questions" to listOf(mapOf("id" to "t1", "title" to mapOf("no" to "Hvem vinner?"), "options" to listOf(
                mapOf("id" to "h", "title" to mapOf("no" to "Hjemme")), mapOf("id" to "b", "title" to mapOf("no" to "Borte")))))))
        try {
            val (main, polls) = openPolls()
            val view = polls.requireView()
            waitForText(view, "Tippelappen")
            // Scrolls to row 1 so its option rows are laid out before they are looked for.
            polls.binding.recyclerView.scrollToPosition(1)
            waitForText(view, "Borte")
            click(view, "Borte")
            // The row is matched by its shown text, "Wrong".
            click(view, "Wrong") // the send row, enabled once every question is answered

            val votes = repository.fetchPollQuestions("poll-tips", main.sharedPreferences.deviceToken, null).test()
            LogIn.waitFor { votes.values().isNotEmpty() }
            // The poll has one question, so the single vote written must be for the chosen option
            // "b".
            assertEquals("b", votes.values().single().single().optionId)
        } finally {
            poll.delete()
        }
    }

    @Test
    fun aManOfTheMatchVoteIsWrittenForTheChosenPlayer() {
        fun team(id: String, player: String) = mapOf("id" to id, "title" to mapOf("no" to id), "options" to listOf(
            mapOf("id" to player, "title" to mapOf("no" to player))))
        val poll = firestore.collection("prod/polls/active").document("poll-motm")
        poll.set(mapOf("title" to mapOf("no" to "Banens beste"), "type" to "manofthematch", "status" to "active", "hideInApp" to false,
            "extension" to mapOf("homeTeamShortName" to "RBK", "awayTeamShortName" to "MFK"),
            "questions" to listOf(team("home", "Spiller A"), team("away", "Spiller B"))))
        try {
            val (main, polls) = openPolls()
            val view = polls.requireView()
            waitForText(view, "Banens beste")
            polls.binding.recyclerView.scrollToPosition(1)
            waitForText(view, "Spiller A")
            // Checks the man-of-the-match card's own texts against its colour before any vote
            // changes what it shows.
            assertCardTextsRead(view)
            click(view, "Spiller A")

            val votes = repository.fetchPollQuestions("poll-motm", main.sharedPreferences.deviceToken, null).test()
            // Waits for a non-empty emission, since an emission may hold no votes before the write
            // arrives; the log-in-only test below relies on that empty emission.
            LogIn.waitFor { votes.values().isNotEmpty() && votes.values().single().isNotEmpty() }
            // The vote is picked out by question id "home", because each team is a separate
            // question.
            assertEquals("Spiller A", votes.values().single().single { it.questionId == "home" }.optionId)
        } finally {
            poll.delete()
        }
    }

    @Test
    fun joiningAQuizMarksAttendanceAndOpensTheQuiz() {
        val (main, polls) = openPolls()
        val quiz = joinQuiz(main, polls)
        // The quiz page receives the poll id as its "pollId" argument.
        assertEquals("quiz-evening", quiz.requireArguments().getString("pollId"))

        // Joining is expected to write attended = true to the device's document under device_data,
        // inside its polls subcollection, keyed by the quiz id.
        val attended = firestore.collection("prod/polls/device_data").document(main.sharedPreferences.deviceToken)
            .collection("polls").document("quiz-evening").get()
        // get() is asynchronous, so the test waits for the task to complete before reading result.
        LogIn.waitFor { attended.isComplete }
        assertEquals(true, attended.result.get("attended"))
    }

    @Test
    fun votingOnALogInOnlyPollWhileLoggedOutOpensTheLogIn() {
        val poll = firestore.collection("prod/polls/active").document("poll-log-in-only")
        poll.set(mapOf(
            "title" to mapOf("no" to "Kun for innloggede"),
            "type" to "generic", "status" to "active", "requiresLogin" to true, "hideInApp" to false,
            "questions" to listOf(mapOf("id" to "q1", "title" to mapOf("no" to "Beste spiller?"),
                "options" to listOf(mapOf("id" to "p1", "title" to mapOf("no" to "Spiller én")))))))
        try {
            val (main, polls) = openPolls()
            waitForText(polls.requireView(), "Spiller én")
            click(polls.requireView(), "Spiller én")

            // Peeking leaves the started intent in place. The test waits until the next activity
            // the main activity started is the Auth0 AuthenticationActivity.
            LogIn.waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == AuthenticationActivity::class.java.name }
            val votes = repository.fetchPollQuestions("poll-log-in-only", main.sharedPreferences.deviceToken, null).test()
            // Lets the query deliver. Exactly one emission, and one with no votes, shows that the
            // click wrote nothing.
            idle()
            assertTrue(votes.values().single().isEmpty())
        } finally {
            poll.delete()
        }
    }

    @Test
    fun shownPollsCountAsSeenInTheMoreMenu() {
        // Seeded: one running poll this device has not seen.
        val (main, polls) = openPolls { menu -> LogIn.waitFor { menu.viewModel.uiState.value.notSeenPollsCount == 1 } }
        // The hook passed to openPolls waited for a count of one on the menu. Once the polls have
        // been shown and the test goes back, that count has to reach zero.
        waitForText(polls.requireView(), "Ukens mål")
        main.onBackPressed()
        idle()
        val menu = page(main) as MoreMenuFragment
        LogIn.waitFor({ "count ${menu.viewModel.uiState.value.notSeenPollsCount}" }) { menu.viewModel.uiState.value.notSeenPollsCount == 0 }
    }
}
