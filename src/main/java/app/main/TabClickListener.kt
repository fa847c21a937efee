/*
 * On click, records the betting tab selection as a tracked user action before switching the bottom
 * navigation to the betting tab.
 */
package app.main

import android.view.View
import analytics.events.InteractionEvent
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity

class TabClickListener(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.snowplowTrackingController.trackUserAction(InteractionEvent.TabCLBettingSelected)

        activity.binding.navView.selectedItemId = R.id.navigation_betting
    }
}
