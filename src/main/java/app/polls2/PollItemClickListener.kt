/*
 * Handles taps on a poll's radio button: it only sets pendingLogin when login is required and the
 * user is logged out, and otherwise votes immediately.
 */
package app.polls2

import android.view.View

class PollItemClickListener(private val item: PollItem2) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pollEntity = item.pollEntity
        val callback = item.pollCallback

        val requiresLogin = pollEntity.requiresLogin
        if (requiresLogin && callback.isLoggedOut) {
            item.pendingLogin = true
        } else {
            callback.vote(pollEntity, item)
        }
    }
}
