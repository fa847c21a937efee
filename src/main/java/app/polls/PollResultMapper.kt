/*
 * Builds a PollResultEntity from a plain vote-count map, nesting questions and their options under
 * the keys the map already uses. Counts are read as any Number and become Int, and values that are
 * missing or have the wrong type become null.
 */
package app.polls

import com.pridato.tv2.domain.entities.polls.Option
import com.pridato.tv2.domain.entities.polls.PollResultEntity
import com.pridato.tv2.domain.entities.polls.Question
import java.util.HashMap

class PollResultMapper {
    companion object {
        fun resultFromMap(map: HashMap<String, Any>): PollResultEntity {
            val attendance = (map["attendance"] as? Number)?.toInt()
            val seen = (map["seen"] as? Number)?.toInt()
            // Only a Long totalVotes is read, so an Integer or Double value here yields null,
            // unlike attendance and seen.
            val totalVotes = (map["totalVotes"] as? Long)?.toInt()
            // A question whose value is not a HashMap still appears under its key, with null
            // votes, percentage and options.
            val questions = (map["questions"] as? HashMap<String, Any>)?.map { (key, q) ->
                val question = q as? HashMap<String, Any>
                val questionVotes = (question?.get("numVotes") as? Number)?.toInt()
                val questionPerc = (question?.get("percentage") as? Number)?.toDouble()
                val options = (question?.get("options") as? HashMap<String, Any>)?.map {
                    val option = it.value as? HashMap<String, Any>
                    val votes = (option?.get("numVotes") as? Number)?.toInt()
                    // A missing option percentage becomes 0.0, while missing option votes stay
                    // null.
                    val perc = (option?.get("percentage") as? Number)?.toDouble() ?: 0.0
                    it.key to Option(votes, perc)
                }?.toMap()
                key to Question(questionVotes, questionPerc, options)
            }?.toMap()
            return PollResultEntity(
                attendance = attendance,
                seen = seen,
                totalVotes = totalVotes,
                questions = questions
            )
        }
    }
}
