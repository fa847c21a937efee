/*
 * Exposes the user's paged favourite reels from the repository as a flow; it handles no actions
 * and its state holds no data.
 */
package com.pridato.tv2.feature.lorvolix.ui.savedReels

import androidx.paging.PagingData

import app.lorvolix.LorvoLixEntity

import compose.state.BaseComposeViewModel

import favourites.data.FavouriteReelsRepository

import kotlinx.coroutines.flow.Flow

import r2.ScreenState

class SavedReelsPageViewModel(
    favoriteReelsRepository: FavouriteReelsRepository,
) : BaseComposeViewModel<SavedReelsPageViewModel.InitialState, Nothing, Nothing>() {

    /**
     * Obtained once at construction, so every read of this property returns the same flow.
     */
    val pagedReels: Flow<PagingData<LorvoLixEntity>> =
        favoriteReelsRepository.pagedFavourites()

    override fun createInitialState(): InitialState = InitialState()

    override suspend fun handleAction(action: Nothing) {}
    class InitialState : ScreenState
}
