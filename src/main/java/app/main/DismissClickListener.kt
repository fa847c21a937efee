package app.main

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridato.tv2.ui.main.MainActivity

class DismissClickListener(val activity: MainActivity, val view: ConstraintLayout) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The showcase is hidden for good: its stored flag is cleared before the view goes.
        activity.sharedPreferences.hideMoreMenuShowcaseBanner()

        view.visibility = View.GONE
    }
}
