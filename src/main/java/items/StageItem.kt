/*
 * Shows one cycling stage as a list row: bind casts the generic binding to the stage layout's
 * binding and fills the number, name, distance and date from the event.
 */
package items

import android.view.View
import androidx.viewbinding.ViewBinding
import adapters.LeagueClickListener
import adapters.LeagueItem
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.EventEntity
import org.threeten.bp.format.DateTimeFormatter

/**
 * One stage of a tour in the stage list: its number, name, distance and start date.
 */
class StageItem(val event: EventEntity, val tournamentStageId: String) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_cycling_stage

    /**
     * The id hashes the event id, or the round when the id is null.
     */
    override val id: Long get() = (event.id ?: event.round).hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemCyclingStageBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemCyclingStageBinding
        val context = binding.root.context
        binding.stageNumber.text = context.getString(R.string.cycling_stage_number, event.round)
        binding.stageName.text = event.name
        binding.stageDistance.text = event.distance
        // A missing start date leaves the field empty; a date prints as day and month, e.g. the
        // fifth of July as 5.7.
        binding.stageDate.text = event.startDate?.format(DATE_FORMAT).orEmpty()
    }

    private companion object {
        val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("d.M.")
    }
}
