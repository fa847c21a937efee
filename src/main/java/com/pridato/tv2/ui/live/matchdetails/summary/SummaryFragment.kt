/*
 * Shows a match summary as a sectioned list whose sections are refreshed from the view model's
 * live data. While the fragment is resumed it reloads the event on a fixed interval; onPause stops
 * that and resets the score. It also acts as the list adapter's listener, turning team, player and
 * video taps and the highlights switch into navigation, playback, view-model updates and
 * analytics. The view model's disposables, event and highlightsOnly are the state shared by these
 * paths.
 */
package com.pridato.tv2.ui.live.matchdetails.summary

import af.SectionsAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import bf.BaseBindingFragment
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.analytics.AppAnalyticsEventParam
import com.pridato.tv2.analytics.AppAnalyticsScreen
import com.pridato.tv2.ui.statistics.player.StatsPersonFragment
import io.reactivex.Observable as Stream
import ee.PushEventSubscriptionHandler
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulers
import io.reactivex.internal.functions.Functions as Callbacks
import jc.FragmentMatchDetailsSummaryBinding
import nc.RemoteConfig
import nd.SponsoredItem
import teamoverview.TeamOverviewArgs
import nf.Section
import no.tv2.android.lib.commontoolkit.extensions.safeLet
import oc.SponsoredByDiscoveryUseCase
import pd.SummaryEvents
import qc.NavigationHelper
import qd.SummaryArgs
import qd.SummaryViewModel
import qs.SessionWatcher
import rb.SharedPrefs
import rd.SummaryAdapter
import sd.HeaderState
import tb.EventObserver
import app.profile.state.SessionState
import ye.VideoController
import io.reactivex.schedulers.Schedulers as WorkSchedulers
import app.logging.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SummaryFragment : BaseBindingFragment<FragmentMatchDetailsSummaryBinding>(), SummaryAdapter.Listener, SummaryEvents {

    override fun inflateBinding() = FragmentMatchDetailsSummaryBinding.inflate(layoutInflater)

    /**
     * Scoped to this fragment, so the loaded event and the disposables survive view recreation.
     */
    val viewModel: SummaryViewModel by viewModels { viewModelFactory() }
    val args: SummaryArgs by navArgs()

    @Inject
    lateinit var remoteConfig: RemoteConfig
    @Inject
    lateinit var pushEventSubscriptionHandler: PushEventSubscriptionHandler
    @Inject
    lateinit var sponsoredByDiscoveryUseCase: SponsoredByDiscoveryUseCase
    @Inject
    lateinit var sharedPrefs: SharedPrefs
    @Inject
    lateinit var videoController: VideoController
    @Inject
    lateinit var sessionWatcher: SessionWatcher

    /**
     * Sections render in list order. One holds the optional sponsored item and the header, two the
     * score, and three the timeline. Four stays empty.
     */
    private val sectionOne = Section()
    private val sectionTwo = Section()
    private val sectionThree = Section()
    private val sectionFour = Section()

    /**
     * Created once per fragment, so it outlives each view; onDestroyView detaches it from the
     * list.
     */
    private val adapter = SectionsAdapter().apply {
        setSections(
            listOf(
                sectionOne,
                sectionTwo,
                sectionThree,
                sectionFour
            )
        )
        setHasStableIds(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header section is rebuilt from scratch on every summary state, including when only
        // the highlights flag changed.
        viewModel.summaryState.observe(viewLifecycleOwner) { state ->
            showHeader(state.headerState)
        }
        viewModel.timelineItems.observe(viewLifecycleOwner) {
            sectionThree.update(it)
        }
        // The score pair is unpacked and repacked unchanged; onPause resetting it to empty strings
        // also flows through here.
        viewModel.score.observe(viewLifecycleOwner) { (homeScore, awayScore) ->
            sectionTwo.update(Pair(homeScore, awayScore))
        }

        with(binding.swipeRefresh) {
            setOnRefreshListener {
                // A pull only asks for a reload; the spinner is turned on and off by refreshEvents
                // below.
                viewModel.refresh(args.eventId)
            }
        }

        viewModel.refreshEvents.observe(viewLifecycleOwner, EventObserver<Boolean> { isRefreshing ->
            binding.swipeRefresh.isRefreshing = isRefreshing
        })

        with(binding.recyclerviewSummaryMatch) {
            adapter = this@SummaryFragment.adapter
            layoutManager = StickyHeadersLinearLayoutManager<SectionsAdapter>(context)
        }
    }

    override fun onResume() {
        super.onResume()
        val eventId = args.eventId
        // Poll the event every 30 seconds unless it says updates should stop
        if (viewModel.event?.shouldStopUpdates != true) {
            viewModel.disposables.add(
                Stream.interval(0L, 30000L, TimeUnit.MILLISECONDS)
                    .concatMap { viewModel.loadEvent(eventId) }
                    .subscribeOn(WorkSchedulers.io())
                    .observeOn(MainSchedulers.mainThread())
                    .subscribe(
                        { viewModel.onEventLoaded(it) },
                        { viewModel.onEventError(it) },
                        Callbacks.EMPTY_ACTION,
                        Callbacks.emptyConsumer(),
                    )
            )
        }

        NavigationHelper.trackScreen(this, analytics(), screenTracker(), AppAnalyticsScreen.MATCH_SUMMARY)
    }

    override fun onPause() {
        super.onPause()
        // Stops the poll started in onResume, so reloading happens only while the page is resumed.
        viewModel.disposables.clear()
        // Empties the shown score through the score observer until the next load supplies one.
        viewModel.score.value = Pair("", "")
    }

    override fun onDestroyView() {
        // Drops the view's reference to the adapter, which lives on with the fragment after the
        // view is gone.
        binding.recyclerviewSummaryMatch.adapter = null
        super.onDestroyView()
    }

    fun showHeader(
        item: HeaderState?,
    ) {
        // The block runs only when both headerState and fragmentManager are non-null. Otherwise
        // sectionOne is cleared.
        safeLet(item, fragmentManager) { headerState, _ ->
            val header = SummaryAdapter(
                headerState,
                this,
                pushEventSubscriptionHandler,
                parentFragmentManager,
                sharedPrefs.selectedSportType(),
            )
            val items = ArrayList<Any>()
            // The sponsored item goes before the header only when a tournament id exists and is
            // sponsored; with a null id the section holds just the header.
            item?.tournamentId
                ?.takeIf { sponsoredByDiscoveryUseCase.isSponsored(it) }
                ?.let { items.add(SponsoredItem(it)) }
            items.add(header)
            sectionOne.update(items)
        } ?: sectionOne.clear()
    }

    override fun onTeamClicked(teamId: String?, teamName: String?) {
        // Null team ids or names are sent on as empty strings.
        NavigationHelper.navigate(findNavController(), R.id.action_navigation_match_header_to_teamOverviewFragment, TeamOverviewArgs.Builder(args.sportTypeId, teamId.orEmpty(), teamName.orEmpty()).build().toBundle())
        analytics().logEvent(
            AppAnalyticsEvent.TEAM_CLICKED,
            AppAnalyticsEventParam.TEAM_ID to teamId,
            AppAnalyticsEventParam.TEAM_NAME to teamName
        )
    }

    override fun onAssetClicked(assetId: Long) {
        Timber.d("Clicked asset with assetId: $assetId")
        // Whether the session is logged in is read at tap time and handed to the player.
        videoController.play(assetId, sessionWatcher.currentState() is SessionState.LoggedIn)
    }

    override fun onPlayerClicked(playerId: String?, playerName: String?) {
        Timber.d("Selected player: $playerId")
        analytics().logEvent(
            AppAnalyticsEvent.PLAYER_CLICKED,
            AppAnalyticsEventParam.PLAYER_ID to playerId,
            AppAnalyticsEventParam.PLAYER_NAME to playerName
        )
        // The click is logged before this check, so taps that cannot navigate are still counted.
        val tournamentStageId = viewModel.event?.tournamentStage?.id
        if (playerId == null || tournamentStageId == null) {
            return
        }

        val bundle = StatsPersonFragment.buildArguments(
            args.sportTypeId,
            playerId,
            tournamentStageId,
            remoteConfig,
        )
        // The argument builder can return null, in which case the tap does nothing more.
        if (bundle != null) {
            NavigationHelper.navigate(findNavController(), R.id.action_matchDetailsFragment_to_statsPersonFragment, bundle)
        }
    }

    override fun onHighlightsToggled(isChecked: Boolean) {
        // The flag is stored even when no event is loaded yet; the header is rebuilt only when one
        // is.
        viewModel.highlightsOnly = isChecked
        viewModel.event?.also {
            viewModel.summaryState.postValue(viewModel.summaryMapper.map(it, isChecked))
        }

        analytics().logEvent(
            AppAnalyticsEvent.HIGHLIGHTS_SWITCH_TOGGLED,
            *viewModel.analyticsParams.toMutableList().apply {
                add(AppAnalyticsEventParam.HIGHLIGHTS_ONLY to isChecked)
            }.toTypedArray()
        )
    }
}
