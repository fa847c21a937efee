package app.polls2

import app.logging.Timber
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollVote
import io.reactivex.rxjava3.disposables.CompositeDisposable
import polls.PollListener

/**
 * Common base of the poll cards: holds the poll, the screen's callback and the user's answers,
 * sends the chosen vote and reads the votes back once it is stored.
 */
abstract class PollItem(
    open val pollEntity: PollEntity,
    open val pollCallback: PollListener,
) {
    /** The user's answers on this poll, as last read or chosen. */
    val answers: MutableList<PollVote> = mutableListOf()

    val disposables = CompositeDisposable()

    /** The vote about to be sent: this poll and the last option chosen. */
    fun state(): VoteState = VoteState()

    /** Reads this poll's votes for the current device/user once and hands them to [onVotesLoaded]. */
    fun loadVotes() {
        disposables.add(
            pollCallback.pollRepository()
                .fetchPollQuestions(pollEntity.id, pollCallback.deviceId(), pollCallback.userId())
                .subscribe({ onVotesLoaded(it) }, { Timber.w(it, "loadVotes failed") })
        )
    }

    /** The stored votes replace the answers held. */
    open fun onVotesLoaded(votes: List<PollVote>) {
        answers.clear()
        answers.addAll(votes)
    }

    inner class VoteState {
        fun repository(): VoteSender = VoteSender()

        fun pollId(): String = pollEntity.id

        fun optionId(): String? = answers.lastOrNull()?.optionId
    }

    /** Writes one vote and runs [onSent] once it is stored. */
    inner class VoteSender {
        fun submit(pollId: String, optionId: String?, onSent: () -> Unit) {
            val deviceId = pollCallback.deviceId()
            val vote = answers.lastOrNull { it.pollId == pollId && it.optionId == optionId }
                ?: PollVote(pollId = pollId, questionId = null, optionId = optionId, deviceId = deviceId)
            disposables.add(
                pollCallback.pollRepository()
                    .submitVotes(deviceId, pollCallback.userId(), listOf(vote))
                    .subscribe({ onSent() }, { Timber.w(it, "submit vote failed") })
            )
        }
    }
}
