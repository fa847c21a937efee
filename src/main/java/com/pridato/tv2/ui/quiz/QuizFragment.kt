/*
 * Shows a running quiz poll and keeps it live while the fragment is resumed. onViewCreated sets up
 * the option list and hands the view model's uiState and pollResult streams to observer objects.
 * Each onResume subscribes to the repository stream for navArgs.pollId and adds a database value
 * listener at the aggregated path, and onPause tears both down. The public helpers bindQuestion,
 * updatePageIndicator, clearItems, setFabVisible and startTimer each set one part of the screen,
 * and refreshContent combines them into the waiting screen.
 */
package com.pridato.tv2.ui.quiz

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.polls.PollDictionaryEntity
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollSchemeEntity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.quiz.callbacks.BaseFragment
import app.quiz.callbacks.NegativeClickListener
import app.quiz.callbacks.PollEntityConsumer
import app.quiz.callbacks.QuizFragmentArgs
import app.quiz.callbacks.QuizNavigateUpClickListener
import app.quiz.callbacks.QuizStateObserver
import app.quiz.callbacks.VoteResultObserver
import app.host.Dismissible
import app.util.loadImage
import app.util.bindPollText
import app.util.navigateIfActionExists
import app.viewbinding.QuizBinding
import app.quiz.items.PollOptionItem
import listitems.ListItem
import listitems.RecyclerAdapter
import authui.edit.MultiCallbackAdapter
import app.common.NullSafety
import app.debounce.setOnDebouncedClickListener
import app.tracking.TrackingController
import analytics.events.InteractionEvent

/**
 * Implements Dismissible so that closing the host goes through handleBack: the user is asked to
 * confirm unless the quiz has finished.
 */
@AndroidEntryPoint
class QuizFragment : BaseFragment<QuizViewModel, QuizBinding>(), Dismissible {
  private val navArgs by navArgs<QuizFragmentArgs>()
  val viewModel by viewModels<QuizViewModel>()

  @Inject lateinit var snowplowTrackingController: TrackingController

  /**
   * Stable IDs are set here, before the adapter is attached, because RecyclerView rejects this
   * call once the adapter has registered observers.
   */
  val adapter = RecyclerAdapter<ListItem>().apply {
    setHasStableIds(true)
  }
  var pollScheme: PollSchemeEntity? = null
  /**
   * Holds the one timer that drives timeProgress; each startTimer call replaces it.
   */
  private var timerDisposable: Disposable? = null
  var pollItems: MutableList<PollOptionItem>? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setOnDebouncedClickListener(binding.buttonClose) { handleBack() }
    adapter.listener = MultiCallbackAdapter(this, 7)
    binding.recyclerView.apply {
      val itemAnimator = itemAnimator
      // Turning off change animations lets rows that are updated in place redraw without a
      // cross-fade.
      if (itemAnimator is SimpleItemAnimator) {
        itemAnimator.supportsChangeAnimations = false
      }
      layoutManager = LinearLayoutManager(context)
      adapter = this@QuizFragment.adapter
    }
    // Both observers are bound to viewLifecycleOwner, so they stop before the binding's views are
    // destroyed.
    viewModel.uiState.observe(viewLifecycleOwner, QuizStateObserver(this))
    viewModel.pollResult.observe(viewLifecycleOwner, VoteResultObserver(this))
  }

  override fun onResume() {
    super.onResume()
    val model = viewModel
    val pollId = navArgs.pollId
    // The subscription goes into the view model's disposables, so clearing them in onPause ends it
    // and each resume starts a fresh one.
    val disposable = model.pollRepository.observeRunningPoll(pollId)
      .subscribe(PollEntityConsumer(model), PollUpdateErrorHandler<Throwable>(model))
    model.disposables.add(disposable)
    // The listener instance belongs to the view model, so onPause can remove the same object from
    // the same path.
    model.database.reference
      .child("prod/polls/aggregated/$pollId")
      .addValueEventListener(model.aggregatedResultListener)
  }

  override fun onPause() {
    val model = viewModel
    model.disposables.clear()
    // the listener has to be removed from the same location it was added to
    model.database.reference
      .child("prod/polls/aggregated/${navArgs.pollId}")
      .removeEventListener(model.aggregatedResultListener)
    super.onPause()
  }

  override fun onDestroy() {
    // The timer is tied to the fragment, not to the resume cycle, so it is disposed only here.
    timerDisposable?.dispose()
    super.onDestroy()
  }

  override fun createBinding() = QuizBinding.inflate(layoutInflater)

  /**
   * Always returns true after handleBack has either navigated up or shown the leave dialog.
   */
  override fun isDismissible(): Boolean {
    handleBack()
    return true
  }

  override fun dismiss() { }

  fun handleBack() {
    // After the quiz has finished, the fragment tracks the click and leaves with no confirmation.
    if (viewModel.uiState.value == PollUiState.Finished) {
      snowplowTrackingController.trackUserAction(InteractionEvent.QuizEndClicked)
      findNavController().navigateUp()
      return
    }

    // If the fragment has no context, nothing is shown.
    context?.let { context ->
      val dialog = AlertDialog.Builder(context, R.style.AlertDialogCustomDark)
        .apply {
          setTitle(getString(R.string.quiz_leave_dialog_title))
          setMessage(getString(R.string.quiz_leave_dialog_message))
          setPositiveButton(getString(R.string.yes), QuizNavigateUpClickListener(this@QuizFragment))
          setNegativeButton(getString(R.string.no), NegativeClickListener())
        }
      dialog.show()
    }
  }

  fun navigateToPath(path: String?) {
    val controller = findNavController()
    val arguments = HashMap<String, Any?>()
    arguments["path"] = path
    arguments["isNewsTab"] = false
    val destinationArguments = HashMap<String, Any?>()
    destinationArguments.putAll(arguments)
    // destination arguments as a bundle: the path and isNewsTab
    val bundle = Bundle()
    // Both keys were just put, so the else branches never run. For example, path "a" gives path
    // "a" and isNewsTab false, and a null path gives a null path entry.
    if (destinationArguments.containsKey("path")) {
      bundle.putString("path", destinationArguments["path"] as String?)
    } else {
      bundle.putString("path", null)
    }
    if (destinationArguments.containsKey("isNewsTab")) {
      bundle.putBoolean("isNewsTab", destinationArguments["isNewsTab"] as Boolean)
    } else {
      bundle.putBoolean("isNewsTab", false)
    }
    controller.navigateIfActionExists(2131361872, bundle)
  }

  fun refreshContent() {
    // Sets up the waiting screen. bindQuestion runs before the title text is set, so the waiting
    // message replaces whatever it bound. A null poll hides the page indicator, and visible=false
    // hides the timer.
    val attendance = viewModel.getAttendance()
    binding.waitingInfo.setValues(null, null, attendance)
    bindQuestion(viewModel.uiState.value?.poll?.imageUrl)
    updatePageIndicator(null)
    clearItems()
    binding.questionTitle.visibility = View.VISIBLE
    binding.questionTitle.text = getString(R.string.waiting_next_question)
    setFabVisible(true)
    startTimer(false, null, 0)
  }

  fun bindQuestion(
    imageUrl: String? = null,
    title: PollDictionaryEntity? = null,
    subtitle: PollDictionaryEntity? = null
  ) {
    binding.questionImage.apply {
      // A non-blank argument wins; otherwise the current poll's image is used. For example, an
      // empty imageUrl with no poll image hides the view.
      val imageLoaded = when {
        !imageUrl.isNullOrBlank() -> {
          loadImage(imageUrl)
          true
        }
        else -> {
          val poll = viewModel.uiState.value?.poll
          if (!poll?.imageUrl.isNullOrBlank()) {
            loadImage(poll?.imageUrl)
            true
          } else {
            false
          }
        }
      }
      visibility = if (imageLoaded) View.VISIBLE else View.GONE
    }

    binding.questionTitle.bindPollText(title) { path -> navigateToPath(path) }
    binding.questionSubtitle.bindPollText(subtitle) { path -> navigateToPath(path) }
  }

  fun clearItems() {
    pollItems?.clear()
    adapter.update(emptyList())
  }

  fun setFabVisible(visible: Boolean) {
    if (visible) {
      binding.loadingProgress.show()
    } else {
      binding.loadingProgress.hide()
    }
  }

  fun updatePageIndicator(poll: PollEntity?) {
    // A null page count counts as 0. For example, currentPage 2 and totalPages 5 shows the
    // indicator, while a null currentPage hides it.
    val visible = (poll != null) &&
      (poll.totalPages ?: 0) > 0 &&
      (poll.currentPage ?: 0) > 0

    if (poll != null && visible) {
      NullSafety.letBoth(binding.questionsIndicator::setValues, poll.currentPage, poll.totalPages)
    }

    binding.questionsIndicator.visibility =
      if (visible) View.VISIBLE else View.GONE
  }

  fun startTimer(visible: Boolean, startTime: Long? = null, duration: Int = 0) {
    // The old timer is disposed first, so two intervals never write to the same bar.
    timerDisposable?.dispose()
    if (!visible || duration <= 0) {
      binding.timeProgress.visibility = View.GONE
      return
    }

    // duration is in seconds: 30 gives a max of 30000.
    val durationMillis = duration * 1_000
    // If no startTime is given, the timer counts from now.
    val startTimeMillis = startTime ?: System.currentTimeMillis()
    binding.timeProgress.max = durationMillis
    timerDisposable = Observable.interval(40, TimeUnit.MILLISECONDS)
      .map { (System.currentTimeMillis() - startTimeMillis).toInt() } // progressbar max is int
      .subscribeOn(Schedulers.io())
      .subscribe { updateTimeMillis ->
        val progress = if (updateTimeMillis > durationMillis || updateTimeMillis < 0) {
          durationMillis
        } else {
          updateTimeMillis
        }
        binding.timeProgress.progress = progress

        // Once the bar is full, the timer disposes itself and stops ticking.
        if (progress >= durationMillis) {
          timerDisposable?.dispose()
        }
      }

    binding.timeProgress.visibility = View.VISIBLE
  }
}
