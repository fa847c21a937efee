/*
 * Logs a failure in the pipeline and emits false instead, which the collector reads as no
 * favourites.
 */
package com.pridato.tv2.feature.lorvolix.ui

import kotlinx.coroutines.flow.FlowCollector
import app.logging.Timber

class FavouritesValidationCatch {
    suspend operator fun invoke(
        e: Throwable,
        emit: FlowCollector<Boolean>) {
        Timber.e(e)
        emit.emit(false)
    }
}
