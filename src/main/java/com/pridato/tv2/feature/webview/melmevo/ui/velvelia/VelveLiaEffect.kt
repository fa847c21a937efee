/*
 * One-off effects for the fragment; ForceLoadSubPage carries the URL to open.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.velvelia

import r2.ViewEffect

sealed class VelveLiaEffect : ViewEffect {


    data class ForceLoadSubPage(val url: String) : VelveLiaEffect()
}
