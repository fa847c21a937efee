/*
 * Sends the review effect only when both counts pass their bounds and the data source reports that
 * review is allowed.
 */
package com.pridato.tv2.feature.lorvolix.ui

import effects.EffectFactory
import review.ReviewState

class InAppReviewCheck(private val model: LorvoLixViewModel) {
    suspend fun check() {
        val reelsViewed = model.getReelsViewedCountUseCase.service.getWatchHistoryCount()
        val validationCount = model.viewedCount
        // Both bounds are strict: a viewed count of 5, or 20 history entries, is not enough.
        if (validationCount > 5 && reelsViewed > 20) {
            val allowShowInAppStoreReview = model.reelsDataSource.reviewState()
            if (allowShowInAppStoreReview is ReviewState.Allowed) {
                model.setEffect(EffectFactory(1))
            }
        }
    }
}
