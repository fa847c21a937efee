/*
 * A no-argument function whose result depends on kind: 0 returns the ExternalLinkHandler target's
 * remoteConfig secondaryColor, 1 submits a PollItem's pollId and optionId through its repository,
 * and any other kind runs target as a function, returning Unit.
 */
package app.webview

import app.navigation2.ItemCallback
import app.polls2.PollItem

public class DelegatingAction(public val target: Any, public val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as ExternalLinkHandler).remoteConfig.secondaryColor
            1 -> {
                val item = target as PollItem<*>
                item.state().repository().submit(item.state().pollId(), item.state().optionId(), ItemCallback(item, 1))
                Unit
            }
            else -> {
                val onRefresh = target as () -> Any?
                onRefresh.invoke()
                Unit
            }
        }
    }
}
