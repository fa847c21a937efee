package app.polls

import G6.C_2
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.pridato.tv2.domain.entities.polls.PollVote

class PollVoteParser : R2.a_2() {
    companion object {
        fun voteFromSnapshot(document: QueryDocumentSnapshot): PollVote {
            val answerTime = document.get("answerTime") as? Long
            // The list is reduced by C_2.k0 to a single String?. A missing or non-list field gives
            // null.
            val optionIds = (document.get("optionIds") as? List<String>)?.let { C_2.k0(it) as String? }
            val pollId = document.get("pollId") as? String
            val questionId = document.get("questionId") as? String
            val deviceId = document.get("deviceId") as? String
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
