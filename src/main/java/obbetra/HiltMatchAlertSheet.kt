package obbetra

import android.content.Context
import app.obbetra.MatchAlertSheet
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The match-alert sheet's Hilt base (the role of the Hilt_ class the Hilt Gradle plugin would
 * generate): a bottom sheet that, on first attach, is injected through the fragment component's
 * MatchAlertInjector role (the app's push subscription manager).
 */
abstract class HiltMatchAlertSheet : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected once per instance, however often it is attached.
        if (!injected) {
            injected = true
            (generatedComponent() as MatchAlertInjector).injectMatchAlertSheet(this as MatchAlertSheet)
        }
    }

    override fun generatedComponent(): Any {
        val manager = componentManager ?: synchronized(this) {
            componentManager ?: FragmentComponentManager(this).also { componentManager = it }
        }
        return manager.generatedComponent()
    }
}
