package app.ui2

import analytics.events.InteractionEvent
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.ui.settings.SettingsFragment

/**
 * ctx must match index: 0 a FeedbackBannerHelper, 1 a MelmevoApplication, otherwise a
 * SettingsFragment. The cast runs only when the lambda is invoked.
 */
fun settingsCallbacks(ctx: Any, index: Int): () -> Unit {
    when(index) {
        0 -> return {
            val ctx = ctx as FeedbackBannerHelper
            ctx.analytics.trackUserAction(InteractionEvent.ReelsFeedbackBanner(false))
            ctx.state.postValue(UiState.Loading) }
        1 -> return { (ctx as MelmevoApplication).session.refreshSession() }
        else -> return {
            val ctx = ctx as SettingsFragment
            ctx.activity?.let {
                ctx.snowplowTrackingController.trackUserAction(InteractionEvent.SettingsButtonClicked("Sign In/Register"))
                ctx.navController.openPortalLogin(it)
            } }
    }
}
