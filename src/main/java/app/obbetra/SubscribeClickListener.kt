/*
 * Confirms the sheet: runs SubscriptionUpdater with the sheet's match id, start time and type only
 * when all three are set, then dismisses the sheet in every case.
 */
package app.obbetra

import android.view.View
import app.push.EventSubscriptionEntity

public class SubscribeClickListener(
    private val sheet: MatchAlertSheet,
    private val selectedItems: ArrayList<EventSubscriptionEntity>,
) : View.OnClickListener {
    public override fun onClick(v: View) {
        val s = sheet
        val e = selectedItems
        val matchId = s.matchId
        val matchStart = s.matchStart
        val subscriptionType = s.subscriptionType
        val updater = SubscriptionUpdater(s, e)
        if (matchId != null && matchStart != null && subscriptionType != null) {
            updater(matchId, matchStart, subscriptionType)
        }
        s.dismiss()
    }
}
