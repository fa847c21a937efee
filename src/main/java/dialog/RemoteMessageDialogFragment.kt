/*
 * Builds a non-cancelable alert dialog showing one remote message. It reads the entity from the
 * fragment arguments under the key the presenter writes. It then binds the entity's title, image,
 * HTML message and button labels into an inflated view binding.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity
import databinding.RemoteMessageDialogBinding
import app.debounce.setOnDebouncedClickListener
import app.host.EventEmitter
import app.util.ImageLoader

class RemoteMessageDialogFragment : ViewBindingDialogFragment<RemoteMessageDialogBinding>() {

    lateinit var eventEmitter: EventEmitter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Inflated with the context's inflater and no parent, since the root is handed to the
        // dialog builder through setView below.
        binding = RemoteMessageDialogBinding.inflate(LayoutInflater.from(context))

        // Missing arguments or a missing entry fail here, because casting null to this non-null
        // type throws.
        val entity = arguments?.getSerializable(
            "ARGS_ENTITY_KEY"
        ) as RemoteMessageDialogEntity

        binding!!.apply {

            title.text = entity.title

            ImageLoader.loadImage(image, entity.imageUrl.trim())

            message.text = Html.fromHtml(entity.message, Html.FROM_HTML_MODE_LEGACY)

            positiveButton.apply {
                text = entity.positiveButtonText.ifEmpty {
                    // Default positive button label string resource
                    context.getString(2132017234)
                }
                setOnDebouncedClickListener(action = PositiveButtonAction(entity, this@RemoteMessageDialogFragment))
            }

            negativeButton.apply {
                text = entity.negativeButtonText
                setOnDebouncedClickListener {
                    this@RemoteMessageDialogFragment.dismiss()
                }
                // Set after the text, so an empty negative label hides the button entirely.
                isVisible = text.isNotEmpty()
            }
        }

        // Not cancelable, so back presses and outside taps do not close it; only the button
        // actions dismiss it.
        return MaterialAlertDialogBuilder(activity ?: throw IllegalStateException("Activity cannot be null"),
            // Alert dialog theme style resource
            2132082692)
            .setView(binding!!.root)
            .setCancelable(false)
            .create()
    }
}
