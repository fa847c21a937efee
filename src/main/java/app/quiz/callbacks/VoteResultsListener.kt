/*
 * Turns each Firebase snapshot of vote results into a PollResultEntity and publishes it on the
 * view model's pollResult LiveData, which the result observers watch.
 */
package app.quiz.callbacks

import androidx.lifecycle.MutableLiveData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.pridato.tv2.domain.entities.polls.PollResultEntity
import com.pridato.tv2.ui.quiz.QuizViewModel
import app.polls.PollResultMapper
import app.logging.Timber

class VoteResultsListener(private val viewModel: QuizViewModel) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        Timber.d("startListeningForVoteResults onDataChange")

        // A snapshot whose value is null or not a map is ignored, so pollResult keeps its last
        // value.
        val map = snapshot.value as? HashMap<*, *>
        if (map != null) {
            // The map is treated as having String keys without checking them.
            val entity = PollResultMapper.resultFromMap(map as HashMap<String, Any>)
            val pollResult: MutableLiveData<PollResultEntity> = viewModel.pollResult
            // Only publish when the results actually changed
            if (pollResult.value != entity) {
                pollResult.value = entity
            }
        }
    }

    override fun onCancelled(snapshot: DatabaseError) {
        // Cancellation is only logged, so pollResult keeps its last value.
        Timber.d("startListeningForVoteResults onCancelled")
    }
}
