/*
 * A poll card for a single question whose options can be tapped to vote. bind sets up the nested
 * option list and header texts. It rebuilds the option rows only when the poll's id or questions
 * differ from the last build, then subscribes to votes. A tapped option passes through
 * selectOption, which either records a vote in answers and asks for login, or parks the option in
 * pendingSelection. onVotesLoaded then reconciles loaded votes, replays a parked option or
 * rebuilds the rows. setResultsVisible marks chosen rows and fills their percentages in place.
 */
package app.polls2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import android.view.View
import analytics.events.InteractionEvent.PollVoteChanged
import analytics.events.InteractionEvent.PollVoted
import polls.PollListener
import app.poll.item.PollSingleOptionVoteItem
import app.ui3.getOptionPercentage
import app.viewbinding.SingleGroupBinding
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollOptionEntity
import com.pridato.tv2.domain.entities.polls.PollStatusType
import com.pridato.tv2.domain.entities.polls.PollVote
import com.pridato.tv2.R
import com.xwray.groupie.viewbinding.GroupieViewHolder

data class PollSingleGroupItem(
    override val pollEntity: PollEntity,
    override val pollCallback: PollListener,
) : PollItem<SingleGroupBinding>(pollEntity, pollCallback) {
    /**
     * This is an option tapped while allowsAction() returned false. onVotesLoaded replays it after
     * a login prompt and then clears it.
     */
    var pendingSelection: PollSingleOptionVoteItem? = null
    /**
     * The entity the current option rows were built from. bind compares against it to avoid
     * rebuilding rows, and with them answers, on every bind.
     */
    var lastPollEntity: PollEntity? = null

    override fun getLayoutId() = R.layout.single_group

    override fun createBinding(view: View): SingleGroupBinding = SingleGroupBinding.bind(view)

    override fun bind(binding: SingleGroupBinding) {
        this.binding = binding
        // The listener is set on every bind. Only option vote rows react to taps.
        adapter.setOnItemClickListener { item, _ -> if (item is PollSingleOptionVoteItem) selectOption(item) }
        binding.list.run {
            if (itemAnimator is SimpleItemAnimator) {
                (itemAnimator as SimpleItemAnimator).run {
                    supportsChangeAnimations = false
                }
            }
            layoutManager = LinearLayoutManager(context)
            adapter = this@PollSingleGroupItem.adapter
        }
        bindImage(binding)
        bindBackground(binding)
        bindAttendance(binding)
        bindSubText(binding)
        binding.label.text = pollEntity.title.getText()
        updateStatusText()
        // On the first bind, lastPollEntity is null. The check then passes unless both the id and
        // questions are null.
        if (pollEntity.id != lastPollEntity?.id || pollEntity.questions != lastPollEntity?.questions) {
            rebuildOptions()
            lastPollEntity = pollEntity
        }
        subscribeVotes()
        refreshState()
    }

    override fun setResultsVisible(visible: Boolean) {
        binding?.let {
            bindAttendance(it)
        }
        // Results are applied only once there is an answer or the poll is finished. Each option
        // row is updated in place with its chosen flag and a percentage, and the percentage is
        // null when pollResult is null.
        if (answers.isNotEmpty() || isFinished()) {
            subItems.forEach {
                (it as? PollSingleOptionVoteItem)?.run {
                    val option = voteOption
                    userChosen = isVoted(option)
                    shouldShowAnswersPercentage = true
                    percentageOfAnswers = pollResult?.let { getOptionPercentage(it, option.questionId, option.id) }
                }
            }
            adapter.apply {
                update(subItems)
                // The rows are the same mutated instances, so notifyDataSetChanged forces every
                // row to rebind with its new fields.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * A vote counts only when its poll, question and option ids all match this option.
     */
    fun isVoted(option: PollOptionEntity) = answers.find {
        it.pollId == pollEntity.id &&
                it.questionId == option.questionId &&
                it.optionId == option.id
    } != null

    fun rebuildOptions() {
        // answers is cleared first, so every rebuilt row gets chosen = false. The adapter is
        // emptied before the new rows are built.
        answers.clear()
        subItems.clear()
        adapter.update(subItems)
        // Only the first question's options become rows.
        pollEntity.questions?.get(0)?.run {
            options?.map {
                val resultsAvailable = hasResultsToShow
                val chosen = isVoted(it)
                // When results are not shown, the percentage is 0.0. When they are shown but
                // pollResult is null, it is null.
                val percentage = when {
                    hasResultsToShow -> pollResult?.let { result -> getOptionPercentage(result, it.questionId, it.id) }
                    else -> 0.0
                }
                val poll = pollEntity.pollStatusType == PollStatusType.FINISHED
                PollSingleOptionVoteItem(it, resultsAvailable, chosen, percentage, poll)
            }?.run {
                // If the question has no options, subItems stays empty and the adapter shows
                // nothing.
                if (isNotEmpty()) {
                    subItems.addAll(this)
                }
            }
            adapter.update(subItems)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<SingleGroupBinding>) {
        binding = null
        stopListeningForResults()
        viewHolder.binding.list.adapter = null
        super.unbind(viewHolder)
    }

    override fun onVotesLoaded(votes: List<PollVote>) {
        // There are three cases. Loaded votes replace the local answers. With no votes after a
        // login prompt, the parked option is replayed. With no votes otherwise, the rows are
        // rebuilt.
        if (votes.isNotEmpty()) {
            updateAnswers(votes)
        } else {
            if (loginPrompted) {
                pendingSelection?.let {
                    selectOption(it)
                }
            } else {
                rebuildOptions()
            }
        }
        // Both flags are reset after every load, so a parked selection is replayed at most once.
        pendingSelection = null
        loginPrompted = false
    }

    fun selectOption(option: PollSingleOptionVoteItem) {
        val votes = answers
        // A vote can be cast when there is none yet, or changed when the question allows it
        val canEdit = pollEntity.pollStatusType != PollStatusType.FINISHED &&
                when {
                    votes.isEmpty() -> true
                    else -> votes.lastOrNull()?.optionId != option.voteOption.id &&
                            pollEntity.questions?.get(0)?.userCanEditSelection == true
                }
        if (canEdit) {
            // When actions are not yet allowed, the option is parked in pendingSelection instead
            // of being voted.
            if (allowsAction()) {
                val analytics = pollCallback.analytics()
                analytics.track(
                    when {
                        // The event is PollVoted for a first vote and PollVoteChanged when a vote
                        // already exists.
                        votes.isEmpty() -> PollVoted("Single group")
                        else -> PollVoteChanged("Single group")
                    }
                )
                val optionEntity = option.voteOption.run {
                    PollVote(
                        pollId = pollEntity.id,
                        questionId = questionId,
                        optionId = id,
                        deviceId = pollCallback.deviceId()
                    )
                }
                // The new vote goes to replace as a one-element list. A login is then requested if
                // needed.
                votes.replace(listOf(optionEntity))
                requestLoginIfNeeded()
            } else {
                pendingSelection = option
            }
        }
    }
}
