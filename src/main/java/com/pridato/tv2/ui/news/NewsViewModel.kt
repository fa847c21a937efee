package com.pridato.tv2.ui.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.melmevo.bridge.PartnerJSBridge
import app.news.flow.JsBridgeCollector
import app.notifications.TokenRefreshFailureListener
import app.notifications.ConfigRepositoryProvider
import app.notifications.MeasurementLogger
import app.host.BaseViewModel
import app.host.EventEmitter
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.prefs.AppPreferences
import app.session.SessionStateWatcher
import app.sumo.api.SumoApi

class NewsViewModel @Inject constructor(
    private val repository: ConfigRepositoryProvider,
    val sumoApi: SumoApi,
    val sessionWatcher: SessionStateWatcher,
    internal val analyticsTracker: MeasurementLogger,
    private val preferences: AppPreferences,
    internal val authService: PartnerJSBridge,
    internal val eventEmitter: EventEmitter,
    configHolder: TokenRefreshFailureListener,
) : BaseViewModel() {

    /**
     * Starts true only when both the preference and the kill-switch version gate (isUpdateRequired) hold; an
     * unset preference counts as false.
     */
    val bannerEnabled = MutableLiveData<Boolean>(
        preferences.getLiveAsDefault() == true && configHolder.target.isUpdateRequired
    )
    /**
     * Baseline for the fragment's 10-minute reload check in onResume.
     */
    var lastRefreshMillis = System.currentTimeMillis()

    init {
        // Login requests from the news pages (TV2JSBridge.onLoginEvent) open the portal login.
        viewModelScope.launch { JsBridgeCollector(this@NewsViewModel).collectBridgeEvents() }
    }

    /**
     * The configured fantasy-page URLs (FANTASY_HOME_VARIANTS, exposed as AppConfig.tabIcons). A
     * news link to one of them switches to the fantasy tab.
     */
    fun readUrls(): List<String> = repository.repository.tabIcons

    // adds the app & mode parameters to URLs of the site.
    fun withAppMode(url: String): String {
        // This is a substring match anywhere in the URL. A URL already holding "?x=1" gets
        // "&mode=app&app=melmevo", otherwise "?mode=app&app=melmevo" is added. Calling it twice
        // appends the parameters twice.
        return if (url.contains("broadcaster.example")) {
            "$url${if (url.contains("?")) "&" else "?"}mode=app&app=melmevo"
        } else {
            url
        }
    }
}
