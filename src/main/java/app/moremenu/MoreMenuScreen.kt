/*
 * Renders the more menu from the fragment's view model state and turns each user action into
 * navigation, an external launch or a store lookup. The state flow is collected with lifecycle
 * awareness, so each new state recomposes the shared Content composable. Callbacks reach the host
 * through the fragment's nav controller, activity, context and auth handler. Menu item clicks are
 * reported to the view model after the type-specific step runs.
 */
package app.moremenu

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.net.toUri
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import analytics.events.AnalyticsScreen
import analytics.events.TrackScreen
import app.logging.Timber
import app.theme.ExtendedTheme
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.moremenu.MoreMenuItemType
import com.pridato.tv2.ui.moremenu.MoreMenuAction
import com.pridato.tv2.ui.moremenu.MoreMenuFragment

class MoreMenuScreen(private val fragment: MoreMenuFragment) {

    @Composable
    operator fun invoke() {
        // Collection pauses while the fragment's lifecycle is below STARTED and resumes with the
        // latest state.
        val viewState by fragment.viewModel.uiState.collectAsStateWithLifecycle()
        TrackScreen(AnalyticsScreen.MORE_MENU.screen)

        ExtendedTheme(false) {
            // The onItemClick handler reports OnMenuItemClickedAction for every item type,
            // including types that match no branch, and only after any navigation or launch
            // attempt has run.
            app.moremenu2.MoreMenuScreen.Content(
                uiState = viewState,
                onLoginClick = {
                    fragment.authHandler.openPortalLogin(fragment.requireActivity())
                },
                onUserIndicatorClick = {
                    fragment.findNavController().navigate(R.id.action_nav_more_item_to_nav_profile)
                },
                onItemClick = { menuItem ->
                    when (menuItem.type) {
                        // The link is handed to any app that can view it; if none can, the error
                        // is logged and the user sees nothing, but the click is still reported.
                        MoreMenuItemType.WEB_EXTERNAL -> {
                            val openURL = Intent(Intent.ACTION_VIEW, Uri.parse(menuItem.link))
                            try {
                                fragment.startActivity(openURL)
                            } catch (e: ActivityNotFoundException) {
                                Timber.forest.error(e)
                            }
                        }

                        // Internal links open in the in-app web destination, which receives the
                        // item's title and link as arguments.
                        MoreMenuItemType.WEB_INTERNAL -> fragment.findNavController().navigate(
                            MoreMenuToGenericWebDirections(
                                menuItem.title,
                                menuItem.link,
                            ),
                        )

                        // Settings leads to the same profile destination as the initials badge.
                        MoreMenuItemType.SETTINGS ->
                            fragment.findNavController().navigate(R.id.action_nav_more_item_to_nav_profile)

                        // Chat and polls each have their own navigation action from this
                        // destination.
                        MoreMenuItemType.CHAT ->
                            fragment.findNavController().navigate(R.id.action_nav_more_item_to_nav_chat)

                        MoreMenuItemType.POLLS ->
                            fragment.findNavController().navigate(R.id.action_nav_more_item_to_nav_polls)

                        else -> Unit
                    }
                    fragment.viewModel.setAction(MoreMenuAction.OnMenuItemClickedAction(menuItem))
                },
                onAppClicked = { packageName, appTitle ->
                    fragment.viewModel.setAction(MoreMenuAction.OnAppLinkClickedAction(appTitle))
                    val context = fragment.requireContext()
                    try {
                        // The app link click is reported before this check, so it counts even if
                        // the launch fails. getPackageInfo serves as an installed check: it throws
                        // NameNotFoundException for a missing package and sends control to the
                        // store fallback.
                        context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                        val i = context.packageManager.getLaunchIntentForPackage(packageName)
                        // The package is installed but has no launch intent, so only a short toast
                        // is shown.
                        if (i == null) {
                            Toast.makeText(context, "Unable to launch app", Toast.LENGTH_SHORT).show()
                        } else {
                            context.startActivity(i)
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // App not installed: open its store page, falling back to the web store.
                        try {
                            // The market scheme is handled by an installed store app.
                            val appStoreIntent = Intent(Intent.ACTION_VIEW).apply {
                                data = "market://details?id=$packageName".toUri()
                            }
                            context.startActivity(appStoreIntent)
                        } catch (anfe: ActivityNotFoundException) {
                            // When no app handles the market link, the same package id is opened
                            // as a web store page instead.
                            val webStoreIntent = Intent(Intent.ACTION_VIEW).apply {
                                data = "https://play.google.com/store/apps/details?id=$packageName".toUri()
                            }
                            context.startActivity(webStoreIntent)
                        }
                    }
                },
            )
        }
    }
}
