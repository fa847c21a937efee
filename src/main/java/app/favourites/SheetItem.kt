package app.favourites

import android.content.Context
import android.view.LayoutInflater
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import listeners.ListenersInjector

/**
 * A dialog fragment that keeps the binding of the view it shows in [mBinding] (set when the
 * dialog is created, dropped with the view). It is also the dialog's Hilt base: on first attach it
 * is injected through the fragment component's ListenersInjector role (the favourites message
 * dialog's log-in API).
 */
abstract class SheetItem<B> : AppCompatDialogFragment(), GeneratedComponentManager<Any> {
    var mBinding: B? = null

    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected once per instance, however often it is attached.
        if (!injected) {
            injected = true
            (generatedComponent() as ListenersInjector).injectFavouritesMessageDialog(this as FavouritesMessageDialog)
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

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }
}
