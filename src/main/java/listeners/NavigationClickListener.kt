package listeners

import android.view.View
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData
import com.pridato.tv2.domain.entities.SubscriptionType
import com.pridato.tv2.ui.statistics.team.StatsTeamOverviewFragment
import com.pridato.tv2.ui.widget.PushNotificationButton
import teamoverview.TeamOverviewArgs

/**
 * A team overview's bell: subscribes the team's push notifications, or ends the subscription. The
 * bell turns when the change is made (or deferred until push is set up); the subscriptions' next
 * change sets it from what the back end holds.
 */
class NavigationClickListener(
    private val fragment: StatsTeamOverviewFragment,
    private val button: PushNotificationButton,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val args = TeamOverviewArgs.fromBundle(fragment.requireArguments())
        val data = EventSubscriptionMatchData(
            id = args.teamId,
            subscriptionType = SubscriptionType.TEAM,
            homeTeamName = args.teamName,
        )
        if (fragment.pushEventSubscriptionHandler.subscribe(data, fragment.context)) {
            button.toggleNotification()
        }
    }
}
