/*
 * Keeps the quiz screen's poll state. Each poll update passed to onPollUpdated is mapped onto one
 * PollUiState from the poll status, the current page and the first question's state. That state is
 * filled with the poll, question and vote and published through uiState. sendVote times a vote
 * from the question start recorded by those updates. On the first update, if its page is above
 * zero, earlier votes are fetched and handed to PollVotesConsumer.
 */
package com.pridato.tv2.ui.quiz

import app.quiz.answers.AnswerState
import app.session2.AuthHandler
import app.quiz.callbacks.FetchVotesErrorReporter
import app.quiz.callbacks.VoteResultsListener
import app.host.BaseViewModel
import app.polls.PollResultMapper
import app.prefs.AppPreferences
import app.prefs.PreferenceStorage
import app.repository.PollDataSource
import app.data.api.SettingsSource
import app.tracking.TrackingController
import app.sumo.api.SumoApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import app.cyvaro.PollVotesConsumer
import androidx.lifecycle.MutableLiveData
import com.google.firebase.database.FirebaseDatabase
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollOptionEntity
import com.pridato.tv2.domain.entities.polls.PollQuestionStatusType
import com.pridato.tv2.domain.entities.polls.PollResultEntity
import com.pridato.tv2.domain.entities.polls.PollStatusType
import com.pridato.tv2.domain.entities.polls.PollVote
import sdk.SdkSession

class QuizViewModel(
    val session: SdkSession,
    val pollRepository: PollDataSource,
    val database: FirebaseDatabase,
    val eventSource: PollResultMapper,
    sessionStore: AppPreferences,
    val authRepository: SettingsSource,
    val clock: AuthHandler,
    val snowplowTrackingController: TrackingController
) : BaseViewModel() {

    /**
     * The constructor argument is exposed as PreferenceStorage; deviceToken is read from it for
     * votes and for the vote fetch.
     */
    val sessionStore: PreferenceStorage = sessionStore

    val uiState = MutableLiveData<PollUiState>(PollUiState.Idle)
    val pollResult = MutableLiveData<PollResultEntity>()

    val userService: SumoApi = session.getLibrary(SumoApi::class.java)

    /**
     * Cleared by the first onPollUpdated call, whatever its page, so the vote fetch can happen
     * only on that call.
     */
    private var firstLoad = true
    /**
     * Created once from the first non-null totalPages and not resized if the page count later
     * changes.
     */
    var answers: ArrayList<AnswerState>? = null
    /**
     * Millisecond timestamp of when the current question was first seen live; null whenever no
     * active, in-range page is shown.
     */
    private var questionStartTime: Long? = null

    val aggregatedResultListener: VoteResultsListener =
        VoteResultsListener(this)

    /**
     * Prefers the attendance of the latest aggregated result and falls back to the poll in the
     * current state; it is null if neither has one.
     */
    fun getAttendance() : Int? =
        pollResult.value?.attendance ?:
        uiState.value?.poll?.attendance

    fun sendVote(
        poll: PollEntity,
        option: PollOptionEntity
    ): Completable {
        val pollId = poll.id
        val questionId = poll.questions?.getOrNull(0)?.id
        val optionId = option.id
        // Example: a question seen live at 1000 and voted at 4500 gives 3500. With no start time
        // recorded, the full current epoch millis is sent.
        val time = System.currentTimeMillis() - (questionStartTime ?: 0L)
        val token = sessionStore.deviceToken
        val vote = PollVote(pollId, questionId, optionId, time, deviceId = token)
        // The token is sent both inside the vote and as the request argument. The Completable is
        // returned for the caller to subscribe.
        return pollRepository.submitVotes(
            sessionStore.deviceToken,
            userService.getSessionId(),
            listOf(vote))
    }

    fun onPollUpdated(pollEntity: PollEntity, pollOptionEntity: PollOptionEntity?) {
        // This is read from the outgoing state before it is replaced, and is used to tell whether
        // the question has changed.
        val questionId = uiState.value?.question?.id
        var nextUiState: PollUiState = PollUiState.Idle

        // One answer slot per page, all unknown until answered
        pollEntity.totalPages?.let { pageCount ->
            if (answers == null) answers = ArrayList<AnswerState>(pageCount.toInt()).apply {
                repeat(pageCount.toInt()) { add(AnswerState.UNKNOWN) }
            }
        }

        // Idle is a shared object, so any question left on it by an earlier update is cleared
        // here.
        nextUiState.question = null
        // Cleared on every update and set again only for an active, in-range page; the same
        // question keeps its start, so vote timing runs from when it went live.
        val startTime = questionStartTime
        questionStartTime = null

        when (pollEntity.pollStatusType) {
            PollStatusType.NOT_STARTED,
            PollStatusType.PAUSED -> {
                nextUiState =
                    PollUiState.Waiting
            }
            PollStatusType.FINISHED -> {
                nextUiState =
                    PollUiState.Finished
            }
            PollStatusType.ACTIVE -> {
                // A missing page counts as 0 and so shows Waiting.
                val currentPage = pollEntity.currentPage ?: 0
                val totalPages = pollEntity.totalPages

                // Checked in order: page below 1 gives Waiting, a missing page count leaves Idle,
                // and a page past the count gives Finished. Example: with 5 pages, page 6 gives
                // Finished and page 3 shows the question.
                if (currentPage < 1) {
                    nextUiState =
                        PollUiState.Waiting
                } else if (totalPages == null) {
                    val idleState = PollUiState.Idle
                } else if (currentPage > totalPages.toInt()) {
                    nextUiState =
                        PollUiState.Finished
                } else if (currentPage in 1..totalPages.toInt()) {
                    val question = pollEntity.questions?.getOrNull(0) // The current question is always the first in list
                    val status = question?.state

                    nextUiState = when (status) {
                        PollQuestionStatusType.ONGOING -> {
                            // A vote counts only for the same question, either the option just
                            // passed in or the vote kept on the previous state. A new question
                            // always opens unvoted.
                            if (questionId == question?.id)
                                (if (pollOptionEntity != null || uiState.value?.vote != null) PollUiState.Voted else PollUiState.Open)
                            else
                                PollUiState.Open
                        }
                        PollQuestionStatusType.INACTIVE,
                        PollQuestionStatusType.RESULT -> {
                            PollUiState.Results
                        }
                        else -> {
                            PollUiState.Idle
                        }
                    }

                    nextUiState?.apply {
                        this.question = question
                    }

                    // Example: q1 first seen at 1000 and updated again at 5000 keeps 1000.
                    // Switching to q2 at 5000 starts it at 5000.
                    questionStartTime = startTime?.takeIf { questionId == question?.id } ?: System.currentTimeMillis()
                }
            }
        }

        // Inside apply, question is the new state's question. The vote survives only when the
        // previous question id equals it, and two null ids count as equal.
        nextUiState?.apply {
            poll = pollEntity
            vote =
                if (questionId == question?.id)
                    if (pollOptionEntity != null) PollVote(pollEntity.id, questionId, pollOptionEntity.id)
                    else uiState.value?.vote
                else null
            // LiveData's setValue must run on the main thread, so onPollUpdated has to be called
            // there.
            uiState.value = this
        }

        // On first load - load the votes from server if page > 0
        if (firstLoad) {
            firstLoad = false
            val currentPage = pollEntity.currentPage ?: 0
            if (currentPage > 0) {
                val pollId = pollEntity.id
                val results = pollRepository.fetchPollQuestions(
                    pollId,
                    sessionStore.deviceToken,
                    userService.getSessionId()
                )
                // On success, PollVotesConsumer receives this view model and the poll id.
                // FetchVotesErrorReporter handles failures.
                val observer = ConsumerSingleObserver(
                    PollVotesConsumer(
                        this,
                        pollId
                    ),
                    FetchVotesErrorReporter
                )
                results.subscribe(observer)
                // The observer is registered with the view model's disposables so that it can be
                // disposed with them.
                disposables.add(observer)
            }
        }
    }
}
