package polls

/** How QUIZ polls are shown in the list: running (join card) or finished (results card). */
enum class QuizStatus {
    ACTIVE,
    FINISHED,
}
