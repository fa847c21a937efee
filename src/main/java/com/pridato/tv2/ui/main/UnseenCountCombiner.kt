package com.pridato.tv2.ui.main

import com.pridato.tv2.domain.entities.ChatEntity
import io.reactivex.rxjava3.functions.BiFunction

class UnseenCountCombiner(
    private val viewModel: MainViewModel,
    private val isFilterEnabled: () -> Boolean
) : BiFunction<Int, List<ChatEntity>, Boolean> {

    override fun apply(unseenPollsCount: Int, activeChats: List<ChatEntity>): Boolean {
        // Read once so the overwrite and the count below see the same setting.
        val filterEnabled = isFilterEnabled()
        // Keep only stored channel ids that still belong to an active chat
        viewModel.preferences.displayedChatsIds = viewModel.preferences.displayedChatsIds.filter { activeChats.any { chat -> chat.channelId == it } }
        val prefUpdatedFavouriteTags = viewModel.preferences.displayedChatsIds

        viewModel.activeChats = activeChats

        // With the filter on, every active channel is stored and the count is forced to 0.
        if (filterEnabled) {
            viewModel.preferences.displayedChatsIds = activeChats.map { it.channelId }
        }

        // Count active chats whose channel id is not stored yet
        val activeActive = if (filterEnabled) 0 else
            activeChats.count { activeChat -> !prefUpdatedFavouriteTags.contains(activeChat.channelId) }
        // True when any poll is unseen or any active chat is not stored yet. Example: stored [a,
        // c], active chats a and b, 0 unseen polls gives stored [a], a count of 1 and true.
        return !(activeActive <= 0 && unseenPollsCount <= 0)
    }
}
