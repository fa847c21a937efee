/*
 * Shows a poll with several questions in a nested RecyclerView. Each question gets a header and an
 * option row, and a final header is followed by a summary row that acts as the submit button.
 * State lives in hasSentVote, boundPoll and summaryItem, plus the answers list, subItems and
 * adapter inherited from PollItem. bindView rebuilds the rows only when the poll id or questions
 * change, then loads votes and starts result listening. onVotesLoaded marks the poll as sent, or
 * re-submits after a login prompt, and setResultsVisible pushes the current state into the
 * existing rows.
 */
package app.polls2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import android.view.View
import app.poll.item.PollHeaderItem
import app.poll.item.PollMultiOptionItem
import app.poll.item.PollRadioOptionItem
import polls.PollListener as PollCallback
import app.recycler.RecyclerGroup
import app.recycler.RecyclerItem
import app.viewbinding.PollMultiGroupBinding
import analytics.events.InteractionEvent

import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollType
import com.pridato.tv2.domain.entities.polls.PollVote
import com.pridato.tv2.R

/**
 * Poll item showing several questions in a nested list.
 */
data class PollMultiGroupItem(
    override val pollEntity: PollEntity,
    override val pollCallback: PollCallback
) : PollItem<PollMultiGroupBinding>(pollEntity, pollCallback) {

    // whether the selections have been sent to the server
    private var hasSentVote = false

    /**
     * Assigned only in rebuildItems; reading it before the first rebuild throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var summaryItem: PollRadioOptionItem

    // keep track of the poll bound to this item to detect changes
    private var boundPoll: PollEntity? = null

    override fun getLayoutId() = R.layout.poll_multi_group

    override fun createBinding(view: View): PollMultiGroupBinding = PollMultiGroupBinding.bind(view)

    override val callback: PollCallback
        get() = pollCallback

    override val poll: PollEntity
        get() = pollEntity

    /**
     * Attendance is refreshed on every call; the row updates run only when visible is false and
     * rows exist.
     */
    override fun setResultsVisible(visible: Boolean) {
        binding?.run {
            bindAttendance(this)
        }

        if (!visible && subItems.isNotEmpty()) {
            // True as soon as any answer is marked sent.
            hasSentVote = answers.firstOrNull { it.isSent } != null
            // update bindings with poll results
            for (subItem in subItems) {
                if (subItem is PollMultiOptionItem) {
                    subItem.votes = answers
                    subItem.areVotesSubmitted = hasSentVote
                    subItem.isPollFinished = isFinished
                }
                if (subItem is PollRadioOptionItem) {
                    // The summary can be pressed only when every question is answered and nothing
                    // has been sent yet.
                    subItem.isEnterable = allQuestionsAnswered()
                    subItem.isEntered = hasSentVote
                    subItem.isSelected = isFinished
                }
            }
            // The rows' properties were mutated in place, so notifyDataSetChanged forces them to
            // rebind.
            adapter.setItems(subItems)
            adapter.notifyDataSetChanged()

            // Recording the poll lets a later bindView with the same id and questions skip the
            // rebuild.
            boundPoll = pollEntity
        }
    }

    /**
     * Compares counts. For example, 3 questions with 3 answers and nothing sent gives true. Null
     * questions compare null with an Int and give false.
     */
    internal fun allQuestionsAnswered() =
        pollEntity.questions?.size == answers.size && !hasSentVote

    fun submitVote() {
        if (!isFinished && !hasSentVote && allQuestionsAnswered() && allowsAction) {
            callback.analytics().track(InteractionEvent.PollVoted("Multi group"))
            // Login is requested first; the flag is then set and the rows are rebuilt so the
            // options and summary show the sent state.
            requestLoginIfNeeded()
            hasSentVote = true
            rebuildItems()
        }
    }

    /**
     * The adapter is given the cleared list before the new rows are built, and it gets the
     * complete list at the end.
     */
    private fun rebuildItems() {
        subItems.clear()
        adapter.setItems(subItems)

        val items = mutableListOf<RecyclerGroup>()
        for (question in pollEntity.questions.orEmpty()) {
            items.add(PollHeaderItem())
            // Options are laid out vertically only for SIMPLE_QUIZ polls.
            items.add(
                PollMultiOptionItem(
                    question, answers, hasSentVote, isFinished,
                    PollOptionSelectHandler(this),
                    isVertical = pollEntity.type == PollType.SIMPLE_QUIZ,
                    pollId = pollEntity.id
                )
            )
        }
        items.add(PollHeaderItem())
        // Built from the current flags, so after submitVote it appears entered and no longer
        // enterable.
        summaryItem = PollRadioOptionItem(allQuestionsAnswered(), hasSentVote, isFinished)
        items.add(summaryItem)
        subItems = items
        adapter.setItems(items)
    }

    /**
     * A sent vote with no user id counts as stale: answers and the flag are reset and the rows
     * rebuilt before the base class resumes any pending vote.
     */
    override fun resumePendingVote() {
        // reset poll state if logged out
        if (callback.userId().isNullOrEmpty() && hasSentVote) {
            answers.clear()
            hasSentVote = false
            rebuildItems()
        }
        super.resumePendingVote()
    }

    override fun equals(other: Any?): Boolean {
        // Any PollItem subclass holding an equal poll counts as the same item.
        return (other as? PollItem<*>)?.let { isSameItem(it) } ?: false
    }

    override fun getItemId(): Long = hashCode().toLong()

    override fun isSameItem(other: RecyclerItem<*>): Boolean {
        return (other as? PollItem<*>)?.poll == pollEntity
    }

    override fun bindView(viewBinding: PollMultiGroupBinding) {
        binding = viewBinding
        // Only taps on the summary row submit; taps on other rows are ignored here.
        adapter.setOnItemClickListener { item, _ -> if (item is PollRadioOptionItem) submitVote() }
        binding?.recyclerView?.run {
            // Turning off change animations makes rows updated by notifyDataSetChanged redraw in
            // place without a cross-fade.
            if (itemAnimator is SimpleItemAnimator) {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            layoutManager = LinearLayoutManager(context)
            adapter = this@PollMultiGroupItem.adapter
        }
        binding?.let { bindImage(it) }
        binding?.let { bindBackground(it) }
        binding?.let { bindAttendance(it) }
        binding?.let { bindSubText(it) }
        binding?.title?.text = pollEntity.title.getText()
        updateStatusText()

        // rebuild items only if needed, otherwise keep existing to
        // avoid unnecessary re-bindings
        if (pollEntity.id != boundPoll?.id || pollEntity.questions != boundPoll?.questions) {
            // On the first bind boundPoll is null, so the id comparison differs and the rows are
            // always built.
            rebuildItems()
            boundPoll = pollEntity
        }

        // Stored votes are loaded before live results are listened to; onVotesLoaded receives the
        // outcome.
        loadVotes()
        startListeningForResults()
    }

    /**
     * If votes exist, the poll is marked as sent and they are shown. If none exist, existing
     * answers are redrawn, and a prompted login that still has no user id re-submits those
     * answers. loginPrompted is cleared on every path.
     */
    override fun onVotesLoaded(votes: List<PollVote>) {
        if (votes.isNotEmpty()) {
            // votes found, show
            loginPrompted = false
            hasSentVote = true
            onVotesReceived(votes)
        } else {
            if (answers.isNotEmpty()) {
                setResultsVisible(false)
            }
            if (loginPrompted && callback.userId().isNullOrEmpty() && answers.isNotEmpty()) {
                // no votes found and user selected answers, submit vote
                submitVote()
            }
            loginPrompted = false
        }
    }
}
