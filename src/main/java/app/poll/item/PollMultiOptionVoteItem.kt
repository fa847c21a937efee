/*
 * Draws one answer of a poll question as a radio-style row. bind builds a PollOptionStateHolder,
 * which computes a single view state from the option and flags. It then subscribes a
 * PollOptionStateBinder to that state, so the state is written into the views. Each subscription
 * is kept in disposables. releaseHolder, reached from unbind or unbindView, clears this item's
 * subscriptions and the holder's before handing off to the base unbind.
 */
package app.poll.item

import com.pridato.tv2.R

import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.adapter.AdapterItem
import app.bindable.BindableItem
import app.bindable.BindingHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.viewbinding.RadioItemBinding
import com.pridato.tv2.domain.entities.polls.PollOptionEntity

class PollMultiOptionVoteItem(
    val voteOption: PollOptionEntity,
    var userChosen: Boolean,
    private val areVotesSubmitted: Boolean,
    private val isPollFinished: Boolean,
    private val isVerticalAlignment: Boolean,
) : BindableItem<RadioItemBinding>() {

    private var viewState: PollOptionStateHolder? = null
    private val disposables = CompositeDisposable()

    override fun equals(other: Any?) = if (other is PollMultiOptionVoteItem) isSameAs(other) else false

    override fun hashCode(): Int {
        return voteOption.id.hashCode()
    }

    override fun getItemId() = hashCode().toLong()

    override fun getLayoutId() = R.layout.app_view_poll_radio_item

    override fun isSameAs(other: AdapterItem<*>) = (other as? PollMultiOptionVoteItem)?.let {
        // The option, chosen flag and submitted flag are compared, but not the finished or
        // alignment flags; equals uses this same test.
        voteOption == it.voteOption && userChosen.equals(it.userChosen) && areVotesSubmitted.equals(it.areVotesSubmitted)
    } ?: false

    override fun unbind(holder: BindingHolder<RadioItemBinding>) {
        with(holder.binding) {
            optionChosen.isVisible = false
            // This leaves the radio button checked and enabled and hides the check mark, so every
            // bind starts from one known view state.
            radioButton.isChecked = true
            radioButton.isEnabled = true
            labelText.text = ""
        }
        releaseHolder(holder)
    }

    override fun bind(binding: RadioItemBinding) {
        with(binding) {
            // Every bind creates a new holder. Any earlier subscription stays in disposables until
            // releaseHolder clears it.
            viewState = PollOptionStateHolder(
                voteOption,
                userChosen,
                areVotesSubmitted,
                isPollFinished,
                isVerticalAlignment
            )
            // The disposable is added only when both the holder and the subscription are non-null.
            viewState?.state?.subscribe(PollOptionStateBinder(this))?.let { disposables.add(it) }
        }
    }

    override fun createBinding(view: View): RadioItemBinding {
        val layout = view as FrameLayout
        // Each lookup updates id before it runs, so on failure the exception names the first child
        // view that was missing.
        var id = R.id.radio_button
        val radioButton = ViewBindings.findChildViewById<RadioButton>(view, id)
        if (radioButton != null) {
            id = R.id.option_chosen
            val optionChosen = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (optionChosen != null) {
                id = R.id.label_text
                val labelText = ViewBindings.findChildViewById<TextView>(view, id)
                if (labelText != null) {
                    return RadioItemBinding(layout, layout, radioButton, optionChosen, labelText)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun unbindView(viewHolder: BindingHolder<RadioItemBinding>) {
        releaseHolder(viewHolder)
    }

    /**
     * The order is: drop this item's subscriptions, then the holder's, forget the holder, and only
     * then let the base class unbind.
     */
    private fun releaseHolder(viewHolder: BindingHolder<RadioItemBinding>) {
        disposables.clear()
        viewState?.disposables?.clear()
        viewState = null
        super.unbind(viewHolder)
    }

    override fun toString(): String {
        return "PollMultiOptionVoteItem(voteOption=$voteOption, userChosen=$userChosen," +
                " areVotesSubmitted=$areVotesSubmitted, isPollFinished=$isPollFinished, isVerticalAlignment=$isVerticalAlignment)"
    }
}
