package pollview

import com.pridato.tv2.domain.entities.polls.PollEntity
import consent.CommunicationConsent2

/** Who may open which poll from the polls list: a quiz only a logged-in user, when it is open. */
class PollViewMapper {
    fun canEnter(poll: PollEntity, userName: String?): Boolean =
        poll.canEnterQuiz(CommunicationConsent2.canEnter(userName))
}
