package com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC

import dagger.hilt.android.lifecycle.HiltViewModel
import app.host.BaseViewModel
import javax.inject.Inject
import app.notifications.ValueHolder
import app.webview.WebViewHelper

/**
 * Exposes the config holder and URL helper. The fragment reads defaultTab from settings.value, the remote-config repository.
 */
@HiltViewModel
class WebBiathlonWCViewModel @Inject constructor(
    val settings: ValueHolder,
    val urlHelper: WebViewHelper,
) : BaseViewModel()
