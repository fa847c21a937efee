/*
 * Binds the quiz screen: inflate builds the tree from R.layout.fragment_quiz, bind finds thirteen
 * child views by id under its root, and the constructor stores them together with the root.
 * Lookups run in the order of the ids array. That order must match the casts and constructor
 * arguments in bind, because each views[i] is cast and passed by position. A missing id stops
 * binding with a NullPointerException that names the resource.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridato.tv2.R;

import com.google.android.material.button.MaterialButton;
import com.pridato.tv2.ui.widget.QuizQuestionIndicator;
import com.pridato.tv2.ui.widget.QuizWaitingInformation;
import com.pridato.tv2.ui.widget.TopCropImageView;

public final class QuizBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ContentLoadingProgressBar loadingProgress;

    @NonNull
    public final ConstraintLayout questionPanel;

    @NonNull
    public final AppCompatImageView buttonClose;

    @NonNull
    public final AppCompatImageView quizLogo;

    @NonNull
    public final ProgressBar timeProgress;

    @NonNull
    public final QuizQuestionIndicator questionsIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView questionSubtitle;

    @NonNull
    public final TopCropImageView quizBackground;

    @NonNull
    public final TextView questionTitle;

    @NonNull
    public final QuizWaitingInformation waitingInfo;

    /** The current question's picture (or the poll's), above the question text. */
    @NonNull
    public final AppCompatImageView questionImage;

    /**
     * These pairs share a type: rootView and questionPanel, quizLogo and buttonClose, and questionTitle
     * and questionSubtitle. ContentLoadingProgressBar is a ProgressBar, so loadingProgress also fits
     * the timeProgress parameter. buttonClose is the eleventh argument, though it is assigned third.
     */
    public QuizBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton actionButton,
            @NonNull ContentLoadingProgressBar loadingProgress,
            @NonNull ConstraintLayout questionPanel,
            @NonNull AppCompatImageView quizLogo,
            @NonNull TextView questionTitle,
            @NonNull TextView questionSubtitle,
            @NonNull QuizQuestionIndicator questionsIndicator,
            @NonNull RecyclerView recyclerView,
            @NonNull TopCropImageView quizBackground,
            @NonNull AppCompatImageView buttonClose,
            @NonNull ProgressBar timeProgress,
            @NonNull QuizWaitingInformation waitingInfo,
            @NonNull AppCompatImageView questionImage) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.buttonClose = buttonClose;
        this.loadingProgress = loadingProgress;
        this.questionPanel = questionPanel;
        this.quizLogo = quizLogo;
        this.questionTitle = questionTitle;
        this.questionSubtitle = questionSubtitle;
        this.questionsIndicator = questionsIndicator;
        this.recyclerView = recyclerView;
        this.quizBackground = quizBackground;
        this.timeProgress = timeProgress;
        this.waitingInfo = waitingInfo;
        this.questionImage = questionImage;
    }

    /**
     * Inflates with no parent and without attaching, so the returned root stands alone until a
     * caller adds it to a container.
     */
    @NonNull
    public static QuizBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root instead of parent,
        // which is what bind needs. A parent, when given, still supplies layout parameters for the
        // root, and attaching happens afterwards through addView.
        View root = inflater.inflate(R.layout.fragment_quiz, parent, false);
        // Passing attachToParent as true requires a non-null parent, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks the views up by id; a missing one throws with its resource name. */
    @NonNull
    public static QuizBinding bind(@NonNull View rootView) {
        // Thirteen ids; views[i] becomes constructor argument i + 2, after rootView. For example,
        // views[9], from R.id.quiz_button_close, is the eleventh argument, buttonClose.
        int[] ids = {R.id.quiz_action_button, R.id.quiz_loading_progress, R.id.quiz_question_panel,
                R.id.quiz_logo, R.id.quiz_question_title, R.id.quiz_question_subtitle,
                R.id.quiz_questions_indicator, R.id.quiz_recycler_view, R.id.quiz_background,
                R.id.quiz_button_close, R.id.quiz_time_progress, R.id.quiz_waiting_info,
                R.id.quiz_question_image};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches rootView's descendants for the id and returns null when
            // none matches.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The first missing id ends the loop; the views already found are discarded along with
            // the exception.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast must match the view's real class, otherwise ClassCastException is thrown here,
        // after every id has been found. rootView itself must be a ConstraintLayout.
        return new QuizBinding((ConstraintLayout) rootView, (MaterialButton) views[0],
                (ContentLoadingProgressBar) views[1], (ConstraintLayout) views[2],
                (AppCompatImageView) views[3], (TextView) views[4], (TextView) views[5],
                (QuizQuestionIndicator) views[6], (RecyclerView) views[7],
                (TopCropImageView) views[8], (AppCompatImageView) views[9], (ProgressBar) views[10],
                (QuizWaitingInformation) views[11], (AppCompatImageView) views[12]);
    }

    /**
     * Returns the ConstraintLayout that was passed to bind, the same object on every call.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
