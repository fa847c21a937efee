/*
 * Supplies the dynamic web tab with its analytics screen and start URL, both chosen from the
 * bottomTab value in the remote configuration. getTabScreen maps each BottomMainTab to one
 * AnalyticsScreen. getRootUrl picks a configured or fixed URL and passes it through withAppMode.
 * The injected bridge is exposed as jsBridge, and eventEmitter is shared with the fragment, which
 * emits navigation events on it.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.dynamic

import analytics.events.AnalyticsScreen
import app.melmevo.bridge.PartnerJSBridge
import app.webview2.InitJsBridgeCoroutine
import app.host.BaseViewModel
import app.host.EventEmitter
import app.notifications.MeasurementLogger
import app.notifications.PollVoteMatcher
import app.notifications.RemoteConfigHolder
import app.webview.WebViewHelper

import androidx.lifecycle.viewModelScope

import com.pridato.tv2.domain.entities.BottomMainTab

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class DynamicWebTabViewModel @Inject constructor(
    val getBottomTabVariantUseCase: RemoteConfigHolder,
    val tabVariantRepository: MeasurementLogger,
    val webConfig: PollVoteMatcher,
    val urlHelper: WebViewHelper,
    val analytics: PartnerJSBridge,
    val eventEmitter: EventEmitter
) : BaseViewModel() {

    /** The bridge the tab's WebView set-up adds as window.TV2JSBridge. */
    val jsBridge: PartnerJSBridge
        get() = analytics

    init {
        // This runs once per view model in viewModelScope, so it outlives configuration changes
        // and is cancelled when the view model is cleared.
        viewModelScope.launch {
            InitJsBridgeCoroutine(this@DynamicWebTabViewModel)()
        }
    }

    /**
     * bottomTab is read on every call. The when has no else branch, so adding a BottomMainTab
     * value stops compilation until it is mapped. Example: TRANSFER_CENTER gives TRANSFER_CENTER,
     * and NONE gives UNKNOWN.
     */
    fun getTabScreen(): AnalyticsScreen =
        when (getBottomTabVariantUseCase.configRepository.bottomTab) {
            BottomMainTab.BALLON_DOR -> AnalyticsScreen.BALLON_DOR
            BottomMainTab.HANDBALL_EURO2024 -> AnalyticsScreen.HANDBALL_EURO2024
            BottomMainTab.EURO2024 -> AnalyticsScreen.EURO_2024
            BottomMainTab.FANTASY -> AnalyticsScreen.FANTASY_ELITESERIEN
            BottomMainTab.TRANSFER_CENTER -> AnalyticsScreen.TRANSFER_CENTER
            BottomMainTab.BIATHLON_WORLD_CHAMPIONSHIP -> AnalyticsScreen.BIATHLON_WORLD_CHAMPIONSHIP
            BottomMainTab.NONE -> AnalyticsScreen.UNKNOWN
            BottomMainTab.BETTING_CHAMPIONS_LEAGUE -> AnalyticsScreen.CL_BETTING
        }

    /**
     * bottomTab is read on every call, so the fragment's cached rootUrl and the fresh call in
     * isOnDifferentPage can differ if the configuration changes.
     */
    fun getRootUrl(): String {
        // Only BALLON_DOR and HANDBALL_EURO2024 read a configured URL (BALLON_DOR_HOME_URL is
        // exposed as flavor, HANDBALL_EURO2024_HOME_URL as apiKey). Every other tab, including
        // NONE and BETTING_CHAMPIONS_LEAGUE, uses the fixed sport URL.
        val rootUrl = when (getBottomTabVariantUseCase.configRepository.bottomTab) {
            BottomMainTab.BALLON_DOR -> tabVariantRepository.configRepository.flavor
            BottomMainTab.HANDBALL_EURO2024 -> webConfig.configRepository.apiKey
            else -> "https://www.sports-portal.example/sport/"
        }
        // Every branch goes through withAppMode, including the fixed URL. Loaded URLs are
        // therefore compared against the helper's result, not the raw URL.
        return urlHelper.withAppMode(rootUrl)
    }
}
