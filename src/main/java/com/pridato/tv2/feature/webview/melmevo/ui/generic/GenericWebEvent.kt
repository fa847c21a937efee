package com.pridato.tv2.feature.webview.melmevo.ui.generic

import r2.ViewEffect

/** One-off effects of the generic web page; it raises none today. */
sealed interface GenericWebEvent : ViewEffect
