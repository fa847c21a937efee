/*
 * Draws the quiz screen on a QuizFragment each time its PollUiState changes. It first restyles the
 * screen when the poll's scheme changes, reports the screen to both trackers, and resets the
 * shared widgets: FAB, timer and waiting info. It then draws one of five states: waiting, open or
 * voted question, intermission results, final winners, or an idle refresh. All work goes through
 * the fragment's binding, viewModel, adapter and pollItems, so the binding must already be a
 * QuizBinding when a state arrives.
 */
package app.quiz.callbacks

import android.graphics.Color
import android.view.View
import androidx.lifecycle.Observer
import app.main.MultiAction
import app.ui3.getExtensionValue
import app.ui3.getOptionPercentage
import app.ui3.getPollDictionary
import app.quiz.answers.AnswerState
import app.quiz.items.PollOptionItem
import app.quiz.items.WinnerItem
import app.quiz.items.WinnersGroupHeaderItem
import app.util.loadImageWithFallback
import app.util.loadImageWithOptions
import app.util.setHtmlWithLinks
import tracker.TrackingManager
import app.viewbinding.QuizBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.polls.PollDictionaryEntity
import com.pridato.tv2.domain.entities.polls.PollQuestionStatusType
import com.pridato.tv2.ui.quiz.PollUiState
import com.pridato.tv2.ui.quiz.QuizFragment
import analytics.events.AnalyticsScreen
import kotlin.NoWhenBranchMatchedException

class QuizStateObserver(private val fragment: QuizFragment) : Observer<PollUiState> {
    override fun onChanged(pollState: PollUiState) {
        val quiz = fragment

        val entity = pollState.poll
        // A state without a poll draws nothing, not even the reset below, so the previous screen
        // stays on show.
        if (entity != null) {
            var scheme = entity.schemaEntity
            // Styling is applied again only when the scheme differs from the one stored on the
            // fragment, so repeated updates for the same poll do not reload the images; a null
            // scheme keeps the current look.
            if (scheme != null && quiz.pollScheme != scheme) {
                quiz.pollScheme = scheme
                // Set the quiz background image, color and logo
                run {
                    val quiz_binding = quiz.binding as QuizBinding
                    quiz_binding.quizBackground.loadImageWithFallback(scheme.backgroundUrl)
                    // Color.parseColor throws IllegalArgumentException for a colour string it
                    // cannot parse, which aborts the rest of this update.
                    quiz_binding.questionPanel.setBackgroundColor(Color.parseColor(scheme.colorHex))
                    quiz_binding.quizLogo.loadImageWithOptions(
                        scheme.logoUrl,
                        true,
                        R.drawable.quiz_logo_fallback
                    )
            }

            }
            // Only Finished is tracked as the result screen; the Results intermission is tracked
            // as the plain quiz screen.
            val isResults = pollState == PollUiState.Finished
            TrackingManager.onScreenResumeTracking(
                quiz, quiz.analyticsTracker,
                if ((isResults)) {
                    AnalyticsScreen.QUIZ_RESULT
                } else {
                    AnalyticsScreen.QUIZ
                })

            quiz.snowplowTrackingController
                .trackScreen(
                    (( if ((isResults)) {
                        AnalyticsScreen.QUIZ_RESULT
                    } else {
                        AnalyticsScreen.QUIZ
                    })).screen
                )


            // Every state starts with the FAB hidden, the timer stopped and the waiting info
            // cleared, and each branch below turns on only what it needs.
            quiz.setFabVisible(false)
            quiz.startTimer(false, null, 0)
            (quiz.binding as QuizBinding).waitingInfo.setValues(null, null, null)

            // States are matched by equality, and any state not listed here falls to the else
            // branch and throws.
            when {
                pollState == PollUiState.Waiting -> {

                    val title = getPollDictionary(entity, "waitScreenTitle")
                    val subtitle = getPollDictionary(entity, "waitScreenSubtitle")

                    quiz.bindQuestion(entity.imageUrl, title, subtitle)

                    quiz.clearItems()
                    quiz.updatePageIndicator(null)

                    quiz.setFabVisible(true)
                    quiz.startTimer(false, null, 0)

                    // When the poll has neither wait text, the title view is forced visible (0 is
                    // View.VISIBLE) and shows the await-result string instead.
                    if (title == null && subtitle == null) {
                        run {
                            val quiz_binding = quiz.binding as QuizBinding
                            val questionTitle = quiz_binding.questionTitle
                            questionTitle.visibility = 0
                        }
                        val quiz_binding = quiz.binding as QuizBinding
                        quiz_binding.questionTitle.text = quiz.getString(R.string.pollResultAwaitInfo)
                    }


                    val totalQuestions = entity.totalPages
                    // Any Number is accepted and cut to an Int, so 30.7 becomes 30; a missing
                    // value or one of another type gives null.
                    val timePerQuestion = (getExtensionValue(entity, "timePerQuestionSeconds") as? Number)?.toInt()
                    val attendance = quiz.viewModel.getAttendance()
                    run {
                        val quiz_binding = quiz.binding as QuizBinding
                        quiz_binding.waitingInfo.setValues(totalQuestions, timePerQuestion, attendance)
                    }
                }
                // Open and Voted draw the same way; only the vote flags inside each option item
                // differ.
                pollState == PollUiState.Open || pollState == PollUiState.Voted -> {
                    val question = pollState.question
                    quiz.bindQuestion(question?.imageUrl, question?.title, question?.subTitle)

                    // Items come from the view model's current uiState, not from pollState; with
                    // no state, question or options, pollItems becomes null and the adapter gets
                    // an empty list.
                    val s = quiz.viewModel.uiState.value
                    // Every option is marked as voted once any vote exists, and it is selected
                    // only when its id matches the vote's optionId. It gets a percentage only when
                    // pollResult holds a value, and it shows results after a vote or while the
                    // question is in RESULT. Example: a vote for option 2 of options 1 to 3 marks
                    // all three as voted but selects only option 2.
                    quiz.pollItems = s?.let { state ->
                        state.question?.let { current ->
                            current.options?.map { opt ->
                                PollOptionItem(
                                    opt,
                                    state.vote != null,
                                    opt.id == state.vote?.optionId,
                                    quiz.viewModel.pollResult.value?.let { res ->
                                        getOptionPercentage(
                                            res,
                                            current.id,
                                            opt.id
                                        )
                                    },
                                    state.vote != null || state.question?.state == PollQuestionStatusType.RESULT
                                )
                            }?.toMutableList()
                        }
                    }
                    quiz.adapter.setItems(quiz.pollItems ?: emptyList<Any>())

                    quiz.updatePageIndicator(pollState.poll)

                    // The countdown starts from the question's start time and runs for its
                    // duration; a missing duration passes 0.
                    quiz.startTimer(true, question?.startTime?.time, question?.duration ?: 0)
                }
                pollState == PollUiState.Results -> {
                    val title: PollDictionaryEntity?
                    val subtitle: PollDictionaryEntity?

                    // Are we showing the last screen?
                    val showFinalResult = entity.currentPage == entity.totalPages

                    // Example: currentPage 5 of totalPages 5 reads the result subtitle, while page
                    // 3 of 5 reads the intermission subtitle; two null page values also compare
                    // equal.
                    if (showFinalResult) {
                        title = getPollDictionary(entity, "intermissionScreenTitle")
                        subtitle = getPollDictionary(entity, "resultScreenSubtitle")
                    } else {
                        title = getPollDictionary(entity, "intermissionScreenTitle")
                        subtitle = getPollDictionary(entity, "intermissionScreenSubtitle")
                    }


                    // Without either text, the fragment refreshes its content instead of showing
                    // an intermission card.
                    if (title == null && subtitle == null) {
                        quiz.refreshContent()
                    } else {
                        quiz.bindQuestion(title = title, subtitle = subtitle)

                        val attendance = quiz.viewModel.getAttendance()
                        run {
                            val quiz_binding = quiz.binding as QuizBinding
                            quiz_binding.waitingInfo.setValues(
                                null,
                                null,
                                attendance
                            )
                        }

                        quiz.clearItems()
                        quiz.updatePageIndicator(null)
                        quiz.setFabVisible(true)
                        quiz.startTimer(false, null, 0)

                        // On the last page the title view is also shown with the await-result
                        // text, as the waiting fallback does.
                        if (showFinalResult) {
                            run {
                                val quiz_binding = quiz.binding as QuizBinding
                                quiz_binding.questionTitle.visibility = 0
                            }
                            val quiz_binding = quiz.binding as QuizBinding
                            quiz_binding.questionTitle.text =
                                quiz.getString(R.string.pollResultAwaitInfo)
                        }
                    }
                }
                pollState == PollUiState.Finished -> {
                    quiz.updatePageIndicator(null)

                    val subtitle = getPollDictionary(entity, "endQuizSubtitle")
                    quiz.bindQuestion(entity.imageUrl, subtitle = subtitle)

                    val results = entity.winners

                    // A null or empty winners list empties the adapter instead.
                    if (results != null && results.isNotEmpty()) {
                        val mapped2 = mutableListOf<Any>()

                        // Groups are flattened in order, with a header only for named groups.
                        // Example: [A: w1, w2] followed by [unnamed: w3] gives header A, w1, w2,
                        // w3.
                        results.forEach { item ->
                            item.groupName?.let { group -> mapped2 += WinnersGroupHeaderItem(group) }
                            item.winners?.map {
                                WinnerItem(it)
                            }?.let { mappedItems ->
                                mapped2.addAll(mappedItems)
                            }
                        }

                        quiz.adapter.setItems(mapped2)
                    } else {
                        quiz.clearItems()
                    }

                    run {
                        val quiz_binding = quiz.binding as QuizBinding
                        quiz_binding.questionTitle.visibility = 0
                    }
                    // This counts CORRECT answers; when the answers list is null, the summary
                    // below shows "0".
                    val correct_answers =
                        quiz.viewModel.answers?.filter { it == AnswerState.CORRECT }?.size

                    val title = getPollDictionary(entity, "endQuizTitle")?.getText()?.trim()
                    // A title that is non-empty after trimming gets an HTML break, so "Well done"
                    // becomes "Well done<br />"; otherwise nothing goes before the summary.
                    val titleWithBreak = if (title?.isNotEmpty() == true) "$title<br />" else ""

                    // The correct count and the total page count fill results_overview, for
                    // example "3" and "10"; a null totalPages becomes "0".
                    val body =
                        titleWithBreak + quiz.getString(
                            R.string.results_overview,
                            correct_answers?.toString() ?: "0",
                            entity.totalPages?.toString() ?: "0"
                        )
                    val quiz_binding = quiz.binding as QuizBinding
                    // This handler receives taps on links inside the HTML body.
                    val linkHandler = MultiAction(quiz, 3)
                    if (body.isNotEmpty()) {
                        quiz_binding.questionTitle.setHtmlWithLinks(
                            body,
                            linkHandler
                        )
                    }

                    // The title stays visible only when there is body text to show.
                    quiz_binding.questionTitle.visibility =
                        if (body.isNotEmpty()) View.VISIBLE else View.GONE
                }
                // Idle only refreshes, and the reset above has already hidden the FAB and stopped
                // the timer.
                pollState == PollUiState.Idle -> {
                    quiz.refreshContent()
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
