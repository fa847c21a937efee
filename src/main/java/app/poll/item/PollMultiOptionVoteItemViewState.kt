/*
 * Holds the computed look of one answer row: the chosen flag, resource ids for background and text
 * colour, the title, an optional check-image resource and a width that is a LayoutParams constant.
 * equals and hashCode cover all six fields, so two states built from the same inputs are
 * interchangeable.
 */
package app.poll.item

class PollMultiOptionVoteItemViewState(
    val isChosen: Boolean,
    val background: Int,
    val title: String,
    val textColor: Int,
    val image: Int?,
    val layoutWidth: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollMultiOptionVoteItemViewState) return false

        if (isChosen != other.isChosen) return false
        if (background != other.background) return false
        if (title != other.title) return false
        if (textColor != other.textColor) return false
        if (image != other.image) return false
        if (layoutWidth != other.layoutWidth) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isChosen.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + textColor.hashCode()
        // A missing image contributes 0 to the hash.
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + layoutWidth.hashCode()
        return result
    }

    override fun toString(): String {
        return "PollMultiOptionVoteItemViewState(isChosen=$isChosen, background=$background, title=$title, textColor=" +
                "$textColor, image=$image, layoutWidth=$layoutWidth)"
    }
}
