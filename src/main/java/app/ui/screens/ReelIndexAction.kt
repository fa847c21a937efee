/*
 * Code 0 forwards the page given as value to the stored action function as VideoIndexChanged. Any
 * other code ignores value and walks every adapter position of a PollsFragment, calling update on
 * each poll item. The return value is Unit.
 */
package app.ui.screens

import adapter.SectionLookup
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction
import app.polls2.PollItem
import com.pridato.tv2.ui.polls.PollsFragment

class ReelIndexAction(
    private val target: Any?,
    private val type: Int,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (type) {
            0 -> {
                val page = value as Int
                @Suppress("UNCHECKED_CAST")
                val action = target as (LorvoLixAction) -> Unit
                action(LorvoLixAction.VideoIndexChanged(page))
            }

            else -> {
                val fragment = target as PollsFragment
                val adapter = fragment.adapter
                val size = adapter.itemCount
                for (i in 0 until size) {
                    val item = SectionLookup.getItem(i, adapter.sections)
                    // The safe cast skips items of other types instead of throwing.
                    val pollItem = item as? PollItem<*>
                    pollItem?.update()
                }
            }
        }
        return Unit
    }
}
