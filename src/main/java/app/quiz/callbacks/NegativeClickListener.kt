package app.quiz.callbacks

import android.content.DialogInterface

/** The "no" button of the leave-quiz dialog: closes the dialog and stays in the quiz. */
class NegativeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
