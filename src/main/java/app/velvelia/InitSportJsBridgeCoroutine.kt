/*
 * Collects sport bridge events from the team repository and handles match and team details the
 * same way. It records the subscription target on the view model, then writes a push id and
 * toolbar title into state. It then launches a sport fetch in the view model's scope, and a
 * successful result updates state through LiveMatchUpdater with a flag for whether the start falls
 * on today's local date. Each fetch runs as its own coroutine, so one can finish after later
 * events have already changed state.
 */
package app.velvelia

import androidx.lifecycle.viewModelScope
import app.logging.Timber
import app.melmevo.bridge.SportEvent
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData
import com.pridato.tv2.domain.entities.SubscriptionType
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaViewModel
import kotlinx.coroutines.launch
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

internal class InitSportJsBridgeCoroutine(private val viewModel: VelveLiaViewModel) {

    /**
     * The Nothing return type means collect never returns normally; invoke ends only through
     * cancellation or an exception.
     */
    suspend operator fun invoke(): Nothing = viewModel.teamRepository.events.collect { sportEvent ->
        Timber.forest.debug("SportJSBridge $sportEvent")

        when (sportEvent) {
            is SportEvent.OnMatchDetails -> {
                // Repeated details for the match already held in state are ignored, so the target,
                // title and fetch are not redone; two events in a row with eventId 42 act only on
                // the first.
                if (viewModel.currentState.idForPush != sportEvent.eventId) {
                    // The match subscription target holds the event id, start time and both team
                    // names.
                    viewModel.subscriptionMatch = EventSubscriptionMatchData(
                        id = sportEvent.eventId,
                        date = sportEvent.startTime,
                        subscriptionType = SubscriptionType.MATCH,
                        homeTeamName = sportEvent.homeTeamName,
                        awayTeamName = sportEvent.awayTeamName
                    )
                    // The title is a string resource formatted with the home team name first, then
                    // the away team name.
                    val toolbarTitleFormat = viewModel.applicationContext.getString(R.string.toolbar_title_format, sportEvent.homeTeamName, sportEvent.awayTeamName)
                    // The new state is copied from currentState now, and the lambda given to
                    // updateState just returns this prebuilt value.
                    val newState = viewModel.currentState.copy(
                        idForPush = sportEvent.eventId,
                        toolbarTitle = toolbarTitleFormat
                    )
                    viewModel.updateState { newState }

                    // The fetch reads idForPush back through currentState after the write above.
                    viewModel.currentState.idForPush?.let { matchId ->
                        viewModel.viewModelScope.launch {
                            // getOrNull turns a failed fetch into null, which skips the update
                            // below and leaves the id and title set above.
                            val match = viewModel.fetchSportUseCase.invoke(matchId).getOrNull()

                            // Example: a start at 23:30 UTC on day D, checked at 01:30 local on
                            // D+1 in UTC+2, is the same day.
                            match?.let { start ->
                                // The start date is converted to the local zone and compared with today's local date
                                val isOnSameDay = start.startTime.atZone(ZoneOffset.UTC)
                                    .withZoneSameInstant(ZoneId.systemDefault())
                                    .toLocalDate().isEqual(
                                        ZonedDateTime.now(ZoneId.systemDefault())
                                            .toLocalDate()
                                    )

                                // LiveMatchUpdater gets the fetched match and the same-day flag
                                // and is passed to updateState as the state change.
                                viewModel.updateState(
                                    LiveMatchUpdater(start, isOnSameDay)
                                )
                            }
                        }
                    }
                }
            }
            is SportEvent.OnTeamDetails -> {
                // A team target has no date or away team here; the team name fills the home-team
                // slot.
                viewModel.subscriptionMatch = EventSubscriptionMatchData(
                    id = sportEvent.teamId,
                    subscriptionType = SubscriptionType.TEAM,
                    homeTeamName = sportEvent.name
                )
                // The title is the team-title string resource formatted with the team name.
                val teamDetailsFormat = viewModel.applicationContext.getString(R.string.toolbar_team_title_format, sportEvent.name)
                // Unlike the match branch, this runs for every team event without comparing
                // against the current idForPush, and it hides the reminder options.
                val newState = viewModel.currentState.copy(
                    idForPush = sportEvent.teamId,
                    shouldShowRemindersOptions = false,
                    toolbarTitle = teamDetailsFormat
                )
                viewModel.updateState { newState }

                // This takes the same fetch, same-day check and LiveMatchUpdater path as the match
                // branch, here keyed by the team id just stored.
                viewModel.currentState.idForPush?.let {
                    viewModel.viewModelScope.launch {
                        val match = viewModel.fetchSportUseCase(it).getOrNull()

                        match?.let { start ->
                            val isOnSameDay = start.startTime.atZone(ZoneOffset.UTC)
                                .withZoneSameInstant(ZoneId.systemDefault())
                                .toLocalDate().isEqual(
                                    ZonedDateTime.now(ZoneId.systemDefault())
                                        .toLocalDate()
                                )

                            viewModel.updateState(
                                LiveMatchUpdater(start, isOnSameDay)
                            )
                        }
                    }
                }
            }
        }
    }
}
