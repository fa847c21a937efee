/*
 * Wraps one fragment replacement as a function over FragmentTransaction, so a NavHost can apply it
 * to a transaction that the host itself owns.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.pridato.tv2.R

class FragmentReplaceAction(val fragment: Fragment, val tag: String?, val addToBackStack: Boolean)
    : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(transaction: FragmentTransaction): FragmentTransaction {
        // Replaces whatever sits in R.id.fragment_container, and the transaction is returned
        // uncommitted for the caller to finish.
        return transaction.replace(R.id.fragment_container, fragment, tag).apply {
            if (addToBackStack) {
                addToBackStack(null)
            }
        }
    }
}
