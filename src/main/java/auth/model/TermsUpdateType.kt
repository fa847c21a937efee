package auth.model

/**
 * Which terms the user must accept again: the streaming service's (Play) or the MyGame terms.
 */
enum class TermsUpdateType {
    Play,
    MyGame,
}
