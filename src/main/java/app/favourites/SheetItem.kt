package app.favourites

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * A dialog fragment that keeps the binding of the view it shows in [mBinding] (set when the
 * dialog is created, dropped with the view).
 */
abstract class SheetItem<B> : AppCompatDialogFragment() {
    var mBinding: B? = null

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }
}
