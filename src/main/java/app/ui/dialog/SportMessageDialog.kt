/*
 * Shows a Material dialog built from a SportMessageDialogEntity read out of the fragment
 * arguments, with a title, an HTML message, an icon and one or two buttons. A button click or a
 * cancel runs the matching entity callback, reports a ReelsFeedbackActionClicked event through
 * snowplowTracker and dismisses the dialog. Because snowplowTracker is lateinit, it must be
 * assigned before any button is clicked or the dialog is cancelled.
 */
package app.ui.dialog

import analytics.events.InteractionEvent
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.pridato.tv2.R
import app.databinding.RemoteMessageDialogBinding
import app.tracking.TrackingController
import dialog.BindingDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SportMessageDialog : BindingDialogFragment<RemoteMessageDialogBinding>() {

    lateinit var snowplowTracker: TrackingController
    private lateinit var entity: SportMessageDialogEntity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = RemoteMessageDialogBinding.inflate(LayoutInflater.from(context))
        // The arguments must hold the entity under this key; if the key is absent, the cast of
        // null throws.
        entity = arguments?.getSerializable("ARGS_ENTITY_KEY") as SportMessageDialogEntity
        with(binding!!) {
            title.text = entity.title
            message.text = Html.fromHtml(entity.message, Html.FROM_HTML_MODE_LEGACY)
            // An empty positive label falls back to the R.string.ok text, so the positive button
            // always shows a label.
            val positiveText =
                entity.positiveText.takeUnless { it.isEmpty() }
                    ?: positiveButton.context.getString(R.string.ok)
            positiveButton.text = positiveText
            positiveButton.setOnClickListener(PositiveClickListener(entity, this@SportMessageDialog))
            val negativeText = entity.negativeText
            // An empty negative label hides the button rather than showing it blank.
            negativeButton.visibility =
                if (negativeText.isNotEmpty()) View.VISIBLE else View.GONE
            negativeButton.text = negativeText
            negativeButton.setOnClickListener(NegativeClickListener(entity, this@SportMessageDialog))
            image.setImageResource(entity.iconRes)
            image.scaleType = ImageView.ScaleType.FIT_XY
            image.maxHeight = resources.getDimensionPixelSize(R.dimen.remote_dialog_image_size)
        }
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.CustomMaterialDialog)
        return builder
            .setView(binding!!.root)
            .setCancelable(false)
            .create()
    }

    /**
     * A cancel counts as a negative answer: it runs the same callback and records the same false
     * event as the negative button.
     */
    override fun onCancel(dialog: DialogInterface) {
        entity.onNegativeClick.invoke()
        with(snowplowTracker) {
            trackUserAction(InteractionEvent.ReelsFeedbackActionClicked(false))
        }
        dismiss()
        super.onCancel(dialog)
    }

}
