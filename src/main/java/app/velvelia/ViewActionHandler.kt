/*
 * A two-argument callback whose behaviour is chosen by kind. Kind 0 forwards ForceLoadSubPage
 * effects to a VelveLiaFragment on its lifecycle coroutine scope. Any other kind fills or updates
 * a QuizQuestionIndicator with one item view per question. The indicator's active flag decides
 * whether items are inflated or only re-marked.
 */
package app.velvelia

import android.view.LayoutInflater
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaEffect
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import com.pridato.tv2.R
import com.pridato.tv2.ui.widget.QuizQuestionIndicator
import kotlinx.coroutines.launch

/**
 * kind 0 expects a VelveLiaFragment target and a VelveLiaEffect in param2. Any other kind
 * expects a QuizQuestionIndicator and two Ints. Wrong types throw ClassCastException.
 */
class ViewActionHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(param1: Any?, param2: Any?) {
        when (kind) {
            0 -> (target as VelveLiaFragment).apply {
                param2 as VelveLiaEffect
                // Effects other than ForceLoadSubPage match no branch and are ignored.
                when (param2) {
                    is VelveLiaEffect.ForceLoadSubPage -> lifecycleScope.launch {
                        handleVelveLiaEffect(param2)
                    }
                }
            }

            else -> {
                // Items at indices below this count are activated.
                val lastCompletedIndex = param1 as Int
                val totalQuestions = param2 as Int
                (target as QuizQuestionIndicator).apply {
                    // The first call inflates totalQuestions items and sets active; with
                    // lastCompletedIndex 2 and totalQuestions 5, that gives five items with the
                    // first two activated.
                    if (!active) {
                        for (index in 0 until totalQuestions) {
                            val isActive = index < lastCompletedIndex

                            // Inflated without attaching, so the indicator supplies layout params
                            // and addView attaches each item once.
                            val view = LayoutInflater.from(context).inflate(R.layout.quiz_question_indicator_item, this, false)
                            view.isActivated = isActive
                            addView(view)
                        }
                        active = true
                    } else {
                        // Only existing children are re-marked, so a later call with a different
                        // totalQuestions neither adds nor removes items.
                        children.forEachIndexed { idx, view ->
                            view.isActivated = idx < lastCompletedIndex
                        }
                    }
                }
            }
        }
    }
}
