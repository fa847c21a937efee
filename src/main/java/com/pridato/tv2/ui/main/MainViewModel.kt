package com.pridato.tv2.ui.main

import androidx.lifecycle.MutableLiveData
import app.callbacks3.PollRepository
import app.host.BaseViewModel
import app.logging.Timber
import app.main.ActivePollIdsMapper
import app.notifications.ConfigRepositoryProvider
import app.notifications.ConfigRepositoryWrapper
import app.notifications.MeasurementLogger
import app.notifications.PollVoteMatcher
import app.notifications.RemoteConfigHolder
import app.notifications.TokenRefreshFailureListener
import app.notifications.ValueHolder
import app.obbetra.PushSubscriptionManager
import app.prefs.AppPreferences
import app.session2.AuthHandler
import com.pridato.tv2.R
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl
import com.pridato.tv2.domain.entities.BottomMainTab
import com.pridato.tv2.domain.entities.ChatEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import sdk.SdkSession

/**
 * The main screen's state: which bottom menu the remote "bottom main tab" variant selects, whether
 * the reel-feedback banner shows, and the More-tab badge (unseen polls or chats not yet seen).
 * The argument list follows ViewModelFactory; the web-tab config wrappers are handed on there too.
 */
class MainViewModel(
    val sdkSession: SdkSession,
    val preferences: AppPreferences,
    pollRepository: PollRepository,
    chats: TokenRefreshFailureListener,
    val authHandler: AuthHandler,
    val pushSubscriptionManager: PushSubscriptionManager,
    val remoteConfigHolder: RemoteConfigHolder,
    val configRepositoryProvider: ConfigRepositoryProvider,
    val configRepositoryWrapper: ConfigRepositoryWrapper,
    val valueHolder: ValueHolder,
    val webConfigProvider: ConfigRepositoryProvider,
    val webConfigWrapper: ConfigRepositoryWrapper,
    val measurementLogger: MeasurementLogger,
    val pollVoteMatcher: PollVoteMatcher,
    val remoteConfig: RemoteConfigRepositoryImpl,
) : BaseViewModel() {

    /**
     * The tabs the main screen can be told to open. index is the tab's position in MainActivity's
     * list of tab graphs (the tag suffix of its NavHostFragment).
     */
    enum class Tab(val index: Int) {
        WEB(0),
        LIVE(1),
        FANTASY_ELITESERIEN(2),
        VIDEO(3),
        OPINIONS(4),
    }

    /** Something on the main screen changed that the More-tab badge depends on. */
    object MainEvent

    /** The child screens report here (through the activity) that the badge must be worked out again. */
    val events: Subject<MainEvent> = PublishSubject.create()

    /** The tab the bottom bar shows; null for a tab that has no Tab value. */
    val currentTabOpenDelegate = MutableLiveData<Tab?>()

    /** The chats that are open now, as last combined with the unseen-poll count. */
    var activeChats: List<ChatEntity> = emptyList()

    /** Whether the More tab's badge shows. */
    val stateEvents = MutableLiveData<Boolean>()

    private val polls = repositories.PollRepository(pollRepository, preferences)

    private val chatSource = chats.chatSource

    private var badge: Disposable? = null

    /** NavigationEvent.Refresh: the reel feedback was given, so the banner is not offered again. */
    val refreshHandler = RefreshHandler()

    inner class RefreshHandler {
        fun refresh() = preferences.markActionOnReelFeedbackComponentPerformed()
    }

    /** The remote "bottom main tab" variant. */
    fun bottomMainTab(): BottomMainTab = remoteConfig.bottomTab

    /** The bottom menu for the variant; each variant menu has its extra control in MainActivity. */
    fun bottomMenuRes(): Int = when (bottomMainTab()) {
        BottomMainTab.BIATHLON_WORLD_CHAMPIONSHIP -> R.menu.main_bottom_menu_biathlon
        BottomMainTab.BETTING_CHAMPIONS_LEAGUE -> R.menu.main_bottom_menu_cl_betting
        BottomMainTab.BALLON_DOR, BottomMainTab.HANDBALL_EURO2024 -> R.menu.main_bottom_menu_ballon_dor
        BottomMainTab.EURO2024 -> R.menu.main_bottom_menu_euro2024
        else -> R.menu.main_top_menu
    }

    /** The collapsing toolbar hosts the reel-feedback banner, so it is used when the banner component is on. */
    fun useCollapsingToolbar(): Boolean = remoteConfig.isNotificationsEnabled

    val isStatusBarInUse: Boolean
        get() = useCollapsingToolbar()

    /** The banner is offered while the remote flag is on and the user has not answered it yet. */
    fun refreshContent(): Boolean =
        remoteConfig.isPremiumEnabled && !preferences.wasActionOnReelFeedbackComponentPerformed

    /**
     * Works the badge out again on every main event: the unseen active polls and the chats not
     * shown yet, unless the chat screen is open ([isChatVisible]).
     */
    fun onActivityResumed(isChatVisible: () -> Any?) {
        badge?.dispose()
        val unseenPolls = events.startWithItem(MainEvent).switchMap {
            polls.polls.observe().map(ActivePollIdsMapper).switchMap(polls::countNotSeen)
        }
        badge = Observable.combineLatest(
            unseenPolls,
            chatSource.sessionFlow,
            UnseenCountCombiner(this) { isChatVisible() == true }
        ).subscribe(stateEvents::postValue, ErrorLogger)
        disposables.add(badge!!)
    }

    /**
     * Logs the error only and does not rethrow it.
     */
    object ErrorLogger : Consumer<Throwable> {

        override fun accept(error: Throwable) = Timber.e(error)
    }
}
