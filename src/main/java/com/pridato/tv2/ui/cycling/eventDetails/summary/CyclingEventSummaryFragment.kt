/*
 * Shows a cycling event summary screen with a comments list, pull-to-refresh and event data
 * observed from the view model. While the fragment is resumed, it polls every 30 seconds and also
 * reacts to the view model's update stream. EventUpdateFunction turns each tick or update into a
 * new inner stream, and switchMap drops the previous one. EventUpdateConsumer handles the results
 * and can start the audio-only radio through a callback built here. The subscription is held in
 * viewModel.disposables and cleared in onPause, so polling runs only between onResume and onPause.
 */
package com.pridato.tv2.ui.cycling.eventDetails.summary

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import base.TypedBindingFragment as BaseBindingFragment
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.analytics.AppAnalyticsEventParam
import consumers.EventUpdateConsumer
import databinding.FragmentCyclingEventSummaryBinding
import eventsummary.CyclingEventSummaryFragmentArgs
import eventsummary.CyclingEventSummaryViewModel
import eventsummary.TickMapper
import eventupdates.EventUpdateFunction
import holders.ViewModelHolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import league.LeagueAdapter
import league.LeagueItem
import mappers.UpdateMapper
import observers.LiveDataObserver
import radio.RadioFollowUIConfig
import radio.RadioUIApi

class CyclingEventSummaryFragment : BaseBindingFragment<FragmentCyclingEventSummaryBinding>() {

    @Inject
    var radioUIApi: RadioUIApi = RadioUIApi()

    private val args: CyclingEventSummaryFragmentArgs by navArgs()

    private val viewModel: CyclingEventSummaryViewModel by viewModels { viewModelFactory() }

    private val commentsAdapter = LeagueAdapter<LeagueItem>().apply {
        setHasStableIds(true)
    }

    override fun createBinding() = FragmentCyclingEventSummaryBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.commentsContainer.adapter = commentsAdapter
        binding!!.swipeRefresh.setOnRefreshListener(ViewModelHolder(this))

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed even if
        // the fragment itself survives.
        viewModel.eventLiveData.observe(viewLifecycleOwner, LiveDataObserver(this))
    }

    /**
     * Rebuilt on every resume: the interval has a zero initial delay, so the first tick is emitted
     * as soon as it subscribes and then every 30 seconds, and a fresh updateState means nothing
     * carries over from before the last pause.
     */
    override fun onResume() {
        super.onResume()

        val eventId = args.eventId

        // Analytics are sent only when viewModel.event is loaded, but the radio opens whenever the
        // fragment has an activity; the status parameter is the lowercased status name.
        val startRadioCall: () -> Unit = {
            activity?.let { activity ->
                viewModel.event?.let { event ->

                    analyticsTracker().trackEvent(
                            AppAnalyticsEvent.AUDIO_ONLY_CLICKED,
                            AppAnalyticsEventParam.TOURNAMENT_STAGE_ID to event.tournamentStage?.id,
                            AppAnalyticsEventParam.TOURNAMENT_STAGE_NAME to event.tournamentStage?.name,
                            AppAnalyticsEventParam.EVENT_ID to event.id,
                            AppAnalyticsEventParam.EVENT_NAME to event.name,
                            AppAnalyticsEventParam.EVENT_STATUS_ID to event.status.name.lowercase()
                    )
                }
                radioUIApi.showRadio(
                        activity,
                        RadioFollowUIConfig(
                                theme = R.style.MelmevoRadioTheme,
                                from = 64L,
                                showFollowButton = false,
                                audioOnly = true
                        )
                )
            }
        }

        // Shared by the update function and the update consumer below
        val updateState = Ref.ObjectRef<Any?>()

        // A 30-second polling tick merged with the view model's update stream
        viewModel.disposables.add(
                Observable.merge(
                        listOf(
                                Observable.interval(0L, 30_000L, TimeUnit.MILLISECONDS).map(TickMapper.INSTANCE),
                                viewModel.updates.map(UpdateMapper.INSTANCE)
                        )
                )
                        .switchMap(EventUpdateFunction(updateState, viewModel, eventId))
                        .subscribe(
                                EventUpdateConsumer(viewModel, startRadioCall, updateState),
                                ViewModelHolder(viewModel),
                                Functions.EMPTY_ACTION
                        )
        )
    }

    override fun onPause() {
        super.onPause()
        // Clears the subscription added in onResume, which stops the interval and any in-flight
        // switchMap stream until the next resume.
        viewModel.disposables.clear()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

}
