/*
 * Holds the config provider and URL helper that the fragment reads to build and compare its root
 * URL.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.euro2024

import app.notifications.ConfigRepositoryProvider
import app.host.BaseViewModel
import app.webview.WebViewHelper

class WebEuro2024ViewModel(
    val config: ConfigRepositoryProvider,
    val urlHelper: WebViewHelper
) : BaseViewModel()
