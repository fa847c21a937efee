package app.quiz.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The quiz screen's navigation argument: the id of the poll to play (the polls list puts it under
 * "pollId" when it opens the quiz).
 */
data class QuizFragmentArgs(val pollId: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("pollId", pollId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuizFragmentArgs {
            bundle.classLoader = QuizFragmentArgs::class.java.classLoader
            val pollId = bundle.getString("pollId")
                ?: throw IllegalArgumentException("Required argument \"pollId\" is missing and does not have an android:defaultValue")
            return QuizFragmentArgs(pollId)
        }
    }
}
