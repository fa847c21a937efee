/*
 * Immutable page state; FavouriteObserver replaces it via copy, and the player setup reads
 * playbackInfo.
 */
package app.zenravel

import r2.ScreenState
import com.pridato.tv2.braderix.domain.models.ReelPlaybackInfo
import network.result.NetworkStatus

data class LorvoLixPageViewState(
  val isLoading: Boolean,
  val error: NetworkStatus?,
  val playbackInfo: ReelPlaybackInfo?,
  val isFavourite: Boolean,
) : ScreenState
