package app.polls2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.adapter.RecyclerAdapter
import app.logging.Timber
import app.polls.PollResultMapper
import app.ui3.getPollColor
import app.util.bindPollText
import app.util.loadImage
import app.util.loadImageWithOptions
import app.viewholder.BindingItem
import app.viewholder.BindingViewHolder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollResultEntity
import com.pridato.tv2.domain.entities.polls.PollStatusType
import com.pridato.tv2.domain.entities.polls.PollVote
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import polls.PollListener

/**
 * Common base of the poll cards (single question, several questions, man of the match): holds the
 * poll, the screen's callback, the user's answers and the live results, and draws the parts all
 * cards share (picture, background, logo, subtitle, attendance, status) from views the card
 * layouts give the same ids.
 *
 * Votes: [loadVotes]/[subscribeVotes] read the stored votes of this device/user
 * (→ [onVotesLoaded]); [requestLoginIfNeeded] sends [answers] or, when the poll needs a logged-in
 * user and there is none, asks the screen for a log-in and remembers that it did
 * ([loginPrompted]); after the log-in [resumePendingVote] reads the votes again so the card can
 * replay the held vote. Results: while shown, the card listens to `prod/polls/aggregated/{pollId}`
 * ([startListeningForResults]) and redraws through [setResultsVisible]/[updateItems].
 */
abstract class PollItem<VB : ViewBinding>(
    open val pollEntity: PollEntity,
    open val pollCallback: PollListener,
) : BindingItem<VB>(), app.polls.PollListener {

    open val callback: PollListener
        get() = pollCallback

    open val poll: PollEntity
        get() = pollEntity

    /** The card's views while bound, else null. */
    var binding: VB? = null

    /** The card's own list (options, questions, players). */
    val adapter = RecyclerAdapter<GroupieViewHolder>()

    /** The rows of [adapter]. */
    var subItems: MutableList<Group> = mutableListOf()

    /** The user's answers on this poll, as last read or chosen. */
    val answers: MutableList<PollVote> = mutableListOf()

    /** The live results, once received. */
    var pollResult: PollResultEntity? = null

    /** A log-in was asked for to send a vote; the card replays the vote when the votes are read again. */
    var loginPrompted = false

    val disposables = CompositeDisposable()

    private var resultsReference: DatabaseReference? = null

    private val resultsListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            @Suppress("UNCHECKED_CAST")
            val map = snapshot.value as? HashMap<String, Any> ?: return
            pollResult = PollResultMapper.resultFromMap(map)
            binding?.let { bindAttendance(it) }
            setResultsVisible(true)
            updateItems(true)
        }

        override fun onCancelled(error: DatabaseError) {
            Timber.w("poll results listener cancelled: %s", error.message)
        }
    }

    fun isFinished(): Boolean = pollEntity.pollStatusType == PollStatusType.FINISHED

    @get:JvmName("getIsFinished")
    val isFinished: Boolean
        get() = isFinished()

    /** Results are shown once the user has answered, or when the poll is over. */
    val hasResultsToShow: Boolean
        get() = answers.isNotEmpty() || isFinished()

    /**
     * Whether the user may vote now. A poll that needs a logged-in user asks for the log-in when
     * there is none ([loginPrompted]) and refuses; the card holds the tap and replays it after the
     * log-in.
     */
    fun allowsAction(): Boolean {
        if (pollEntity.requiresLogin && pollCallback.isLoggedOut) {
            loginPrompted = pollCallback.handleUnauthorized()
            return false
        }
        return true
    }

    val allowsAction: Boolean
        get() = allowsAction()

    /** Sends [answers], or asks for a log-in first when the poll needs one and there is none. */
    fun requestLoginIfNeeded() {
        if (pollEntity.requiresLogin && pollCallback.isLoggedOut) {
            loginPrompted = pollCallback.handleUnauthorized()
        } else {
            submitVotes()
        }
    }

    /** Writes [answers] and reads the votes back once they are stored. */
    fun submitVotes() {
        disposables.add(
            pollCallback.pollRepository()
                .submitVotes(pollCallback.deviceId(), pollCallback.userId(), answers.toList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadVotes() }, { Timber.w(it, "submit votes failed") })
        )
    }

    /** Reads this poll's votes for the current device/user once and hands them to [onVotesLoaded]. */
    fun loadVotes() {
        disposables.add(
            pollCallback.pollRepository()
                .fetchPollQuestions(pollEntity.id, pollCallback.deviceId(), pollCallback.userId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onVotesLoaded(it) }, { Timber.w(it, "loadVotes failed") })
        )
    }

    /** Like [loadVotes], and again each time the stored votes change. */
    fun subscribeVotes() {
        disposables.add(
            pollCallback.pollRepository()
                .observePollQuestions(pollEntity.id, pollCallback.deviceId(), pollCallback.userId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onVotesLoaded(it) }, { Timber.w(it, "subscribeVotes failed") })
        )
    }

    /** The stored votes were read; by default handed to [onVotesChanged]. */
    open fun onVotesLoaded(votes: List<PollVote>) = onVotesChanged(votes)

    /** Stored votes replace the answers held; none leaves them as they are. */
    open fun onVotesChanged(votes: List<PollVote>) {
        if (votes.isNotEmpty()) onVotesReceived(votes)
    }

    /** Takes the stored [votes] as the answers and shows them (and the results) on the card. */
    open fun onVotesReceived(votes: List<PollVote>) {
        updateAnswers(votes)
        startListeningForResults()
    }

    fun updateAnswers(votes: List<PollVote>) {
        answers.replace(votes)
        // From the first answer on, the card shows the live results.
        if (hasResultsToShow) startListeningForResults()
        setResultsVisible(false)
        updateItems(false)
    }

    fun replaceVotes(target: MutableList<PollVote>, votes: List<PollVote>) = target.replace(votes)

    fun <T> MutableList<T>.replace(items: List<T>) {
        val copy = items.toList()
        clear()
        addAll(copy)
    }

    /** Redraws the card from the answers and results held. */
    fun refreshState() {
        if (hasResultsToShow) startListeningForResults()
        setResultsVisible(hasResultsToShow)
        updateItems(!hasResultsToShow)
    }

    /** Shows (or, for cards that show answers only, refreshes) the results on the card's rows. */
    open fun setResultsVisible(visible: Boolean) {}

    /** Rebuilds or refreshes the card's rows; [resultOnly] when only the results changed. */
    open fun updateItems(resultOnly: Boolean) {}

    /** Puts the card back to its first state (rows rebuilt). */
    open fun reset() {}

    /** The list's refresh tick: the bound card redraws. */
    open fun update() {
        if (binding != null) refreshState()
    }

    /** After a log-in: the votes are read again, so a held vote is replayed or dropped. */
    override fun resumePendingVote() {
        loadVotes()
    }

    fun startListeningForResults() {
        if (resultsReference != null) return
        val reference = pollCallback.database().reference.child("prod/polls/aggregated/" + pollEntity.id)
        reference.addValueEventListener(resultsListener)
        resultsReference = reference
    }

    fun stopListeningForResults() {
        // Removed from the location it was added to, as the Database API requires.
        resultsReference?.removeEventListener(resultsListener)
        resultsReference = null
    }

    /** The card's view is being recycled; the card lets go of what it holds for it. */
    open fun onViewRecycled(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<VB>) {
        disposables.clear()
        stopListeningForResults()
        binding = null
    }

    override fun bindView(viewBinding: VB) = bind(viewBinding)

    /** Fills the card's views. */
    open fun bind(binding: VB) {
        this.binding = binding
    }

    override fun unbindViewHolder(viewHolder: BindingViewHolder<VB>) {
        onViewRecycled(viewHolder)
        super.unbindViewHolder(viewHolder)
    }

    // The parts all cards share, found by the ids the card layouts give them.

    fun bindImage(binding: ViewBinding) {
        binding.root.findViewById<ImageView>(R.id.poll_image)?.run {
            val url = pollEntity.imageUrl
            if (!url.isNullOrBlank()) loadImage(url)
            visibility = if (url.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    fun bindBackground(binding: ViewBinding) {
        binding.root.findViewById<ImageView>(R.id.poll_background)
            ?.loadImageWithOptions(pollEntity.schemaEntity?.backgroundUrl, true, R.drawable.bg_poll_default)
        binding.root.findViewById<View>(R.id.poll_container)
            ?.setBackgroundColor(getPollColor(pollEntity, binding.root.context))
        binding.root.findViewById<ImageView>(R.id.poll_logo)
            ?.loadImageWithOptions(pollEntity.schemaEntity?.logoUrl, true, R.drawable.ic_poll_logo_placeholder)
    }

    /** Picture, background and logo. */
    fun bindHeader(binding: ViewBinding) {
        bindImage(binding)
        bindBackground(binding)
    }

    /** The poll's state under the card. */
    fun bindFooter(binding: ViewBinding) {
        updateStatusText()
    }

    /** The number of votes: the live count once received, else the poll's own. */
    fun bindAttendance(binding: ViewBinding) {
        binding.root.findViewById<TextView>(R.id.poll_attendance)?.run {
            val count = pollResult?.attendance ?: pollEntity.attendance ?: 0
            visibility = if (count > 0) View.VISIBLE else View.GONE
            text = context.getString(R.string.poll_votes_amount, count.toString())
        }
    }

    fun bindSubText(binding: ViewBinding) {
        binding.root.findViewById<TextView>(R.id.poll_subtitle)
            ?.bindPollText(pollEntity.subTitle) { pollCallback.onUrlClicked(it) }
    }

    fun bindStatus() = updateStatusText()

    /** "Closed" once the poll is over, "Open" while it runs, nothing before it starts. */
    fun updateStatusText() {
        val view = binding?.root?.findViewById<TextView>(R.id.poll_status) ?: return
        val text = when (pollEntity.pollStatusType) {
            PollStatusType.FINISHED -> R.string.poll_status_finished
            PollStatusType.ACTIVE -> R.string.poll_status_active
            else -> 0
        }
        view.visibility = if (text == 0) View.GONE else View.VISIBLE
        if (text != 0) view.setText(text)
    }

    /** The vote about to be sent: this poll and the last option chosen. */
    fun state(): VoteState = VoteState()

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
