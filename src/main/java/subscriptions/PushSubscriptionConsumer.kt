/*
 * Keeps a team overview's notification bell in step with push subscription updates. It reads the
 * team id from the fragment's arguments and asks the fragment's handler for that team's state.
 */
package subscriptions

import app.obbetra.PushEventSubscription
import com.pridato.tv2.ui.statistics.team.StatsTeamOverviewFragment
import databinding.TeamOverviewBinding
import io.reactivex.rxjava3.functions.Consumer
import teamoverview.TeamOverviewArgs

/**
 * The device's push subscriptions changed: a team overview's bell shows whether its team is
 * subscribed.
 */
class PushSubscriptionConsumer(private val fragment: StatsTeamOverviewFragment) : Consumer<List<PushEventSubscription>> {
    override fun accept(subscriptions: List<PushEventSubscription>) {
        // Updates can come in while the fragment has no view. In that case the method returns
        // without touching the binding.
        if (!fragment.hasBinding()) return
        // The arguments are read again on every update. fromBundle throws if teamId or the other
        // required arguments are missing.
        val teamId = TeamOverviewArgs.fromBundle(fragment.requireArguments()).teamId
        (fragment.binding as TeamOverviewBinding).notificationButton
            .setButtonState(fragment.pushEventSubscriptionHandler.getSubscriptionState(teamId))
    }
}
