package com.pridato.tv2.feature.webview.melmevo.ui.generic

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the generic web screen, as MoreMenuToGenericWebDirections puts them: the title bar
 * text and the page to open. navArgs() reads them through [fromBundle].
 */
data class GenericWebArgs(
    val title: String,
    val initialUrl: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenericWebArgs {
            bundle.classLoader = GenericWebArgs::class.java.classLoader
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            val initialUrl = bundle.getString("initialUrl")
                ?: throw IllegalArgumentException("Required argument \"initialUrl\" is missing and does not have an android:defaultValue")
            return GenericWebArgs(title, initialUrl)
        }
    }
}
