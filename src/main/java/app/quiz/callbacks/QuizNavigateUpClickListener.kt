/*
 * When a quiz dialog button is clicked, records the quiz-end interaction through the fragment's
 * tracking controller, then navigates up from the fragment's destination.
 */
package app.quiz.callbacks

import android.content.DialogInterface
import analytics.events.InteractionEvent
import androidx.navigation.fragment.findNavController
import com.pridato.tv2.ui.quiz.QuizFragment

class QuizNavigateUpClickListener(private val fragment: QuizFragment) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int,
    ) {
        fragment.snowplowTrackingController.trackUserAction(InteractionEvent.QuizEndClicked)
        fragment.findNavController().navigateUp()
    }
}
