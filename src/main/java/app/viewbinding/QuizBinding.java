package app.viewbinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.pridato.tv2.ui.widget.QuizQuestionIndicator;
import com.pridato.tv2.ui.widget.QuizWaitingInformation;
import com.pridato.tv2.ui.widget.TopCropImageView;

/**
 * Several fields share a type, so the compiler cannot catch a mix-up between them; the names are
 * the only guide.
 */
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
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final QuizQuestionIndicator questionIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TopCropImageView topCropImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final QuizWaitingInformation waitingInfo;

    /**
     * These pairs share a type: rootView and questionPanel, iconImage and closeIcon, and titleText
     * and subtitleText. ContentLoadingProgressBar is a ProgressBar, so loadingProgress also fits
     * the progressBar parameter. closeIcon is the eleventh argument, though it is assigned third.
     */
    public QuizBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton actionButton,
            @NonNull ContentLoadingProgressBar loadingProgress,
            @NonNull ConstraintLayout questionPanel,
            @NonNull AppCompatImageView iconImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull QuizQuestionIndicator questionIndicator,
            @NonNull RecyclerView recyclerView,
            @NonNull TopCropImageView topCropImage,
            @NonNull AppCompatImageView closeIcon,
            @NonNull ProgressBar progressBar,
            @NonNull QuizWaitingInformation waitingInfo) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.closeIcon = closeIcon;
        this.loadingProgress = loadingProgress;
        this.questionPanel = questionPanel;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.questionIndicator = questionIndicator;
        this.recyclerView = recyclerView;
        this.topCropImage = topCropImage;
        this.progressBar = progressBar;
        this.waitingInfo = waitingInfo;
    }

    /**
     * Returns the ConstraintLayout as a plain View.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
