package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import remotemessage.RemoteMessageInjector

/**
 * The remote-message dialog's Hilt base: a [BindingDialogFragment] that, on first attach, is
 * injected through the fragment component's RemoteMessageInjector role (the app-wide EventEmitter
 * that its positive button emits on).
 */
abstract class ViewBindingDialogFragment<Binding : ViewBinding> : BindingDialogFragment<Binding>(),
    GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected once per instance, however often it is attached.
        if (!injected) {
            injected = true
            (generatedComponent() as RemoteMessageInjector).injectRemoteMessageDialogFragment(this as RemoteMessageDialogFragment)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun generatedComponent(): Any {
        val manager = componentManager ?: synchronized(this) {
            componentManager ?: FragmentComponentManager(this).also { componentManager = it }
        }
        return manager.generatedComponent()
    }
}
