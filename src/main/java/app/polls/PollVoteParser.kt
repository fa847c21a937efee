/*
 * Reads one vote document into a PollVote and keeps only the first selected option id; fields that
 * are absent or have the wrong type become null.
 */
package app.polls

import com.google.firebase.firestore.QueryDocumentSnapshot
import com.pridato.tv2.domain.entities.polls.PollVote

class PollVoteParser {
    companion object {
        fun voteFromSnapshot(document: QueryDocumentSnapshot): PollVote {
            // answerTime is read only when it is stored as a whole number.
            val answerTime = document.get("answerTime") as? Long
            // The list is reduced to its first element. A missing or non-list field gives
            // null.
            val optionIds = (document.get("optionIds") as? List<String>)?.firstOrNull()
            val pollId = document.get("pollId") as? String
            val questionId = document.get("questionId") as? String
            val deviceId = document.get("deviceId") as? String
            // The unnamed true is passed by position to the fifth parameter and is the same for
            // every parsed vote.
            return PollVote(
                pollId = pollId,
                questionId = questionId,
                optionId = optionIds,
                answerTime = answerTime,
                true,
                deviceId = deviceId,
            )
        }
    }
}
