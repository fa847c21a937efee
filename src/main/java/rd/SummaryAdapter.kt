package rd

import adapters.LeagueClickListener
import adapters.LeagueItem
import analytics.AnalyticsTracker
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.obbetra.PushSubscriptionManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.analytics.AppAnalyticsEventParam
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData
import com.pridato.tv2.domain.entities.SubscriptionType
import com.pridato.tv2.domain.entities.favourite.SportType
import com.pridato.tv2.domain.entities.rs2.EventStatusType
import com.pridato.tv2.ui.live.matchdetails.summary.views.GoalHeadToHeadView
import com.pridato.tv2.ui.widget.PushNotificationButton
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import sd.HeaderState
import java.util.Date

/**
 * The header row of a match summary: the two teams (a tap opens the team) with their goals (a tap
 * plays the goal's clip), the match's state, the channel it is on, the push bell (match alerts,
 * through the app's push subscriptions; a new subscription offers its alert types in a sheet on
 * [fragmentManager]), the replay button when there is one to play, and the highlights-only switch.
 */
class SummaryAdapter(
    val headerState: HeaderState,
    private val listener: Listener,
    private val pushHandler: PushSubscriptionManager,
    private val fragmentManager: FragmentManager,
    private val selectedSportType: SportType,
) : LeagueItem() {

    /** Told what the header's user taps. */
    interface Listener {
        fun onTeamClicked(teamId: String?, teamName: String?)

        fun onAssetClicked(assetId: Long)

        fun onHighlightsToggled(isChecked: Boolean)
    }

    override val layoutId: Int get() = R.layout.item_match_summary_header

    override val id: Long get() = "header:${headerState.eventId}".hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemMatchSummaryHeaderBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemMatchSummaryHeaderBinding
        val header = headerState
        val context = binding.root.context
        binding.headerHomeTeam.text = header.homeTeamName.orEmpty()
        binding.headerHomeTeam.setOnClickListener { this.listener.onTeamClicked(header.homeTeamId, header.homeTeamName) }
        binding.headerAwayTeam.text = header.awayTeamName.orEmpty()
        binding.headerAwayTeam.setOnClickListener { this.listener.onTeamClicked(header.awayTeamId, header.awayTeamName) }
        binding.headerStatus.text = when {
            header.status.isFinished -> context.getString(R.string.full_time)
            header.status.isOngoing -> header.elapsedMinutes?.let { "$it'" }.orEmpty()
            else -> header.startDate?.format(KICK_OFF).orEmpty()
        }
        showGoals(binding.headerGoals, header)
        binding.headerChannel.text = header.channelName?.let { context.getString(R.string.summary_broadcast, it) }.orEmpty()
        binding.headerChannel.visibility = if (header.channelName == null) View.GONE else View.VISIBLE

        binding.notificationButton.visibility = if (header.status == EventStatusType.FINISHED) View.GONE else View.VISIBLE
        binding.notificationButton.setButtonState(pushHandler.isSubscribed(header.eventId))
        binding.notificationButton.setOnClickListener { subscribe(binding.notificationButton) }

        binding.headerVod.visibility = if (header.vodAssetId == null) View.GONE else View.VISIBLE
        binding.headerVod.setOnClickListener { header.vodAssetId?.let(this.listener::onAssetClicked) }

        binding.headerHighlights.setOnCheckedChangeListener(null)
        binding.headerHighlights.isChecked = header.highlightsOnly
        binding.headerHighlights.setOnCheckedChangeListener { _, isChecked -> this.listener.onHighlightsToggled(isChecked) }
    }

    /** Each team's goal rows (scorer and minute) under the team; a tap on a goal with a clip plays it. */
    private fun showGoals(container: LinearLayout, header: HeaderState) {
        container.removeAllViews()
        // A goal row hands its listener the id of the goal's clip.
        val playClip = object : GoalHeadToHeadView.GoalButtonListener {
            override fun onGoalClicked(playerId: Long) = listener.onAssetClicked(playerId)
        }
        listOf(true to header.homeGoals, false to header.awayGoals).forEach { (isHomeTeam, state) ->
            val side = GoalHeadToHeadView(container.context, isHomeTeam, playClip, state)
            val rows = side.findViewById<LinearLayout>(R.id.goal_rows)
            state.goals.forEach { goal ->
                rows.addView(TextView(container.context).apply {
                    text = "${goal.referencedParticipant?.name.orEmpty()} ${goal.elapsedTime ?: ""}'"
                    setTextColor(ContextCompat.getColor(context, R.color.main_white))
                    setOnClickListener { goal.videoAsset?.id?.let { side.goalButtonListener?.onGoalClicked(it.toLong()) } }
                })
            }
            container.addView(side, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** Subscribes to (or unsubscribes from) the match's alerts; the bell turns once the request goes out. */
    private fun subscribe(bell: PushNotificationButton) {
        val header = headerState
        val data = EventSubscriptionMatchData(
            id = header.eventId,
            date = header.startDate?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()?.let(::Date) ?: Date(),
            subscriptionType = SubscriptionType.MATCH,
            homeTeamName = header.homeTeamName.orEmpty(),
            awayTeamName = header.awayTeamName,
        )
        pushHandler.fragmentManager = fragmentManager
        if (pushHandler.subscribe(data, bell.context)) {
            bell.toggleNotification()
            AnalyticsTracker(FirebaseAnalytics.getInstance(bell.context)).trackEvent(
                AppAnalyticsEvent.MATCH_SUBSCRIBE_NOTIFICATION,
                AppAnalyticsEventParam.MATCH_ID to header.eventId,
                AppAnalyticsEventParam.SPORT_TYPE to selectedSportType.analyticsId,
            )
        }
    }

    private companion object {
        val KICK_OFF: DateTimeFormatter = DateTimeFormatter.ofPattern("d.M. HH:mm")
    }
}
