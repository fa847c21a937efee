/*
 * Shows one poll question as a titled list of answer options in a nested RecyclerView. bind
 * rebuilds a PollMultiOptionVoteItem for each option and marks it chosen when a stored vote
 * matches this poll, question and option. It then hands the list to the inner adapter and wires up
 * the layout direction and click handling. The stored answer's index is kept in selectedPosition,
 * which onBind and updateSelection write back into each child's userChosen flag. A tap is accepted
 * only while votes are unsubmitted and the poll is open; it moves the selection and passes the
 * option to submitVote.
 */
package app.poll.item

import com.pridato.tv2.R

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.adapter.AdapterEntry
import app.adapter.AdapterItem
import app.adapter.RecyclerAdapter
import app.bindable.BindableItem
import app.bindable.BindingHolder
import app.viewbinding.LinearListBinding
import com.pridato.tv2.domain.entities.polls.PollOptionEntity
import com.pridato.tv2.domain.entities.polls.PollQuestionEntity
import com.pridato.tv2.domain.entities.polls.PollVote

class PollMultiOptionItem(
    val optionsGroup: PollQuestionEntity,
    var votes: List<PollVote>,
    var areVotesSubmitted: Boolean,
    var isPollFinished: Boolean,
    val submitVote: (PollOptionEntity) -> Unit,
    val isVertical: Boolean,
    val pollId: String,
) : BindableItem<LinearListBinding>() {

    /**
     * Stable ids let the inner list keep child views matched to options across rebuilds, since
     * each child's id comes from its option id.
     */
    private val adapter = RecyclerAdapter<BindingHolder<*>>().apply {
        setHasStableIds(true)
    }
    private val items = arrayListOf<AdapterEntry<*>>()
    /**
     * The value -1 means no option is selected.
     */
    private var selectedPosition = -1

    /**
     * Equality defers to isSameAs, while hashCode and the item id rest on the question id alone.
     */
    override fun equals(other: Any?) = if (other is PollMultiOptionItem) isSameAs(other) else false

    override fun hashCode(): Int {
        return optionsGroup.id.hashCode()
    }

    override fun getItemId() = hashCode().toLong()

    override fun getLayoutId() = R.layout.app_view_poll_radio_list

    /**
     * Two items match when question and votes are equal and both are locked or both are open,
     * where locked means submitted or finished. So an item that is submitted but open counts as
     * the same as one that is unsubmitted but finished.
     */
    override fun isSameAs(other: AdapterItem<*>) = (other as? PollMultiOptionItem)?.let {
        optionsGroup == it.optionsGroup && votes == it.votes
                && areVotesSubmitted.or(isPollFinished) == it.areVotesSubmitted.or(it.isPollFinished)
    } ?: false

    /**
     * This empties both the adapter and the backing list, so the nested rows are rebuilt on the
     * next bind.
     */
    override fun unbind(holder: BindingHolder<LinearListBinding>) {
        adapter.clear()
        items.clear()
        super.unbind(holder)
    }

    override fun bind(binding: LinearListBinding) {
        with(binding) {
            with(optionsGroup) {
                titleText.text = title?.getText()
                // The callback is installed on every bind so that the adapter calls onBind for
                // each child it binds.
                adapter.onBind = ::onBind
                items.clear()
                items.addAll(
                    options?.map { voteOption ->
                        PollMultiOptionVoteItem(
                            voteOption,
                            votes.run {
                                // Only a vote whose poll id, question id and option id all match
                                // marks this option as chosen. A vote from another poll with the
                                // same question and option ids is ignored.
                                any {
                                    it.pollId == this@PollMultiOptionItem.pollId &&
                                            it.questionId == voteOption.questionId &&
                                            it.optionId == voteOption.id
                                }
                            },
                            areVotesSubmitted,
                            isPollFinished,
                            isVertical
                        )
                    } ?: emptyList()
                )
                adapter.setItems(items)
                // This calls the private bind overload below, not this method again.
                this@PollMultiOptionItem.bind(root, recyclerView)
            }
        }
    }

    private fun onBind(viewHolder: BindingHolder<out ViewBinding>, position: Int) {
        // The stored selection is re-applied as each child is bound: with selectedPosition 2, only
        // the third option is chosen, and -1 clears every flag. The position must lie inside the
        // adapter, because the result is asserted non-null.
        val item: AdapterItem<*> = adapter.getItemAtPosition(position)!!
        if (item is PollMultiOptionVoteItem) {
            item.userChosen = position == selectedPosition
        }
    }

    private fun bind(root: View, recyclerView: RecyclerView) {
        recyclerView.adapter = adapter
        // A tap on an option chooses it and hands it to the poll as this question's answer.
        adapter.setOnItemClickListener { item, _ ->
            if (item is PollMultiOptionVoteItem && !areVotesSubmitted && !isPollFinished) {
                updateSelection(items.indexOf(item))
                submitVote(item.voteOption)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(
            root.context,
            if (isVertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,
            false
        )

        // Here the stored vote is matched by question id only, unlike the poll-scoped test in
        // bind. If no option matches, selectedPosition keeps its previous value, which starts at
        // -1.
        val optionVote = votes.find { it.questionId == optionsGroup.id }
        optionsGroup.options?.forEachIndexed { index, voteOption ->
            if (voteOption.id == optionVote?.optionId) {
                selectedPosition = index
            }
        }

        // With -1 or a locked poll this call does nothing, leaving the chosen flags exactly as
        // bind set them.
        updateSelection(selectedPosition)
    }

    override fun createBinding(view: View): LinearListBinding {
        var id = R.id.recycler_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (recyclerView != null) {
            id = R.id.title_text
            val titleText = ViewBindings.findChildViewById<TextView>(view, id)
            if (titleText != null) {
                return LinearListBinding(view as LinearLayout, recyclerView, titleText)
            }
        }
        // id holds whichever lookup ran last, so the exception names the first child view that was
        // missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Negative positions are ignored, and so is any call once votes are submitted or the poll is
     * finished. The full dataset refresh redraws every child, not just the old and new selections.
     */
    fun updateSelection(position: Int) {
        if (position > -1 && !areVotesSubmitted && !isPollFinished) {
            selectedPosition = position
            items.forEachIndexed { index, adapterEntry ->
                if (adapterEntry is PollMultiOptionVoteItem) {
                    adapterEntry.userChosen = index == position
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun toString(): String {
        return "PollMultiOptionItem(optionsGroup=$optionsGroup, votes=$votes," +
                " areVotesSubmitted=$areVotesSubmitted, isPollFinished=$isPollFinished, submitVote=$submitVote, isVertical=$isVertical, pollId=$pollId)"
    }
}
