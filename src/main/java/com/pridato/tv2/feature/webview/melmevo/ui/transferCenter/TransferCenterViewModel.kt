package com.pridato.tv2.feature.webview.melmevo.ui.transferCenter

import app.host.BaseViewModel
import app.notifications.ConfigRepositoryWrapper
import app.webview.WebViewHelper

/**
 * Holds the URL helper and the remote config the transfer-centre tab builds its root URL from
 * (TRANSFER_CENTER_HOME_URL, exposed as AppConfig.splashImage).
 */
class TransferCenterViewModel(
    val urlHelper: WebViewHelper,
    val config: ConfigRepositoryWrapper,
) : BaseViewModel() {

    /** The transfer-centre start page, in app mode. */
    fun rootUrl(): String = urlHelper.withAppMode(config.appConfig.splashImage)
}
