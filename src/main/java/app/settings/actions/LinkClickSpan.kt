/*
 * Draws a white, bold, clickable link that opens the remote config's privacy URL in a Custom Tab.
 * The Custom Tab uses the purple toolbar color and slide-in start animations.
 */
package app.settings.actions

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.pridato.tv2.R
import com.pridato.tv2.ui.settings.SettingsFragment
import java.util.Locale

internal class LinkClickSpan(private val fragment: SettingsFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        val viewModel = fragment.viewModel
        // An empty privacy URL becomes null and the click returns without opening anything.
        val toNormalizedLinkUrl =
            viewModel.remoteConfigRepository.privacyUrl.ifEmpty { null }
                ?: return
        val context: Context = fragment.requireContext()

        val uri = Uri.parse(
            if (toNormalizedLinkUrl.lowercase(Locale.US).startsWith("http://") ||
                toNormalizedLinkUrl.lowercase(Locale.US).startsWith("https://")
            ) {
                toNormalizedLinkUrl
            } else {
                "http://$toNormalizedLinkUrl"
            },
        )
        val builder = CustomTabsIntent.Builder()
        val params = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(context, R.color.backgroundDeepPurple))
            .build()
        builder.setDefaultColorSchemeParams(params)
        builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
        val customTabsIntent: CustomTabsIntent = builder.build()
        customTabsIntent.launchUrl(context, uri)
    }

    /**
     * super is not called, so ClickableSpan's default link color and underline are never applied.
     * Only the white color and fake bold from here take effect.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.WHITE
        ds.isFakeBoldText = true
    }
}
