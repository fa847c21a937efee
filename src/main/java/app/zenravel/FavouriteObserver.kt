/*
 * Mirrors the video's favourite status into the page state while logged in, and false otherwise;
 * observe suspends until the session flow ends.
 */
package app.zenravel

import com.pridato.tv2.auth.SessionState
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class FavouriteObserver(
  private val viewModel: LorvoLixPageViewModel,
  private val videoId: String
) {
  suspend fun observe() {
    viewModel.userSession.sessionState()
      .map { it is SessionState.LoggedIn }
      .flatMapLatest {
          if (it) viewModel.favoriteReelsRepository.isFavourite(videoId) else flowOf(
            false
          )
      }
      .collect {
        viewModel.state.value =
          viewModel.state.value.copy(isFavourite = it)
      }
  }
}
