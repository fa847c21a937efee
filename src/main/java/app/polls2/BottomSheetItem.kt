/*
 * Wraps the bottom sheet layout as a bound item: bindView checks that two required guideline
 * children exist before it builds the binding, and bindBinding then sizes the root to a share of
 * the screen height.
 */
package app.polls2

import android.content.res.Resources
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.databinding.BottomsheetViewBinding
import app.viewbinding.WrapperBinding

class BottomSheetItem: WrapperBinding() {

    override val layoutRes = R.layout.bottomsheet_view

    override val id: Long = 66L

    // Both guidelines must be present before the binding is created.
    override fun bindView(view: View): ViewBinding {
        // Tracks the ID being checked, so the error names the first guideline that is absent.
        var missingId = 2131362349
        if (ViewBindings.findChildViewById<Guideline>(view, 2131362349) != null) {
            missingId = 2131362350
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362350) != null) {
                return BottomsheetViewBinding(view as ConstraintLayout)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindBinding(binding: ViewBinding) {
        binding as BottomsheetViewBinding

        val root = binding.root
        val layoutParams = root.layoutParams
        // Uses the whole device screen height, so a 2000 px screen gives a root height of 1320 px.
        layoutParams.height = (Resources.getSystem().displayMetrics.heightPixels * 0.66).toInt()
        root.layoutParams = layoutParams
    }
}
