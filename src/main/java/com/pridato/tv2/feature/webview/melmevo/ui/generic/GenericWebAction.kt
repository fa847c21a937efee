package com.pridato.tv2.feature.webview.melmevo.ui.generic

import r2.ViewAction

/** Actions of the generic web page; it sends none today. */
sealed interface GenericWebAction : ViewAction
