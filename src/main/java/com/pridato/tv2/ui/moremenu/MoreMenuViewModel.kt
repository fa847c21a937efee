/*
 * Holds the more menu state: menu content from remote config with seen markers, login data, a
 * count of chats outside excluded channels and a count of unseen active polls. Apart from the
 * content, each part is filled by its own coroutine launched in init, and screen actions refresh
 * polls, track clicks and mark clicked items seen.
 */
package com.pridato.tv2.ui.moremenu

import analytics.events.InteractionEvent
import androidx.lifecycle.viewModelScope
import appevents.AppEventDispatcher
import chat.ChatRepository
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl
import com.pridato.tv2.domain.entities.moremenu.MenuItem
import com.pridato.tv2.domain.entities.moremenu.MoreMenuStructure
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.collect
import app.moremenu.ActivePollIdsMapper
import moremenu.FavoriteMenuHandler
import app.moremenu.LoginStateData
import app.moremenu.MoreMenuViewState
import repositories.ChatSource
import repositories.PollRepository
import app.session.SessionStateWatcher
import r2.ViewEffect
import app.moremenu.collectSessionState
import app.tracking.TrackingController
import compose.state.BaseComposeViewModel

class MoreMenuViewModel @Inject constructor(
    internal val sessionWatcher: SessionStateWatcher,
    internal val remoteConfigRepository: RemoteConfigRepositoryImpl,
    private val pollRepository: PollRepository,
    private val chatRepository: ChatRepository,
    private val appEventDispatcher: AppEventDispatcher,
    private val chatSource: ChatSource,
    private val favoriteMenuHandler: FavoriteMenuHandler,
    private val snowplowTrackingController: TrackingController,
) : BaseComposeViewModel<MoreMenuViewState, MoreMenuAction, ViewEffect>() {
    override fun createInitialState(): MoreMenuViewState =
        MoreMenuViewState(
            moreMenuContent = MoreMenuStructure(),
            loginStateData = LoginStateData(),
            activeChatsCount = 0,
            notSeenPollsCount = 0
        )

    init {
        // LoggedIn gives the user's full name and initials; any other state clears them.
        viewModelScope.launch { collectSessionState() }
        // Read once at construction; later remote config changes do not reach this instance. Items
        // seen before lose their "new" marker.
        updateState { copy(moreMenuContent = favoriteMenuHandler.withSeenItems(remoteConfigRepository.moreMenu)) }
        // Each collect suspends while its stream runs, so each needs its own launch.
        viewModelScope.launch { countVisibleChats() }
        viewModelScope.launch { observeBadgeCount() }
    }

    private suspend fun countVisibleChats() {
        chatSource.service.observeChats().collect { chats ->
            // Chats of excluded channels are not counted.
            val visibleChats = chats.filter { !chatRepository.excludedChannelIds().contains(it.channelId) }
            updateState { copy(activeChatsCount = visibleChats.size) }
        }
    }

    private suspend fun observeBadgeCount() {
        // Polls are reduced to active ids, then each id list is swapped for a count of those not
        // yet seen, and each count overwrites the badge value.
        pollRepository.polls.observe()
            .map(ActivePollIdsMapper)
            .flatMap { pollIds -> pollRepository.countNotSeen(pollIds) }
            .collect {
                updateState { copy(notSeenPollsCount = it) }
            }
    }

    override suspend fun handleAction(action: MoreMenuAction) {
        when (val menuAction = action as MoreMenuAction) {
            is MoreMenuAction.NoOpAction -> {
                // Launched separately so handleAction returns without waiting for the refresh.
                viewModelScope.launch { pollRepository.refresh() }
            }
            is MoreMenuAction.OnMenuItemClickedAction -> {
                // Tracked before the seen check, so every click is reported, even for items
                // already seen.
                snowplowTrackingController.trackUserAction(
                    InteractionEvent.MoreMenuItemClicked(
                        menuAction.menuItem.title
                    )
                )
                val handler: FavoriteMenuHandler = favoriteMenuHandler
                val menuItem: MenuItem = menuAction.menuItem

                // Seen status is stored by title, so withSeenItems drops the marker on the next
                // construction, while the state copy removes it from the screen now.
                if (handler.shouldMarkSeen(menuItem)) {
                    handler.preferences.markMenuItemSeen(menuItem.title)
                    updateState { copy(moreMenuContent = moreMenuContent.markItemSeen(menuItem)) }
                }
            }

            is MoreMenuAction.OnAppLinkClickedAction -> {
                // App link clicks are only tracked; the state is left unchanged.
                snowplowTrackingController.trackUserAction(
                    InteractionEvent.MoreMenuAppLinkClicked(
                        menuAction.title
                    )
                )
            }

        }
    }
}
