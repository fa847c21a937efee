/*
 * Holds the state of the live sports web screen and turns actions into state updates and effects.
 * On creation it resolves the starting sport, fills the state with the supported sports and that
 * sport's URL, and launches two bridge-setup coroutines. Selecting a sport rebuilds the URL, saves
 * the choice and launches a follow-up coroutine. Page-load reports overwrite baseUrl with the
 * reported URL. Subpage and favourites actions emit effects directly. A push action emits one only
 * after an asynchronous URL lookup succeeds.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.velvelia

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.host.EventEmitter
import app.host.SportTypeResolver
import app.velvelia.ActionUrlFunction
import app.velvelia.FavoritesUrlFunction
import app.velvelia.InitJsBridgeCoroutine
import app.velvelia.InitSportJsBridgeCoroutine
import app.velvelia.VelveLiaViewState
import app.velvelia.SelectSportTypeCoroutine
import app.matchdetails.GetLiveMatchUseCase
import app.matchdetails.GetMatchDetailsUrlUseCase
import app.notifications.TokenRefreshFailureListener
import app.prefs.PreferenceStorage
import app.melmevo.bridge.SportJSBridge
import app.melmevo.bridge.PartnerJSBridge
import app.sport.SportRepository
import app.webview.WebViewHelper
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData
import com.pridato.tv2.domain.entities.favourite.SportType
import compose.state.BaseComposeViewModel
import kotlinx.coroutines.launch

class VelveLiaViewModel(
    internal val applicationContext: Context,
    internal val eventRepository: PreferenceStorage,
    private val settings: SportRepository,
    private val favouriteSports: SportTypeResolver,
    internal val eventEmitter: EventEmitter,
    internal val teamRepository: SportJSBridge,
    internal val matchRepository: PartnerJSBridge,
    val getMatchDetailsUrlUseCase: GetMatchDetailsUrlUseCase,
    internal val urlBuilder: WebViewHelper,
    private val dataProvider: TokenRefreshFailureListener,
    internal val fetchSportUseCase: GetLiveMatchUseCase,
) : BaseComposeViewModel<VelveLiaViewState, VelveLiaAction, VelveLiaEffect>() {

    /**
     * Null until the page reports a match or team.
     */
    var subscriptionMatch: EventSubscriptionMatchData? = null
    /**
     * These are starting values. The init block overwrites the sport list, selected sport, base
     * URL and fantasy flag, and leaves push id, title and reminders options as set here.
     */
    override fun createInitialState(): VelveLiaViewState = VelveLiaViewState(
        sportTypes = emptyList(),
        selectedSportType = SportType.FOOTBALL,
        baseUrl = null,
        idForPush = null,
        toolbarTitle = null,
        isFantasyBtnEnabled = false,
        shouldShowRemindersOptions = false,
    )

    init {
        // Timestamps around the init block; their values are not used.
        System.currentTimeMillis()
        // The first URL is built for the resolver's sport, not for the FOOTBALL default in the
        // initial state.
        val sportType = favouriteSports.resolveSportType()
        val sportTypes = settings.config.supportedSports
        val baseUrl = buildSportUrl(sportType)

        // A single update sets all four fields. The fantasy button is enabled exactly when
        // dataProvider.target reports debug mode.
        updateState {
            copy(
                sportTypes = sportTypes,
                selectedSportType = sportType,
                baseUrl = baseUrl,
                isFantasyBtnEnabled = dataProvider.target.isDebugMode,
            )
        }

        // Both setups run as separate coroutines in viewModelScope, so they end when the view
        // model is cleared and may interleave at suspension points.
        viewModelScope.launch { InitJsBridgeCoroutine(this@VelveLiaViewModel)() }

        viewModelScope.launch { InitSportJsBridgeCoroutine(this@VelveLiaViewModel)() }

        System.currentTimeMillis()
    }

    override suspend fun handleAction(action: VelveLiaAction) {
        when (action) {
            is VelveLiaAction.SelectSportType -> {
                val type = action.sportType
                // The selection and its URL change in one copy, so observers see them update
                // together.
                updateState {
                    copy(
                        selectedSportType = type,
                        baseUrl = buildSportUrl(type),
                    )
                }
                // The choice is also written to the resolver's preferences, after the state
                // update.
                favouriteSports.sportPrefs.selectedSportType = type
                // The follow-up coroutine is launched, not awaited, so handleAction returns before
                // that work finishes.
                viewModelScope.launch { SelectSportTypeCoroutine(this@VelveLiaViewModel)() }
            }

            is VelveLiaAction.OnPageLoaded -> {
                val url = action.url
                // baseUrl follows the page actually loaded, and a null URL clears it.
                updateState { copy(baseUrl = url) }
            }

            is VelveLiaAction.OpenVelveLiaSubPage -> {
                setEffect(ActionUrlFunction(this, action))
            }

            is VelveLiaAction.NavigateToFavourites -> {
                setEffect(FavoritesUrlFunction(this))
            }

            is VelveLiaAction.OpenMatchDetailsFromPush -> {
                // The lookup runs in its own coroutine. If it finds no URL, no effect is emitted
                // and the action has no visible result.
                viewModelScope.launch { FetchSportOfMatchCoroutine(this@VelveLiaViewModel, action.eventId).run() }
            }

            is VelveLiaAction.Dismiss -> {}
        }
    }

    /**
     * The stored live-centre base URL is joined to the path with no separator. For a base B and
     * HANDBALL, withAppMode gets B + "/livesport/haandball/kamper".
     */
    fun buildSportUrl(type: SportType): String {
        val lang = eventRepository.webVelveLiaBaseUrl
        // Sport types without a branch add no path, so withAppMode receives the stored base URL
        // unchanged.
        val path = when (type) {
            SportType.FOOTBALL      -> "/livesport/fotball/kamper"
            SportType.HANDBALL      -> "/livesport/haandball/kamper"
            SportType.ICE_HOCKEY    -> "/livesport/ishockey/kamper"
            SportType.WINTER_SPORTS -> "/livesport/vintersport/oversikt"
            SportType.TOUR_DE_FRANCE -> "/livesport/tour-de-france"
            SportType.CYCLING       -> "/live/sykkel"
            else                    -> ""
        }
        return WebViewHelper.withAppMode(lang + path)
    }
}
