package com.pridato.tv2.feature.webview.melmevo.ui.generic

import r2.ScreenState

/** Screen state of the generic web page; the page itself holds everything it shows. */
sealed interface GenericWebState : ScreenState

/** The one state the generic web page has. */
object GenericWebInitialState : GenericWebState
