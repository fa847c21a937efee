package app.debounce

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * Creates a new back pressed callback for a fragment with the given [action]
 */
fun Fragment.addBackPressCallback(action: () -> Unit, owner: LifecycleOwner = this) =
    requireActivity().onBackPressedDispatcher.addCallback(owner, BackCallback(action, owner))
