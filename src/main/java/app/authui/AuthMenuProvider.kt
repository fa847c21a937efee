/*
 * Builds the auth activity's toolbar menu and handles its taps. A close item is inflated only when
 * the activity has a close icon, and the item is stored back on the activity. Tapping close
 * notifies any visible confirmable fragment, reports AbortedState through the auth view model,
 * runs the flow-closed hook and then finishes the activity.
 */
package app.authui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.channel.ResultState
import app.util.onAuthFlowClosed
import com.pridato.tv2.R
import no.tv2.android.lib.authui.SumoAuthActivity

public class AuthMenuProvider(
    private val activity: SumoAuthActivity
) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        activity.apply {
            // A zero icon resource means no close item: the menu is not inflated and
            // closeMenuItem becomes null.
            val closeMenuItem = if (homeIconResId != 0) {
                menuInflater.inflate(R.menu.auth_menu, menu)
                // setIcon returns the item itself, so closeMenuItem holds the inflated close item.
                menu.findItem(R.id.action_close).setIcon(homeIconResId)
            } else {
                null
            }
            this.closeMenuItem = closeMenuItem
            // Runs every time the menu is created, so the new item follows the current
            // closeIconVisible flag.
            handleCloseIconVisibility(closeIconVisible)
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        activity.apply {
            return when (menuItem.itemId) {
                android.R.id.home -> {
                    // The toolbar home arrow goes through the back dispatcher, so it acts like a
                    // system back press.
                    onBackPressedDispatcher.onBackPressed()
                    true
                }

                R.id.action_close -> {
                    // notify the visible fragment implementing ConfirmableFragment, if any
                    val fragment = supportFragmentManager.fragments.firstOrNull() {
                        it.isVisible && (it is ConfirmableFragment)
                    } as ConfirmableFragment?
                    fragment?.onConfirmClicked()
                    // The abort result is sent before finish(), so it goes out while the activity
                    // is still running.
                    authViewModel.sendEvent(AuthFlowResultEvent(ResultState.AbortedState))
                    onAuthFlowClosed(this)
                    finish()
                    true
                }

                else -> {
                    // Returning false leaves unknown items to other handlers.
                    false
                }
            }
        }
    }
}
