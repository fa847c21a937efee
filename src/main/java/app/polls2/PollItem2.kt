/*
 * Shows one poll as a recycler card: image, background, logo, colour, question, subtitle and a
 * vote count. The card listens to the poll's aggregated Firebase node for the duration of a bind.
 * bindView stores the binding and attaches attendanceListener, and unbindViewHolder detaches it
 * and clears the binding, so the two calls must pair up. Live attendance from that listener
 * overrides the entity's count whenever it is present. The radio button either votes at once or
 * sets pendingLogin, which resumePendingVote later acts on.
 */
package app.polls2

import android.view.View

import com.pridato.tv2.R
import app.logging.Timber
import polls.PollListener as PollCallback
import app.polls.PollListener
import app.recycler.RecyclerItem
import app.ui.screens.PlayerUrlLambda
import app.util.loadImageWithOptions
import app.ui3.getPollColor
import app.util.bindPollText
import app.viewbinding.CardItemBinding
import app.viewholder.BindingItem
import app.viewholder.BindingViewHolder

import com.bumptech.glide.Glide
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.pridato.tv2.domain.entities.polls.PollEntity

class PollItem2(
    val pollEntity: PollEntity,
    val pollCallback: PollCallback
) : BindingItem<CardItemBinding>(), PollListener {

    /**
     * Non-null only between bindView and unbindViewHolder, so every view access goes through a
     * safe call and does nothing when unbound.
     */
    private var binding: CardItemBinding? = null

    /** Is waiting for user to authenticate to vote */
    var pendingLogin = false

    /**
     * Votes only if an earlier click set pendingLogin; the flag is cleared in both cases, so
     * repeated calls cast at most one vote.
     */
    override fun resumePendingVote() {
        if (pendingLogin) {
            pollCallback.vote(pollEntity, this)
        }
        pendingLogin = false
    }

    override fun equals(other: Any?): Boolean {
        return other is PollItem2 && isSameItem(other)
    }

    /**
     * Built from the poll id alone, so getItemId returns the same id for every item of the same
     * poll.
     */
    override fun hashCode(): Int = pollEntity.id.hashCode()

    override fun getItemId(): Long = hashCode().toLong()

    override fun getLayoutId() = R.layout.card_item

    override fun isSameItem(other: RecyclerItem<*>): Boolean {
        return (other as? PollItem2)?.pollEntity == pollEntity
    }

    override fun unbindViewHolder(viewHolder: BindingViewHolder<CardItemBinding>) {
        // The listener is removed so live updates stop reaching a released binding. Resetting
        // attendance makes the next bind show the entity's count until live data arrives.
        // It is removed from the location it was added to, as the Database API requires.
        pollCallback.database().reference
            .child("prod/polls/aggregated/" + pollEntity.id)
            .removeEventListener(attendanceListener)
        attendance = null
        binding = null

        super.unbindViewHolder(viewHolder)
    }

    override fun bindView(viewBinding: CardItemBinding) {
        binding = viewBinding

        // Null, empty or whitespace-only URLs skip the Glide load and hide the image view.
        val hasIconUrl = !pollEntity.imageUrl.isNullOrBlank()
        binding?.pollImage?.run {
            if (hasIconUrl)
                Glide.with(viewBinding.root.context)
                    .load(pollEntity.imageUrl)
                    .into(this)
        }
        binding?.pollImage?.visibility = if (hasIconUrl) View.VISIBLE else View.GONE

        binding?.pollBackground?.run {
            loadImageWithOptions(
                pollEntity.schemaEntity?.backgroundUrl,
                true,
                2131230854
            )
        }
        val background = getPollColor(pollEntity, viewBinding.root.context)
        binding?.container?.setBackgroundColor(background)
        binding?.pollLogo?.run {
            loadImageWithOptions(
                pollEntity.schemaEntity?.logoUrl, true, R.drawable.bn_app_icon
            )
        }

        // bind attendance and related text
        updateAttendance()
        // Both texts route link taps to the callback: the question through onUrlChanged, the
        // subtitle through PlayerUrlLambda.
        binding?.run {
            pollQuestion.bindPollText(
                pollEntity.title
            ) { pollCallback.onUrlChanged(it) }
            pollSubText.bindPollText(
                pollEntity.subTitle, PlayerUrlLambda(this@PollItem2, 1)
            )
        }
        // The listener keeps a reference to this item so the click can read its entity and set
        // pendingLogin.
        binding?.radioButton?.setOnClickListener(PollItemClickListener(this))

        // bind handlers
        pollCallback.database().reference
            .child("prod/polls/aggregated/" + pollEntity.id)
            .addValueEventListener(attendanceListener)
        // Tracking runs on every bind, so a card that scrolls back into view is tracked again.
        pollCallback.tracker()
            .trackPoll(pollEntity.id, pollCallback.section, pollCallback.userId(), pollCallback.language)
    }

    override fun createBinding(view: View): CardItemBinding = CardItemBinding.bind(view)

    /**
     * A single listener instance is kept in a field, so the remove in unbindViewHolder matches the
     * add in bindView.
     */
    private val attendanceListener = object : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            Timber.d("startListeningForVoteResults onCancelled")
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            Timber.d("startListeningForVoteResults onDataChange")
            // A value that is not a map, such as null when the node is absent, leaves the previous
            // count unchanged.
            val map = snapshot.value as? HashMap<*, *> ?: return
            pollCallback.config()
            // Firebase numbers arrive as Number and are narrowed with toInt; a missing or
            // non-numeric attendance returns early.
            val newAttendance = (map["attendance"] as? Number)?.toInt() ?: return
            attendance = newAttendance
            updateAttendance()
        }
    }

    /** Live attendance count from the aggregated poll results */
    private var attendance: Int? = null

    private fun updateAttendance() {
        // get number of attendance (votes)
        val count = attendance ?: pollEntity.attendance

        // bind attendance views
        binding?.detail?.run {
            // Visibility uses 0 as the last fallback while the text uses count. For example, live
            // null and entity 5 shows "5"; both null hides the view and formats an empty string.
            val number = attendance ?: pollEntity.attendance ?: 0
            val hasVotes = number > 0
            visibility = if (hasVotes) View.VISIBLE else View.GONE
            text = context.getString(R.string.poll_votes_amount, count?.toString() ?: "")
        }
    }
}
