package goalshow

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.pridato.tv2.ui.live.goalshow.GoalShowFragment
import kotlin.math.abs

/**
 * The goal show's touches: a swipe to the left, or a tap on the right half, plays the next goal; a
 * swipe to the right, or a tap on the left half, the previous one; a swipe down closes the goal
 * show.
 */
class GoalShowGestureListener(private val fragment: GoalShowFragment, context: Context) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val width = fragment.view?.width ?: return false
            if (e.rawX >= width / 2f) GoalShowFragment.showNextGoal(fragment) else GoalShowFragment.showPreviousGoal(fragment)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val dx = e2.rawX - start.rawX
            val dy = e2.rawY - start.rawY
            when {
                abs(dx) > abs(dy) && dx < 0 -> GoalShowFragment.showNextGoal(fragment)
                abs(dx) > abs(dy) -> GoalShowFragment.showPreviousGoal(fragment)
                dy > 0 -> fragment.dismissGoalShow(false)
                else -> return false
            }
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
