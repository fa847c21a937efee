/*
 * Shows a web page inside a fragment: a Compose top bar with a back chevron and the title from the
 * navigation arguments sits above an embedded web view. When the view is created, the start URL
 * from the arguments is stored in the view model and turned into the root URL with the helper's
 * app mode, and the web view loads that URL. Composing the web view stores its navigator and state
 * in fragment fields, and isDismissible reads them to handle back. Away from the root page it
 * steps back in web history or leaves the screen, and on the root page it reports false. Each
 * resume reports the screen title to tracking and to the dialog handler.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.generic

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.pridato.tv2.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.GenericWebBinding
import app.host.Dismissible
import app.settings.actions.SettingsStateObserverFunction
import javax.inject.Inject
import app.theme.ExtendedTheme
import app.theme.ThemeColors
import app.tracking.TrackingController
import app.webview.FullscreenVideoChromeClient
import app.webview.TvWebViewClient
import app.webview.WebViewHelper
import webview.InitData
import webview.MelmevoWebView
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberWebViewNavigator
import app.navigation2.rememberWebViewState

@AndroidEntryPoint
class GenericWebFragment : BaseFragment<GenericWebBinding>(), Dismissible {
    internal val viewModel by viewModels<GenericWebViewModel>()
    private val args by navArgs<GenericWebArgs>()

    @Inject
    lateinit var webHelper: WebViewHelper

    @Inject
    lateinit var chromeClient: FullscreenVideoChromeClient

    @Inject
    lateinit var snowplowTracker: TrackingController

    private lateinit var rootUrl: String
    internal lateinit var webViewNavigator: WebViewNavigator
    private lateinit var webViewState: WebViewState

    override fun onResume() {
        super.onResume()
        
        // An empty title becomes null through ifEmpty and then takes the fallback, so a title of
        // "" is tracked as "Unknown 1" while "Sport" is tracked unchanged.
        snowplowTracker.trackScreen(args.title.ifEmpty { null } ?: "Unknown 1")
        val presenter = remoteMessageDialogHandler
        val title = args.title
        // The handler is told about the screen change only while the fragment is attached to an
        // activity.
        if (activity != null) {
            presenter.onScreenChanged(childFragmentManager, title)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before rootUrl is derived, or the view model's default URL would become
        // the root.
        viewModel.setInitialUrl(args.initialUrl)
        rootUrl = viewModel.urlHelper.withAppMode(viewModel.currentUrl)
        
        binding!!.composeView.setContent {
            ExtendedTheme(false) {
                Column(verticalArrangement = Arrangement.Top) {
                    TopBar()
                    WebViewContent()
                }
            }
        }
    }

    override fun createBinding(): GenericWebBinding {
        // The view is inflated without a parent, and then the compose view child is required; if
        // it is missing, a NullPointerException naming the resource is thrown rather than
        // returning a partial binding.
        val view = layoutInflater.inflate(2131558773, null, false)
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, 2131362154)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362154)
            )
        return GenericWebBinding(view as FrameLayout, composeView)
    }

    @Composable
    private fun TopBar() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(ThemeColors.Accent)
        ) {
            // Remembered so the back icon keeps the same interaction source across recompositions
            // of the bar.
            val interactionSource = remember { MutableInteractionSource() }
            
            // Back button
            Icon(
                painter = painterResource(R.drawable.ic_chevron_left),
                contentDescription = "",
                tint = ThemeColors.White,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp)
                    .size(24.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(bounded = false, radius = 24.dp),
                        onClick = { findNavController().navigateUp() }
                    )
            )
            
            // Title
            Text(
                text = args.title,
                color = ThemeColors.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.fira_sans_medium)),
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

    @Composable
    private fun WebViewContent() {
        // These are assigned to fragment fields on every composition so isDismissible can reach
        // the navigator and state from outside Compose; calling isDismissible before the first
        // composition throws, because both fields are lateinit.
        webViewNavigator = rememberWebViewNavigator()
        webViewState = rememberWebViewState()
        
        // Remembered so recompositions reuse one client instead of building a new one each time.
        val tvClient = remember { 
            TvWebViewClient(webHelper, false) 
        }
        
        val initData = InitData(rootUrl, args.title)
        
        MelmevoWebView(
            webViewState = webViewState,
            initData = initData,
            key = null,
            client = tvClient,
            chromeClient = chromeClient,
            navigator = webViewNavigator,
            onWVCreate = SettingsStateObserverFunction(this, 1),
        )
    }

    /**
     * Compares the last loaded URL, with null treated as an empty string, against the same
     * app-mode URL that rootUrl was built from. For example, if the root loaded and then an
     * article opened, the URLs differ: the web view goes back if it has history, otherwise the
     * screen navigates up, and true is returned. Once the root is showing again, false lets the
     * host handle back itself.
     */
    override fun isDismissible(): Boolean = if ((webViewState.lastLoadedUrl ?: "") != viewModel.urlHelper.withAppMode(viewModel.currentUrl)) {
        if (webViewNavigator.canGoBack()) {
            webViewNavigator.goBack()
        } else {
            findNavController().navigateUp()
        }
        true
    } else {
        false
    }

    override fun dismiss() {
        // Nothing to do here
    }
}
