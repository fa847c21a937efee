/*
 * Passes the injected remote-config repository on as an AppConfig, from which ChatFragment reads
 * storeUrl.
 */
package com.pridato.tv2.ui.chat

import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl
import app.data.api.AppConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import app.host.BaseViewModel
import javax.inject.Inject

@HiltViewModel
class ChatViewModel @Inject constructor(repository: RemoteConfigRepositoryImpl) : BaseViewModel() {
    val repository: AppConfig = repository
}
