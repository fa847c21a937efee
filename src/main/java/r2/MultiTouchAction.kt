package r2

/**
 * An action that BaseComposeViewModel handles at most once per 300 ms (repeated taps are dropped).
 */
interface MultiTouchAction : ViewAction
