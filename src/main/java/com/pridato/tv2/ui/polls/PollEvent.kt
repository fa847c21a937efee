/*
 * Actions the polls view model emits for its screen: failed authorization, a joined quiz with its
 * row, or a tapped URL.
 */
package com.pridato.tv2.ui.polls

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

sealed class PollEvent {
    object AuthorizationFailed : PollEvent()
    data class OnQuizClicked(val pollId: String, val item: BindableItem<out ViewBinding>) : PollEvent()
    data class OnUrlClicked(val url: String) : PollEvent()
}
