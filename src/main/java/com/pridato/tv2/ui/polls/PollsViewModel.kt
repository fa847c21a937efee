/*
 * Backs the polls screen. loadPolls combines the active and historical poll streams, filters and
 * sorts them, turns each entity into a list item via pollCreatedCallback and posts Update or Empty
 * to state, which starts as Loading. Row taps reach onItemClicked, which either toggles the
 * earlier-polls group or records quiz attendance and then emits on events. Subscriptions live in
 * the base class's disposables until onCleared.
 */
package com.pridato.tv2.ui.polls

import app.session2.AuthHandler
import app.host.BaseViewModel
import base.NavigationCommand
import app.host.TimeConstants
import consent.CommunicationConsent2
import app.prefs.AppPreferences
import event.Event
import items.EmptyPollsItem
import app.polls2.PollGroupToggleItem
import app.polls2.PollHeaderItem
import app.polls2.PollItem2
import app.polls2.PollMenOfTheMatchItem
import app.polls2.PollMultiGroupItem
import app.polls2.PollSingleGroupItem
import polls.PollListener
import polls.QuizStatus
import pollview.PollViewMapper
import app.profile.state.SessionState
import app.callbacks3.PollRepository
import app.notifications.PollsEventAdapter
import app.polls.PollResultMapper
import sdk.SdkSession
import app.tracking.TrackingController
import user.UserProfile
import com.google.firebase.database.FirebaseDatabase
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollType
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.Group
import com.xwray.groupie.viewbinding.BindableItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import app.sumo.api.SumoApi
import app.logging.Timber
import androidx.lifecycle.MutableLiveData

class PollsViewModel(
        override val database: FirebaseDatabase,
        override val pollRepository: PollRepository,
        private val quizPolicy: PollViewMapper,
        private val userIdProvider: AppPreferences,
        override val timersConfig: TimeConstants,
        override val tv2snowplow: TrackingController,
        private val pollsEventAdapter: PollsEventAdapter,
        session: SdkSession,
        private val deviceAuthorizer: AuthHandler
) : BaseViewModel(), PollListener {

    /**
     * Built from the session's SumoApi library; its name feeds quiz consent and userName, and its
     * id is what userId() returns.
     */
    private val userProfile: UserProfile = UserProfile(session.getLibrary(SumoApi::class.java))

    val events = MutableLiveData<Event<PollEvent>>()

    /**
     * Fixed at ACTIVE, so pollCreatedCallback always maps QUIZ polls to PollItem2 and never to
     * PollHeaderItem.
     */
    override val quizStatus: QuizStatus = QuizStatus.ACTIVE

    override val viewCache = PollResultMapper()
    /**
     * This is the device GUID, not the profile id; userId() below returns the profile's id
     * instead, and the repository calls pass both.
     */
    override val userId: String
        get() = userIdProvider.deviceUniqueGuid

    /**
     * Starts at Loading; loadPolls uses postValue because its combine callback can run on an io
     * thread.
     */
    val state: MutableLiveData<PollsState> = MutableLiveData<PollsState>(PollsState.Loading)
    val navigationEvents = MutableLiveData<NavigationCommand>()

    /**
     * Kept so that a later loadPolls can remove it from disposables, which also disposes it.
     */
    private var pollsSubscription: Disposable? = null

    override val userName: String
        get() = userProfile.name

    override fun onUrlClicked(url: String) {
        events.setValue(Event(PollEvent.OnUrlClicked(url)))
    }

    override val sessionToken: String
        get() = deviceAuthorizer.prefs.deviceToken

    override fun userId(): String? = userProfile.id

    override fun getAccessToken(): String? = deviceAuthorizer.safeGetAuthHeader()

    /** Signs the device in for polls (the screen does so before loading when it is not). */
    val authorizer: PollsEventAdapter
        get() = pollsEventAdapter

    /** This device's token, under which its votes and its polls sign-in are kept. */
    fun deviceToken(): String = userIdProvider.deviceToken

    /**
     * A tap on a row of the list: a quiz card joins the quiz, the earlier polls' toggle row opens or
     * closes their group (kept in the state across rebuilds); other cards handle their own taps.
     */
    fun onItemClicked(item: Any?) {
        if (item is PollItem2) onQuizClicked(item.pollEntity, item)
        // Acts only while an Update is shown; the flag read back after toggling is what loadPolls
        // reuses to rebuild the group open or closed.
        if (item is PollGroupToggleItem) (state.value as? PollsState.Update)?.let { current ->
            current.historicalPolls?.onToggleExpanded()
            state.value = current.copy(isExpanded = current.historicalPolls?.isExpanded ?: false)
        }
    }

    override fun handleUnauthorized(): Boolean {
        // Without a stored profile the user counts as logged out
        val profile = deviceAuthorizer.sessionWatcher.currentState()
        // Any session state other than LoggedIn emits AuthorizationFailed and returns true; a
        // logged-in session returns false with no event.
        if (profile !is SessionState.LoggedIn) {
            events.setValue(Event(PollEvent.AuthorizationFailed))
            return true
        }
        return false
    }

    override fun onQuizClicked(poll: PollEntity, item: PollItem2) {
        val isAuthorised = CommunicationConsent2.canEnter(userProfile.name)
        if (item.pollEntity.canEnterQuiz(isAuthorised)) {
            // Attendance is recorded with the poll id, device GUID and profile id; OnQuizClicked
            // is emitted only after that succeeds, and a failure is just logged.
            disposables.add(pollRepository.markAttended(poll.id, userIdProvider.deviceUniqueGuid, userId())
                .subscribe({ events.setValue(Event(PollEvent.OnQuizClicked(poll.id, item))) }, { f: Throwable -> Timber.e(f, "Exception in submitQuizAttendance action") }))
        }
    }

    fun loadPolls() {
        // Drops the previous stream first, so repeated calls don't leave two subscriptions posting
        // state.
        pollsSubscription?.let { disposables.remove(it) }
        val activeSource = pollRepository.observeActivePolls().subscribeOn(Schedulers.io())
        val historicalSource = pollRepository.observePolls().subscribeOn(Schedulers.io())

        // combineLatest waits until both sources have emitted, so state stays at Loading until
        // then; after that, each new list from either side rebuilds both sections.
        val combined = Observable.combineLatest(activeSource, historicalSource, BiFunction<List<PollEntity>, List<PollEntity>, Unit> { activePolls, historicalPolls ->
            val sortedActive = if (activePolls.isNotEmpty()) {
                // Sorted by type order, then by question count (null counts first), then by id as
                // text, so ids "10" and "9" come out with "10" first.
                activePolls.asSequence()
                    .filter { entity -> entity.type != PollType.UNKNOWN }
                    .sortedWith(compareBy<PollEntity>({ it.type }, { it.questions?.size }, { it.id }))
                    .toList()
            } else {
                // Null only for an empty source; if every active poll is UNKNOWN the result is an
                // empty list instead, so no placeholder is added below.
                null
            }

            val filteredHistorical = if (historicalPolls.isNotEmpty()) {
                // Earlier polls need questions and a known type; they are ordered by id descending
                // as text, then equal entities are collapsed, keeping the first.
                historicalPolls.filter { entity ->
                    !entity.questions.isNullOrEmpty() && entity.type != PollType.UNKNOWN
                }.sortedByDescending { it.id }.distinct()
            } else {
                null
            }

            // Example: no active polls but two earlier ones with questions gives an Update whose
            // active part is just the EmptyPollsItem placeholder.
            if (!sortedActive.isNullOrEmpty() || !filteredHistorical.isNullOrEmpty()) {
                val newActive: List<Group> = sortedActive?.mapNotNull { entity ->
                    this.pollCreatedCallback(entity)
                } ?: listOf(EmptyPollsItem())

                // Keep the expanded state of the historical group across updates
                val isExpanded = (state.value as? PollsState.Update)?.isExpanded ?: false

                var newHistorical: ExpandableGroup? = null
                if (!filteredHistorical.isNullOrEmpty()) {
                    val historicalItems = filteredHistorical.mapNotNull { entity ->
                        this.pollCreatedCallback(entity)
                    }
                    // The toggle item heads the group and the polls are its children, opened or
                    // closed according to the saved flag.
                    newHistorical = ExpandableGroup(PollGroupToggleItem(), isExpanded)
                    newHistorical.addAll(historicalItems)
                }
                state.postValue(PollsState.Update(newActive, newHistorical, isExpanded))
                // The active polls are now shown: each is marked seen for the unseen-polls badge.
                sortedActive?.forEach { entity ->
                    disposables += pollRepository.markSeen(entity.id, deviceId(), userId())
                        .subscribe({ }, { e -> Timber.w(e, "markSeen failed") })
                }
            } else {
                // Reached when neither list has anything left after filtering.
                state.postValue(PollsState.Empty(EmptyPollsItem()))
            }
        }).subscribe()
        pollsSubscription = combined
        disposables += combined
    }

    /**
     * Returns null for UNKNOWN and other unlisted types; callers drop those.
     */
    fun pollCreatedCallback(poll: PollEntity): BindableItem<*>? {
        return when (poll.type) {
            PollType.MAN_OF_THE_MATCH -> PollMenOfTheMatchItem(poll, this)
            PollType.TIPPELAPEN, PollType.SIMPLE_QUIZ -> PollMultiGroupItem(poll, this)
            PollType.QUIZ -> {
                // Quizzes are shown differently while active and once finished
                when (quizStatus) {
                    QuizStatus.ACTIVE -> PollItem2(poll, this)

                    QuizStatus.FINISHED -> PollHeaderItem(poll, this)
                }
            }
            PollType.GENERIC -> PollSingleGroupItem(poll, this)
            else -> null
        }
    }

    override fun onCleared() {
        // The subscriptions to the repository are dropped before the base class cleanup.
        disposables.clear()

        super.onCleared()
    }
}
