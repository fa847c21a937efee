package qd

import adapters.LeagueClickListener
import adapters.LeagueItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import pd.SummaryEvents

/**
 * One incident of a match summary's timeline: its minute, title, player and comment, and a video
 * button when it has a clip. A tap on the player or the video goes to the summary screen.
 */
class TimelineItem(val incident: IncidentEntity) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_match_summary_incident

    override val id: Long get() = (incident.id ?: "${incident.elapsedTime}${incident.sortOrder}${incident.title}").hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemMatchSummaryIncidentBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemMatchSummaryIncidentBinding
        val player = incident.referencedParticipant
        binding.incidentMinute.text = incident.elapsedTime?.let { "$it'" }.orEmpty()
        binding.incidentTitle.text = incident.title.orEmpty()
        binding.incidentTitle.paint.isFakeBoldText = incident.isImportant
        binding.incidentPlayer.text = player?.name.orEmpty()
        binding.incidentPlayer.visibility = if (player == null) View.GONE else View.VISIBLE
        binding.incidentPlayer.setOnClickListener { screen(it)?.onPlayerClicked(player?.id, player?.name) }
        binding.incidentComment.text = incident.comment
        val videoId = incident.videoAsset?.id
        binding.incidentVideo.visibility = if (videoId == null) View.GONE else View.VISIBLE
        binding.incidentVideo.setOnClickListener { videoId?.let { id -> screen(it)?.onAssetClicked(id.toLong()) } }
    }

    /** The screen whose view holds the row. */
    private fun screen(view: View): SummaryEvents? = view.findFragment<Fragment>() as? SummaryEvents
}
