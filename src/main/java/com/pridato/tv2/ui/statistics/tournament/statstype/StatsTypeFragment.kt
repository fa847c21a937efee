/*
 * Shows a statistics table, such as top scorers, for one tournament stage and stats type taken
 * from the navigation arguments. onViewCreated parses the stats type, fills the toolbar and the
 * column header, and starts the stats load. It also fetches the tournament stage, keeping that
 * subscription in the view model's disposables, then observes statsState and tournamentStages with
 * the view lifecycle. Row clicks go to a LeagueClickListener built with this fragment.
 * navigateToPlayer logs an analytics event and navigates only when the stage id is loaded and
 * remote config enables player stats for the sport. onResume reads statsType, so it depends on
 * onViewCreated having set it.
 */
package com.pridato.tv2.ui.statistics.tournament.statstype

import android.os.Bundle
import android.view.View
import android.widget.ListPopupWindow
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import base.BaseBindingFragment
import clicks.LeagueClickListener
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.analytics.AppAnalyticsEventParam
import com.pridato.tv2.analytics.AppAnalyticsScreen
import com.pridato.tv2.domain.entities.rs2.SportType
import com.pridato.tv2.domain.entities.rs2.StatsType
import config.RemoteConfig
import databinding.StatsTypeBinding
import javax.inject.Inject
import listadapter.LeagueAdapter
import listadapter.LeagueItem
import loaders.TournamentStageConsumer
import observers.StatsTypeObserver
import ke.PlayerStatsArgs
import statstype.StatsTypeArgs
import statstype.StatsTypeErrorConsumer
import statstype.StatsTypeTitles
import statstype.StatsTypeViewModel
import utils.navigateTo
import utils.trackScreen
import viewobservers.LiveDataObserver

class StatsTypeFragment : BaseBindingFragment() {

    private var filterPopup: ListPopupWindow? = null

    @Inject
    var remoteConfig: RemoteConfig = RemoteConfig()

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var statsType: StatsType

    private val viewModel: StatsTypeViewModel by viewModels { viewModelFactory }
    private val navArgs by navArgs<StatsTypeArgs>()

    /**
     * Held as a field, so it outlives each view and is detached in onDestroyView; stable ids
     * require getItemId to return a unique id per item.
     */
    private val adapter = LeagueAdapter<LeagueItem>()
        .apply { setHasStableIds(true) }

    override fun createViewBinding(): ViewBinding =
        StatsTypeBinding.inflate(layoutInflater)

    fun navigateToPlayer(
        participantId: String,
        participantName: String,
        sportTypeId: Int
    ) {
        // The event is logged even when no navigation follows.
        analytics.logEvent(
            AppAnalyticsEvent.PLAYER_CLICKED,
            AppAnalyticsEventParam.PLAYER_ID to participantId,
            AppAnalyticsEventParam.PLAYER_NAME to participantName
        )

        // While the stage or its id is null, for example before getTournamentStage has returned, a
        // click only logs the event.
        viewModel.tournamentStage?.id?.let { tournamentStageId ->

            val stats = SportType.from(sportTypeId)
            // args stays null when remote config disables player stats for this sport, and the let
            // below then skips navigation.
            val args = if (remoteConfig.isPlayerStatsEnabled(stats)) {
                PlayerStatsArgs.Builder(
                    participantId,
                    sportTypeId,
                    tournamentStageId
                ).build().toBundle()
            }
            else null

            args?.let {
                findNavController().navigateTo(
                    R.id.action_navigation_statsType_to_statsPersonFragment,
                    args = it)
            }
        }
    }

    override fun onDestroyView() {
        (binding!! as StatsTypeBinding).table.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Only these four types have their own screen; every other type is reported as UNKNOWN.
        val analyticsScreen = when (statsType) {
            StatsType.TOP_SCORER -> AppAnalyticsScreen.STATS_TOP_SCORERS
            StatsType.ASSISTS -> AppAnalyticsScreen.STATS_ASSISTS
            StatsType.YELLOW_CARDS -> AppAnalyticsScreen.STATS_YELLOW_CARDS
            StatsType.RED_CARDS -> AppAnalyticsScreen.STATS_RED_CARDS
            else -> AppAnalyticsScreen.UNKNOWN
        }
        trackScreen(this,
            analytics,
            screenTracker,
            analyticsScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // valueOf matches constant names exactly and case-sensitively, and throws
        // IllegalArgumentException for an unknown name.
        statsType = StatsType.valueOf(navArgs.statsTypeName)
        val statsTypeTitle = StatsTypeTitles(statsType)

        (binding!! as StatsTypeBinding).apply {

            toolbar.apply {
                setNavigationOnClickListener { requireActivity().onBackPressed() }
                setTitle(statsTypeTitle.title)
                setTitleTextAppearance(context, R.style.NormalHeading)
                subtitle = navArgs.subtitle
            }

            statValue.setText(statsTypeTitle.tableHeaderTitle)
        }

        val tournamentStageId = navArgs.tournamentStageId
        val statsViewModel = viewModel
        statsViewModel.loadStats(
            tournamentStageId,
            statsType)
        // Loads the tournament stage and keeps the subscription with the view model's disposables
        statsViewModel.disposables.add(
            statsViewModel.repository.service.getTournamentStage(tournamentStageId).subscribe(
                TournamentStageConsumer(statsViewModel, tournamentStageId),
                StatsTypeErrorConsumer(statsViewModel, 1)
            )
        )

        // Observing after loadStats still receives the result, because LiveData delivers its
        // latest value to a new observer.
        viewModel.statsState.observe(viewLifecycleOwner, StatsTypeObserver(this, statsTypeTitle))
        viewModel.tournamentStages.observe(viewLifecycleOwner, LiveDataObserver(this))

        (binding!! as StatsTypeBinding).apply {
            table.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@StatsTypeFragment.adapter
            }
        }
        // The listener is given this fragment, which gives click handling access to
        // navigateToPlayer.
        adapter.onItemClickListener = LeagueClickListener(this)
    }
}
