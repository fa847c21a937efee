/*
 * Turns the user state stream into favourites results and hands each one to a
 * FavouritesStateCollector.
 */
package com.pridato.tv2.feature.lorvolix.ui

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapConcat

class FavouritesValidation(
    private val model: LorvoLixViewModel, private val checkAgain: Boolean
) {
    suspend fun validate() {
        val settings = model.viewModelSettings
        val collector = FavouritesStateCollector(model, checkAgain)
        // flatMapConcat finishes each favourites flow before it takes the next user state.
        settings.userStateRepository.observeUserState().flatMapConcat {
            settings.hasFavourites(it)
        }.catch {
            FavouritesValidationCatch().invoke(it, this)
        }.collectLatest {
            collector.emit(it)
        }
    }
}
