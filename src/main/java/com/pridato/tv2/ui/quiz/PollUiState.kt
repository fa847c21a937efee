/*
 * Screen states of the poll quiz; each state is one shared object, and QuizViewModel fills its
 * question, poll and vote before publishing it.
 */
package com.pridato.tv2.ui.quiz

import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollQuestionEntity
import com.pridato.tv2.domain.entities.polls.PollVote

sealed class PollUiState {
    /**
     * Since every state is a singleton, these fields keep their last values until a later update
     * using that same state overwrites them.
     */
    var question: PollQuestionEntity? = null
    var poll: PollEntity? = null
    var vote: PollVote? = null

    object Waiting : PollUiState()
    object Open : PollUiState()
    object Voted : PollUiState()
    object Results : PollUiState()
    object Finished : PollUiState()
    object Idle: PollUiState()
}
