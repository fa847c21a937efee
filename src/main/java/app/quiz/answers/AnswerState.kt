package app.quiz.answers

/**
 * How the player's answer to one quiz question turned out: not known yet (not answered or not
 * scored), right or wrong. QuizViewModel keeps one per page; the results screen counts CORRECT.
 */
enum class AnswerState {
    UNKNOWN,
    CORRECT,
    INCORRECT
}
