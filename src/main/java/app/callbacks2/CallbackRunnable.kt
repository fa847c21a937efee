package app.callbacks2

import app.ui2.FeedbackBannerHelper
import app.viewbinding.CoordinatorBinding

/**
 * The banner's delayed hide: target is the FeedbackBannerHelper, argument its binding (the fused
 * library roles of types 0 to 4 are left out).
 */
class CallbackRunnable(val type: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (type) {
            else -> (target as FeedbackBannerHelper)
                .hideBanner(argument as CoordinatorBinding)
        }
    }
}
