/*
 * Renders the chat screen as a composable function object, stacking the fragment's top bar above
 * its chat content.
 */
package com.pridato.tv2.ui.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.navigation2.rememberWebViewNavigator

class ChatScreenContent(private val fragment: ChatFragment) : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // Assigned on every composition, before the top bar and content are composed.
        fragment.navigator = rememberWebViewNavigator()

        Column(verticalArrangement = Arrangement.Top) {
            fragment.ChatTopBar()
            fragment.ChatContent()
        }
    }
}
