/*
 * Writes a PollMultiOptionVoteItemViewState into a RadioItemBinding each time the state box
 * delivers one. The generic value is cast to that state type on entry, so any other type fails
 * with a ClassCastException.
 */
package app.poll.item

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.functions.Consumer2
import app.viewbinding.RadioItemBinding

class PollOptionStateBinder<T>(val binding: RadioItemBinding) : Consumer2<T> {
    override fun accept(itemState: T) {
        itemState as PollMultiOptionVoteItemViewState
        with(binding) {
            // A null image leaves the check view's previous background in place, and only its
            // visibility changes.
            itemState.image?.let {
                optionChosen.background = ContextCompat.getDrawable(root.context, it)
            }
            optionChosen.isVisible = itemState.isChosen
            root.apply {
                radioButton.background =
                    ContextCompat.getDrawable(
                        context,
                        itemState.background
                    )
                labelText.apply {
                    text = itemState.title
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            itemState.textColor
                        )
                    )
                }

                // This changes the existing layout params in place; the width is MATCH_PARENT for
                // vertical lists and WRAP_CONTENT otherwise.
                selectionFrame.layoutParams.width = itemState.layoutWidth
            }
        }
    }
}
