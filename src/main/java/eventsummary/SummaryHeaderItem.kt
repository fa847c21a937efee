package eventsummary

import android.view.View
import adapters.LeagueClickListener
import adapters.LeagueItem
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.EventEntity
import org.threeten.bp.format.DateTimeFormatter

/**
 * The head of a cycling stage's summary: the stage's name, its status (start time, live or
 * finished) and, while a programme of it airs, a "listen" button that asks for the radio.
 */
class SummaryHeaderItem(val event: EventEntity, private val onListen: () -> Unit) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_cycling_summary_header

    override val id: Long get() = HEADER_ID

    override fun initializeBinding(view: View): ViewBinding = ItemCyclingSummaryHeaderBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemCyclingSummaryHeaderBinding
        binding.summaryEventName.text = event.name
        when {
            event.status.isFinished -> binding.summaryStatusButton.setFinishedButton()
            event.status.isOngoing -> binding.summaryStatusButton.setLiveButton()
            else -> binding.summaryStatusButton.setScheduledButton(event.startDate?.format(TIME_FORMAT).orEmpty())
        }
        val airing = event.programs.orEmpty().any { it.isLive == true }
        binding.summaryListenButton.visibility = if (airing) View.VISIBLE else View.GONE
        binding.summaryListenButton.setStreamButton()
        binding.summaryListenButton.setOnClickListener { onListen() }
    }

    private companion object {
        const val HEADER_ID = -1L
        val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}
