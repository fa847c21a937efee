/*
 * On click, tracks the pair's second element as an analytics event, then selects the bottom search
 * tab; the pair's first element is not read.
 */
package app.main

import android.view.View
import analytics.events.AnalyticsEvent
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity

class PairClickHandler(val activity: MainActivity, val pair: Pair<*, *>) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.snowplowTrackingController.trackUserAction(pair.second as AnalyticsEvent)

        activity.binding.navView.selectedItemId = R.id.navigation_bottom_search
    }
}
