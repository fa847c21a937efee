package app.debounce

import androidx.fragment.app.Fragment

/**
 * Creates a new back pressed callback for a fragment with the given [action]
 */
fun Fragment.addBackPressCallback(action: () -> Unit) =
    requireActivity().onBackPressedDispatcher.addCallback(this, BackCallback(action, this))
