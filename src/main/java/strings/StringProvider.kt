package strings

import android.content.Context

/**
 * The context the radio screens read their texts through. The app gives the radio no run-time
 * texts of its own, so the screens read the app's string resources: the base context as it is.
 */
class StringProvider {
    fun wrapContext(base: Context): Context = base
}
