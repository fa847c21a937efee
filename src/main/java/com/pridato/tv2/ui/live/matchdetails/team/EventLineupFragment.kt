/*
 * Fragment that lists a match's lineup in a RecyclerView made of four sections (home, away,
 * substitutes, manager) joined by one LeagueAdapter. onViewCreated sets the sport type on the view
 * model and starts a stream that fetches the lineup every 30 seconds and hands results and errors
 * to LineupHandler. The view model's uiState is observed only between onResume and onPause.
 * Tapping a player logs an analytics event and, when stats are enabled for the sport, opens the
 * player stats screen, while a lineup switch asks the view model to change side for its current
 * event.
 */
package com.pridato.tv2.ui.live.matchdetails.team

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import base.BaseBindingFragment
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.analytics.AppAnalyticsEventParam
import com.pridato.tv2.analytics.AppAnalyticsScreen
import com.pridato.tv2.domain.entities.rs2.SportType
import dc.LineupFetcher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import jc.FragmentMatchDetailsTeamBinding
import ke.PlayerStatsArgs
import nc.RemoteConfig
import nf.LeagueAdapter
import nf.LeagueItem
import nf.LineupSectionAdapter
import pd.LineupSwitchListener
import qc.NavigationHelper
import app.logging.Timber
import ud.EventLineupViewModel
import ud.LineupArgs
import ud.LineupHandler
import ud.LineupUiState
import vc.LiveDataObserver
import vd.LineupPlayerItem.PlayerSelectionListener
import vd.SectionHeader
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class EventLineupFragment :
    BaseBindingFragment(),
    PlayerSelectionListener,
    LineupSwitchListener {

    /**
     * Consulted on each player tap to decide whether the stats screen is opened.
     */
    @Inject
    lateinit var remoteConfig: RemoteConfig

    private val viewModel by viewModels<EventLineupViewModel> { viewModelFactory() }
    private val args by navArgs<LineupArgs>()

    /**
     * Handle to the current polling subscription, kept so onDestroyView can take it out of the
     * view model's disposables, and null while no view exists.
     */
    private var lineupPolling: Disposable? = null

    /**
     * The section adapters are fragment fields, so they outlive a destroyed view and are
     * reattached when the view is recreated.
     */
    private val homeLineupAdapter = LineupSectionAdapter().apply { isExpanded = true }
    private val awayLineupAdapter = LineupSectionAdapter().apply { isExpanded = true }
    private val substitutesAdapter = LineupSectionAdapter().apply { isExpanded = true }
    private val managerAdapter = LineupSectionAdapter().apply { isExpanded = true }

    /**
     * Rows appear in the order listed here: home, away, substitutes, then manager.
     */
    private val adapter = LeagueAdapter<LeagueItem>().apply {
        setSections(
            listOf(
                homeLineupAdapter,
                awayLineupAdapter,
                substitutesAdapter,
                managerAdapter
            )
        )
        setHasStableIds(false)
    }

    override fun createBinding(): ViewBinding {
        return FragmentMatchDetailsTeamBinding.inflate(layoutInflater)
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this limits LiveDataObserver to receiving updates while the
        // fragment is resumed, and re-observing delivers the latest value again.
        viewModel.uiState.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        viewModel.uiState.observe(viewLifecycleOwner, LiveDataObserver(this))
        NavigationHelper.trackScreen(this, analytics(), screenTracker(), AppAnalyticsScreen.MATCH_LINEUP)
    }

    override fun onDestroyView() {
        (binding as FragmentMatchDetailsTeamBinding).recyclerView.adapter = null
        // The view model outlives this view and onViewCreated adds a new subscription each time,
        // so the old one is detached here before the view goes.
        lineupPolling?.let { viewModel.disposables.remove(it) }
        lineupPolling = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentMatchDetailsTeamBinding).recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EventLineupFragment.adapter

            // Only the substitutes and manager sections get headers, and home and away are left
            // without one.
            substitutesAdapter.setHeader(SectionHeader(getString(R.string.substitutes)))
            managerAdapter.setHeader(SectionHeader(getString(R.string.manager)))
            viewModel.run {
                val eventId = args.eventId
                val sportTypeId = args.sportTypeId
                // sportType is set before polling starts. interval ticks at once and then every
                // 30000 ms, and switchMap drops a fetch still running when the next tick comes.
                // LineupHandler 0 receives each result and LineupHandler 1 receives errors, both
                // on the main thread.
                sportType = SportType.from(sportTypeId)
                // Reload the lineup every 30 seconds
                disposables.add(
                    Observable.interval(0L, 30000L, TimeUnit.MILLISECONDS)
                        .switchMap(LineupFetcher(this, eventId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LineupHandler(this, 0), LineupHandler(this, 1))
                        .also { lineupPolling = it }
                )
            }
        }
    }

    override fun onPlayerSelected(playerId: String?, playerName: String?) {
        Timber.d("Selected player: $playerId")

        // A null or empty id is ignored entirely, with no analytics event and no navigation.
        if (!playerId.isNullOrEmpty()) {
            // PLAYER_BENCH_CLICKED is sent when the loaded state's players list holds this id, and
            // otherwise PLAYER_CLICKED, so every tap made before loading counts as PLAYER_CLICKED.
            analytics().trackEvent(
                when (viewModel.uiState.value is LineupUiState.Loaded
                        && (viewModel.uiState.value as LineupUiState.Loaded).players.any { it.id == playerId }) {
                    true -> AppAnalyticsEvent.PLAYER_BENCH_CLICKED
                    else -> AppAnalyticsEvent.PLAYER_CLICKED
                },
                AppAnalyticsEventParam.PLAYER_ID to playerId,
                AppAnalyticsEventParam.PLAYER_NAME to playerName
            )

            val sportTypeId = args.sportTypeId
            val tournamentStageId = args.tournamentStageId

            // When stats are off for this sport, navArgs is null and no navigation happens,
            // although the analytics event has already been sent.
            val navArgs = when (remoteConfig.isStatsEnabled(SportType.from(sportTypeId))) {
                true -> PlayerStatsArgs(
                    hashMapOf<String, Any>(
                        "participantId" to playerId
                    ).apply {
                        // The destination reads participantId, sportTypeId and tournamentStageId
                        // from this map through PlayerStatsArgs.
                        this["sportTypeId"] = sportTypeId
                        this["tournamentStageId"] = tournamentStageId
                    }
                ).toBundle()
                else -> null
            }

            navArgs?.let {
                NavigationHelper.navigate(
                    findNavController(),
                    R.id.action_matchDetailsFragment_to_statsPersonFragment,
                    it
                )
            }
        }
    }

    override fun onLineupSwitched(isHomeTeam: Boolean) {
        analytics().trackEvent(AppAnalyticsEvent.MATCH_LINEUP_SWITCH)
        viewModel.run {
            // The switch is skipped while the view model has no event, but the analytics event
            // above is still logged.
            event?.let { switchLineup(it, isHomeTeam) }
        }
    }
}
