package authui.edit

import android.view.View
import auth.fenlaro.ui.FenlaRoFragment

/**
 * The button of the PIN set-up screen. Kind 1 continues: the age picked in the spinner and the PIN
 * typed in the picker go to the view model, which moves from the age step to the PIN step, or
 * sends both at the PIN step. Any other kind steps back, as the back key does.
 */
class BackOrPinClickListener(
    private val fragment: FenlaRoFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 1) {
            val binding = fragment.binding ?: return
            val viewModel = fragment.fenlaRoViewModel
            viewModel.setPassword(binding.spinner.selectedItem?.toString() ?: "")
            viewModel.setNewPassword(binding.numberPicker.number)
            viewModel.clickContinue()
        } else {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
