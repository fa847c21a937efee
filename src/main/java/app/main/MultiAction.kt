/*
 * Bundles four unrelated callbacks in one class that works both as a function and as a LiveData
 * Observer forwarding each value to invoke. The kind chooses the branch and fixes the types
 * expected of target and the argument. These are cast without checks and throw ClassCastException
 * on a mismatch.
 */
package app.main

import app.obbetra.NotificationDialogItem
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.quiz.QuizFragment
import androidx.lifecycle.Observer
import io.reactivex.rxjava3.disposables.Disposable

class MultiAction(val target: Any, val kind: Int) : Function1<Any?, Unit>, Observer<Any?> {
    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                p1 as Boolean
                target as MainActivity
                target.binding
                    .navView.getBadge(R.id.navigation_more)
                    ?.isVisible = p1
            }
            1 -> {
                p1 as Throwable
                target as Disposable
                target.dispose()
            }
            2 -> {
                p1 as NotificationDialogItem
                @Suppress("UNCHECKED_CAST")
                val selectedItems = target as MutableList<Any?>
                // Adds on select and removes on deselect, so selecting one item twice stores its
                // subscription type twice, and remove drops only one copy.
                if (p1.isSelected) {
                    selectedItems.add(p1.pushEventSubscriptionType)
                } else {
                    selectedItems.remove(p1.pushEventSubscriptionType)
                }
            }
            else -> {
                p1 as String
                target as QuizFragment
                target.navigateToPath(p1)
            }
        }
    }
}
