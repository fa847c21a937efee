/*
 * Holds the config repository from which the fragment reads its root and fantasy URLs.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.dalreRel

import app.host.BaseViewModel
import app.notifications.ConfigRepositoryProvider

class DalreRelViewModel(
    val repository: ConfigRepositoryProvider,
) : BaseViewModel()
