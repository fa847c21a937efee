/*
 * Binds one incident of a cycling stage as a live comment row: its time, an optional title and its
 * text.
 */
package eventsummary

import android.view.View
import adapters.LeagueClickListener
import adapters.LeagueItem
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import org.threeten.bp.format.DateTimeFormatter

/**
 * One live comment of a cycling stage: its time, its title (bold when important) and its text.
 */
class CommentItem(val incident: IncidentEntity) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_cycling_comment

    /**
     * Uses the incident id's hash. Without an id, it hashes the timestamp joined with the comment
     * instead.
     */
    override val id: Long get() = (incident.id ?: "${incident.timestamp}${incident.comment}").hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemCyclingCommentBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemCyclingCommentBinding
        // A comment without a timestamp shows an empty time.
        binding.commentTime.text = incident.timestamp?.format(TIME_FORMAT).orEmpty()
        binding.commentTitle.text = incident.title.orEmpty()
        // The title row is hidden when the title is null or empty.
        binding.commentTitle.visibility = if (incident.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Set on every bind, so a recycled row that was bold becomes normal again for a comment
        // that is not important.
        binding.commentTitle.paint.isFakeBoldText = incident.isImportant
        binding.commentText.text = incident.comment
    }

    private companion object {
        /**
         * 24-hour hours and minutes, e.g. 14:05.
         */
        val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}
