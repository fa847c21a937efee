package app.ui.listeners

import android.view.View
import app.terms2.TermsUpdatedFragment

/**
 * eventType decides the target type: 0 is DebugConfigurationFragment, 1 is SearchView, 2 is
 * TermsUpdatedFragment, 3 is NewsFragment, and anything else is DynamicWebTabFragment. (Only the
 * terms screen's role is built here; the roles of the other types, which nothing in the build
 * creates, are left out.)
 */
class MultiClickListener(
    private val target: Any,
    private val eventType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (eventType) {
            2 -> (target as TermsUpdatedFragment).showTermsText()
        }
    }
}
