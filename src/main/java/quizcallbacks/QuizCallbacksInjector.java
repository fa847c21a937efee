package quizcallbacks;

import com.pridato.tv2.ui.quiz.QuizFragment;

/**
 * The fragment component's injector for the live quiz screen.
 */
public interface QuizCallbacksInjector {
    void injectQuizFragment(QuizFragment fragment);
}
