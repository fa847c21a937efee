package com.pridato.tv2.ui.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.api.AppConfig
import bridge.JsBridge
import config.ConfigHolder
import app.notifications.ConfigRepositoryProvider
import app.notifications.MeasurementLogger
import app.host.BaseViewModel
import app.host.EventEmitter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.AppPreferences
import app.session.SessionStateWatcher
import app.sumo.api.SumoApi

class NewsViewModel @Inject constructor(
    private val repository: ConfigRepositoryProvider,
    val sumoApi: SumoApi,
    val sessionWatcher: SessionStateWatcher,
    private val analyticsTracker: MeasurementLogger,
    private val preferences: AppPreferences,
    private val authService: JsBridge,
    private val eventEmitter: EventEmitter,
    configHolder: ConfigHolder,
) : BaseViewModel() {

    /**
     * Starts true only when both the preference and the RTL config hold. It throws
     * ClassCastException if the config value is not an AppConfig.
     */
    val bannerEnabled = MutableLiveData<Boolean>(
        preferences.getLiveAsDefault() && (configHolder.value as AppConfig).isRtl()
    )
    /**
     * Baseline for the fragment's 10-minute reload check in onResume.
     */
    var lastRefreshMillis = System.currentTimeMillis()

    init {
        viewModelScope.launch {
            jsBridgeEvent.collect { (name, data) ->
                var event = name

                // "show_signin" is handled as an alias of "show_login".
                if (event == "show_signin") {
                    event = "show_login"
                }

                when (event) {
                    "live_center" -> viewModelScope.launch {
                        eventEmitter.dispatchUiEvent(UiEvent.VelveLia)
                    }
                    "show_login" -> {
                        // will not proceed with the login if already logged in
                        if (!sessionWatcher.isLoggedIn.value) {
                            // Any failure while fetching or storing tokens is swallowed here. A
                            // null token result does nothing.
                            runCatching {
                                val tokens = sumoApi.fetchTokens()
                                tokens?.let {
                                    sessionWatcher.updateSession(it)
                                    SweepAccountCache(preferences, analyticsTracker).build(it)
                                    val code = authService.resolveReAuthQuestion(it)
                                    if (code != null) {
                                        withContext(Main) {
                                            eventEmitter.dispatchUiEvent(UiEvent.Logout(code.getEchoMessage()))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> eventEmitter.handleJsBridgeEvent(event, data, "NewsViewModel")
                }
            }
        }
    }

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
