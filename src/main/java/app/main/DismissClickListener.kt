package app.main

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridato.tv2.ui.main.MainActivity

class DismissClickListener(val activity: MainActivity, val view: ConstraintLayout) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Clears every stored preference, not only one key, before hiding the view.
        activity.sharedPreferences.clearAll()

        view.visibility = View.GONE
    }
}
