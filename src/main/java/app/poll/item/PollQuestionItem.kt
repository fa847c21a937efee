/*
 * Renders one poll question as a card with its title, an image and the title of the option marked
 * correct. The title is bound through bindPollText, and URL clicks in it go to the poll listener.
 * The externally set selectedVote decides whether the card image shows its activated state.
 * bindViewBinding casts its argument to ImageCardBinding, which is the type createViewBinding
 * builds, so both methods must stay in step with the image_card layout.
 */
package app.poll.item

import com.pridato.tv2.R

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import polls.PollListener as PollCallback
import app.recycler.viewbinding.ViewBindingItem
import app.util.loadImage
import app.util.bindPollText
import app.viewbinding.ImageCardBinding
import com.pridato.tv2.domain.entities.polls.PollQuestionEntity
import com.pridato.tv2.domain.entities.polls.PollVote

/**
 * fallbackImageUrl is consulted only when the question carries no usable image URL of its own.
 * pollCallback only receives URL clicks from the question title.
 */
class PollQuestionItem(
    val questionEntity: PollQuestionEntity,
    private val fallbackImageUrl: String?,
    private val pollCallback: PollCallback) : ViewBindingItem() {

    /**
     * The vote the user picked for this question. It is read on every bind, so it must be assigned
     * before binding for the activated state to reflect it.
     */
    var selectedVote: PollVote? = null

    override val layoutRes: Int = R.layout.image_card

    override fun bindViewBinding(binding: ViewBinding) {
        val cardBinding = binding as ImageCardBinding

        cardBinding.questionTitle.bindPollText(questionEntity.title, pollCallback::onUrlClicked)

        // Load the question's own image, or the fallback image when it has none
        cardBinding.questionImage.apply {
            // isNullOrBlank treats a whitespace-only URL such as "  " as missing, so it falls
            // through to the fallback. When both URLs are blank, no load is made and the view is
            // set to GONE so it takes no space.
            val isImageLoaded = if(!questionEntity.imageUrl.isNullOrBlank()) {
                loadImage(questionEntity.imageUrl)
                true
            } else if (!fallbackImageUrl.isNullOrBlank()) {
                loadImage(fallbackImageUrl)
                true
            } else false

            visibility = if (isImageLoaded) View.VISIBLE else View.GONE
        }

        // If options is null or no option is flagged correctAnswer, the text becomes the empty
        // string. If several options are flagged, only the first in list order is shown.
        val correctOptionTitle =
            questionEntity.options?.firstOrNull { it.correctAnswer }?.title?.getText() ?: ""
        cardBinding.title.text = correctOptionTitle

        // This is null when options is null or no option id matches the vote. The elvis below
        // turns that into false, so the image is activated only when the chosen option is itself
        // flagged correct.
        val isCorrectOptionChosen =
            questionEntity.options?.find { it.id == selectedVote?.optionId }?.correctAnswer
        cardBinding.image.isActivated = isCorrectOptionChosen ?: false

    }

    /**
     * Looks up the four child views in a fixed order, updating id before each lookup. The
     * exception therefore names the first missing view: if image and title exist but
     * question_image does not, the message names question_image. The root must be a CardView or
     * the cast fails.
     */
    override fun createViewBinding(view: View): ViewBinding {
        var id = R.id.image
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
        if (image != null) {
            id = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            if (title != null) {
                id = R.id.question_image
                val questionImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.question_image)
                if (questionImage != null) {
                    id = R.id.question_title
                    val questionTitle = ViewBindings.findChildViewById<TextView>(view, R.id.question_title)
                    if (questionTitle != null) {
                        return ImageCardBinding(view as CardView, image, title, questionImage, questionTitle)
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its readable resource name for the error
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
