/*
 * Returns a click callback for an index: 0 does the same as FeedbackBannerHelper.onReportProblem,
 * and any other index dismisses an AlertDialog.
 */
package app.ui2

import androidx.appcompat.app.AlertDialog
import analytics.events.InteractionEvent

fun surveyCallbacks(ctx: Any, index: Int): () -> Unit {
    when(index) {
        0 -> return { (ctx as FeedbackBannerHelper).analytics.trackUserAction(InteractionEvent.ReelsFeedbackBanner(true)); ctx.state.postValue(UiState.Error) }
        else -> return { (ctx as AlertDialog).dismiss() }
    }
}
