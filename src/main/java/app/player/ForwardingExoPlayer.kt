/*
 * Wraps an existing ExoPlayer and passes every ExoPlayer call straight to it, so the wrapper can
 * stand wherever an ExoPlayer is expected while its release step is replaced by pooling. Every
 * overridden method except release forwards to player with the same arguments and returns its
 * result unchanged. Listeners, media items, surfaces and settings therefore live on the underlying
 * player, not on the wrapper. release instead stops playback and moves the wrapper from
 * PlayerPool.wrappers into PlayerPool.available, matching entries by instanceId. It releases the
 * underlying players only when PlayerPool.wrappers becomes empty, so the pool bookkeeping and this
 * class must change together.
 */
package app.player

import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.RequiresApi
import androidx.media3.common.AudioAttributes
import androidx.media3.common.AuxEffectInfo
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.PriorityTaskManager
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ShuffleOrder
import androidx.media3.exoplayer.video.VideoFrameMetadataListener
import androidx.media3.exoplayer.video.spherical.CameraMotionListener
import android.media.AudioDeviceInfo
import android.os.Build
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import java.util.UUID

/**
 * The wrapped player is a public val, so pool code can reach it directly, as release does for the
 * players of available wrappers. Calls made on player itself bypass the wrapper. Apart from
 * instanceId, the wrapper keeps no state of its own.
 */
class ForwardingExoPlayer(val player: ExoPlayer) : ExoPlayer {
	/**
	 * A random UUID fixed at construction, one per wrapper object. release finds this wrapper in
	 * PlayerPool.wrappers and PlayerPool.available by comparing this value, so two wrappers around
	 * the same player still count as separate entries.
	 */
	val instanceId = UUID.randomUUID()
	
	/**
	 * Analytics listeners are registered on the underlying player, and release never removes them.
	 * A listener added here stays registered after the wrapper goes back to PlayerPool.available,
	 * until it is removed or the player itself is released.
	 */
	override fun addAnalyticsListener(listener: AnalyticsListener) = player.addAnalyticsListener(listener)
	
	@UnstableApi override fun addAudioOffloadListener(listener: ExoPlayer.AudioOffloadListener) = player.addAudioOffloadListener(listener)
	
	/**
	 * The same holds for Player.Listener: the registration sits on player. Call removeListener
	 * before release if the callbacks should stop once the wrapper is back in
	 * PlayerPool.available.
	 */
	override fun addListener(listener: Player.Listener) = player.addListener(listener)
	
	override fun addMediaItem(mediaItem: MediaItem) = player.addMediaItem(mediaItem)
	
	override fun addMediaItems(mediaItems: List<MediaItem>) = player.addMediaItems(mediaItems)
	
	@UnstableApi override fun addMediaSource(mediaSource: MediaSource) = player.addMediaSource(mediaSource)
	
	@UnstableApi override fun addMediaSources(mediaSources: List<MediaSource>) = player.addMediaSources(mediaSources)
	
	override fun addMediaItem(index: Int, mediaItem: MediaItem) = player.addMediaItem(index, mediaItem)
	
	override fun addMediaItems(index: Int, mediaItems: List<MediaItem>) = player.addMediaItems(index, mediaItems)
	
	@UnstableApi override fun addMediaSource(index: Int, mediaSource: MediaSource) = player.addMediaSource(index, mediaSource)
	
	@UnstableApi override fun addMediaSources(index: Int, mediaSources: List<MediaSource>) = player.addMediaSources(index, mediaSources)
	
	override fun canAdvertiseSession() = player.canAdvertiseSession()
	
	@UnstableApi override fun clearAuxEffectInfo() = player.clearAuxEffectInfo()
	
	@UnstableApi override fun clearCameraMotionListener(listener: CameraMotionListener) = player.clearCameraMotionListener(listener)
	
	override fun clearMediaItems() = player.clearMediaItems()
	
	@UnstableApi override fun clearVideoFrameMetadataListener(listener: VideoFrameMetadataListener) = player.clearVideoFrameMetadataListener(listener)
	
	override fun clearVideoSurface() = player.clearVideoSurface()
	
	override fun clearVideoSurface(surface: Surface?) = player.clearVideoSurface(surface)
	
	override fun clearVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) = player.clearVideoSurfaceHolder(surfaceHolder)
	
	override fun clearVideoSurfaceView(surfaceView: SurfaceView?) = player.clearVideoSurfaceView(surfaceView)
	
	override fun clearVideoTextureView(textureView: TextureView?) = player.clearVideoTextureView(textureView)
	
	/**
	 * The returned PlayerMessage is created by and belongs to the underlying player, not the
	 * wrapper.
	 */
	@UnstableApi override fun createMessage(target: PlayerMessage.Target) = player.createMessage(target)
	
	/**
	 * Deprecated overloads forward one to one like the rest. The annotation mirrors the Java
	 * deprecation so Kotlin callers get the warning; it changes no behaviour.
	 */
	@Deprecated("Deprecated in Java")
	override fun decreaseDeviceVolume() = player.decreaseDeviceVolume()
	
	override fun decreaseDeviceVolume(flags: Int) = player.decreaseDeviceVolume(flags)
	
	/**
	 * Kotlin property syntax such as player.analyticsCollector calls the Java getter on the
	 * underlying player. These getters therefore read live values on every call and cache nothing.
	 */
	@UnstableApi override fun getAnalyticsCollector() = player.analyticsCollector
	
	/**
	 * Loopers come from the underlying player, and player is a val. Code that must run on the
	 * application or playback thread uses the same threads for as long as this wrapper exists,
	 * across any number of releases back to the pool.
	 */
	override fun getApplicationLooper() = player.applicationLooper
	
	override fun getAudioAttributes() = player.audioAttributes
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun getAudioComponent() = player.audioComponent
	
	@UnstableApi override fun getAudioDecoderCounters() = player.audioDecoderCounters
	
	@UnstableApi override fun getAudioFormat() = player.audioFormat
	
	@UnstableApi override fun getAudioSessionId() = player.audioSessionId
	
	override fun getAvailableCommands() = player.availableCommands
	
	/**
	 * IntRange and FloatRange are lint hints copied from the interface contract. They neither
	 * check nor clamp the forwarded value, so the range holds only as far as the underlying player
	 * keeps it.
	 */
	@IntRange(from = 0, to = 100)
	override fun getBufferedPercentage() = player.bufferedPercentage
	
	override fun getBufferedPosition() = player.bufferedPosition
	
	@UnstableApi override fun getClock() = player.clock
	
	override fun getContentBufferedPosition() = player.contentBufferedPosition
	
	override fun getContentDuration() = player.contentDuration
	
	override fun getContentPosition() = player.contentPosition
	
	/**
	 * Explicit getX() calls here and property access elsewhere compile to the same Java getter, so
	 * the mixed style has no effect on behaviour.
	 */
	override fun getCurrentAdGroupIndex() = player.getCurrentAdGroupIndex()
	
	override fun getCurrentAdIndexInAdGroup() = player.getCurrentAdIndexInAdGroup()
	
	override fun getCurrentCues() = player.getCurrentCues()
	
	override fun getCurrentLiveOffset() = player.getCurrentLiveOffset()
	
	@UnstableApi override fun getCurrentManifest() = player.currentManifest
	
	override fun getCurrentMediaItem() = player.currentMediaItem
	
	override fun getCurrentMediaItemIndex() = player.currentMediaItemIndex
	
	override fun getCurrentPeriodIndex() = player.currentPeriodIndex
	
	override fun getCurrentPosition() = player.currentPosition
	
	override fun getCurrentTimeline() = player.currentTimeline
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun getCurrentTrackGroups() = player.currentTrackGroups
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun getCurrentTrackSelections() = player.currentTrackSelections
	
	override fun getCurrentTracks() = player.currentTracks
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun getCurrentWindowIndex() = player.currentWindowIndex
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun getDeviceComponent() = player.deviceComponent
	
	override fun getDeviceInfo() = player.deviceInfo
	
	@IntRange(from = 0)
	override fun getDeviceVolume() = player.deviceVolume
	
	override fun getDuration() = player.duration
	
	override fun getMaxSeekToPreviousPosition() = player.maxSeekToPreviousPosition
	
	override fun getMediaItemAt(index: Int) = player.getMediaItemAt(index)
	
	override fun getMediaItemCount() = player.mediaItemCount
	
	override fun getMediaMetadata() = player.mediaMetadata
	
	override fun getNextMediaItemIndex() = player.nextMediaItemIndex
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun getNextWindowIndex() = player.nextWindowIndex
	
	@UnstableApi override fun getPauseAtEndOfMediaItems() = player.pauseAtEndOfMediaItems
	
	override fun getPlayWhenReady() = player.playWhenReady
	
	@UnstableApi override fun getPlaybackLooper() = player.playbackLooper
	
	override fun getPlaybackParameters() = player.playbackParameters
	
	override fun getPlaybackState() = player.playbackState
	
	override fun getPlaybackSuppressionReason() = player.getPlaybackSuppressionReason()
	
	override fun getPlayerError() = player.playerError
	
	override fun getPlaylistMetadata() = player.playlistMetadata
	
	override fun getPreviousMediaItemIndex() = player.previousMediaItemIndex
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun getPreviousWindowIndex() = player.previousWindowIndex
	
	@UnstableApi override fun getRenderer(index: Int) = player.getRenderer(index)
	
	@UnstableApi override fun getRendererCount() = player.rendererCount
	
	@UnstableApi override fun getRendererType(index: Int) = player.getRendererType(index)
	
	override fun getRepeatMode() = player.repeatMode
	
	override fun getSeekBackIncrement() = player.seekBackIncrement
	
	override fun getSeekForwardIncrement() = player.seekForwardIncrement
	
	@UnstableApi override fun getSeekParameters() = player.seekParameters
	
	override fun getShuffleModeEnabled() = player.shuffleModeEnabled
	
	@UnstableApi override fun getSkipSilenceEnabled() = player.skipSilenceEnabled
	
	@UnstableApi override fun getSurfaceSize() = player.surfaceSize
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun getTextComponent() = player.textComponent
	
	override fun getTotalBufferedDuration() = player.totalBufferedDuration
	
	override fun getTrackSelectionParameters() = player.trackSelectionParameters
	
	@UnstableApi override fun getTrackSelector() = player.trackSelector
	
	@UnstableApi override fun getVideoChangeFrameRateStrategy() = player.videoChangeFrameRateStrategy
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun getVideoComponent() = player.videoComponent
	
	@UnstableApi override fun getVideoDecoderCounters() = player.videoDecoderCounters
	
	@UnstableApi override fun getVideoFormat() = player.videoFormat
	
	@UnstableApi override fun getVideoScalingMode() = player.videoScalingMode
	
	override fun getVideoSize() = player.videoSize
	
	@FloatRange(from = 0.0, to = 1.0)
	override fun getVolume() = player.volume
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun hasNext() = player.hasNext()
	
	override fun hasNextMediaItem() = player.hasNextMediaItem()
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun hasNextWindow() = player.hasNextWindow()
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun hasPrevious() = player.hasPrevious()
	
	override fun hasPreviousMediaItem() = player.hasPreviousMediaItem()
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun hasPreviousWindow() = player.hasPreviousWindow()
	
	@Deprecated("Deprecated in Java")
	override fun increaseDeviceVolume() = player.increaseDeviceVolume()
	
	override fun increaseDeviceVolume(flags: Int) = player.increaseDeviceVolume(flags)
	
	override fun isCommandAvailable(command: Int) = player.isCommandAvailable(command)
	
	override fun isCurrentMediaItemDynamic() = player.isCurrentMediaItemDynamic
	
	override fun isCurrentMediaItemLive() = player.isCurrentMediaItemLive
	
	override fun isCurrentMediaItemSeekable() = player.isCurrentMediaItemSeekable
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun isCurrentWindowDynamic() = player.isCurrentWindowDynamic
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun isCurrentWindowLive() = player.isCurrentWindowLive
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun isCurrentWindowSeekable() = player.isCurrentWindowSeekable
	
	override fun isDeviceMuted() = player.isDeviceMuted
	
	override fun isLoading() = player.isLoading
	
	override fun isPlaying() = player.isPlaying
	
	override fun isPlayingAd() = player.isPlayingAd
	
	@UnstableApi override fun isSleepingForOffload() = player.isSleepingForOffload
	
	@UnstableApi override fun isTunnelingEnabled() = player.isTunnelingEnabled
	
	override fun moveMediaItem(currentIndex: Int, newIndex: Int) = player.moveMediaItem(currentIndex, newIndex)
	
	override fun moveMediaItems(fromIndex: Int, toIndex: Int, newIndex: Int) = player.moveMediaItems(fromIndex, toIndex, newIndex)
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun next() = player.next()
	
	/**
	 * play and pause only set playWhenReady on the underlying player. Nothing here tracks whether
	 * this wrapper has been returned to the pool, so calls after release still reach a live player
	 * unless the pool emptied.
	 */
	override fun pause() = player.pause()
	
	override fun play() = player.play()
	
	/**
	 * After release has run stop, the underlying player is in the idle state. A wrapper taken from
	 * PlayerPool.available needs prepare again before it can play.
	 */
	override fun prepare() = player.prepare()
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun prepare(mediaSource: MediaSource, resetPosition: Boolean, resetState: Boolean) = player.prepare(mediaSource, resetPosition, resetState)
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun prepare(mediaSource: MediaSource) = player.prepare(mediaSource)
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun previous() = player.previous()
	
	// Stops playback and hands this wrapper back to the pool instead of releasing the underlying player;
	// the pool of available players is emptied, and their players released, once no wrappers remain in use.
	override fun release() {
		// The forwarded stop halts playback and loading and puts the underlying player in the idle
		// state before the wrapper is parked. Without it, a wrapper waiting in available would
		// keep playing.
		stop()
		// Removes every entry whose instanceId matches, so duplicates are cleared in one pass. If
		// the wrapper is not in the list, as on a second release, this changes nothing and the
		// steps below still run.
		PlayerPool.wrappers.removeAll { it.instanceId == instanceId }
		// The none check keeps available free of duplicates: releasing the same wrapper twice adds
		// it only once. Trace with wrappers [A, B] and available empty: A.release() leaves
		// wrappers [B] and available [A]. Since wrappers is not empty, no player is released.
		if(PlayerPool.available.none { it.instanceId == instanceId }) PlayerPool.available += this
		// The check runs after this wrapper has just been added to the available pool, so
		// releasing the last wrapper in use leaves that pool empty, including this wrapper. Moving
		// this line above the add would instead leave one entry behind.
		// The dropped wrappers' players are released then, as nothing can hand them out again.
		if(PlayerPool.wrappers.isEmpty()) {
			// Continuing that trace, B.release() leaves wrappers empty and available [A, B]. Both
			// underlying players are released here, including this wrapper's own, and its
			// isReleased then reports true.
			PlayerPool.available.forEach { it.player.release() }
			// Clearing comes after the loop, so available is not modified while forEach iterates
			// over it. Afterwards the wrapper objects still exist but hold released players.
			PlayerPool.available.clear()
		}
	}
	
	@UnstableApi override fun setImageOutput(imageOutput: androidx.media3.exoplayer.image.ImageOutput?) = player.setImageOutput(imageOutput)
	
	/**
	 * Preload configuration is read from and written to the underlying player. A value set through
	 * this wrapper persists after release, like every other forwarded setting.
	 */
	@UnstableApi override fun getPreloadConfiguration(): ExoPlayer.PreloadConfiguration = player.preloadConfiguration
	
	@UnstableApi override fun setPreloadConfiguration(preloadConfiguration: ExoPlayer.PreloadConfiguration) = player.setPreloadConfiguration(preloadConfiguration)
	
	/**
	 * Because release normally only stops playback, this reports false for a wrapper parked in
	 * available, unless its player was released directly. It turns true once the pool empties and
	 * the players are released, so it cannot tell callers that the wrapper was handed back.
	 */
	override fun isReleased(): Boolean = player.isReleased
	
	@UnstableApi override fun setPriority(priority: Int) = player.setPriority(priority)
	
	override fun removeAnalyticsListener(listener: AnalyticsListener) = player.removeAnalyticsListener(listener)
	
	@UnstableApi override fun removeAudioOffloadListener(listener: ExoPlayer.AudioOffloadListener) = player.removeAudioOffloadListener(listener)
	
	override fun removeListener(listener: Player.Listener) = player.removeListener(listener)
	
	override fun removeMediaItem(index: Int) = player.removeMediaItem(index)
	
	override fun removeMediaItems(fromIndex: Int, toIndex: Int) = player.removeMediaItems(fromIndex, toIndex)
	
	override fun replaceMediaItem(index: Int, mediaItem: MediaItem) = player.replaceMediaItem(index, mediaItem)
	
	override fun replaceMediaItems(fromIndex: Int, toIndex: Int, mediaItems: List<MediaItem>) = player.replaceMediaItems(fromIndex, toIndex, mediaItems)
	
	override fun seekBack() = player.seekBack()
	
	override fun seekForward() = player.seekForward()
	
	override fun seekTo(positionMs: Long) = player.seekTo(positionMs)
	
	override fun seekTo(windowIndex: Int, positionMs: Long) = player.seekTo(windowIndex, positionMs)
	
	override fun seekToDefaultPosition() = player.seekToDefaultPosition()
	
	override fun seekToDefaultPosition(mediaItemIndex: Int) { player.seekToDefaultPosition(mediaItemIndex) }
	
	override fun seekToNext() = player.seekToNext()
	
	override fun seekToNextMediaItem() = player.seekToNextMediaItem()
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun seekToNextWindow() = player.seekToNextWindow()
	
	override fun seekToPrevious() = player.seekToPrevious()
	
	override fun seekToPreviousMediaItem() = player.seekToPreviousMediaItem()
	
	@Deprecated("Deprecated in Java")
	@UnstableApi override fun seekToPreviousWindow() = player.seekToPreviousWindow()
	
	override fun setAudioAttributes(audioAttributes: AudioAttributes, handleAudioFocus: Boolean) = player.setAudioAttributes(audioAttributes, handleAudioFocus)
	
	@UnstableApi override fun setAudioSessionId(audioSessionId: Int) = player.setAudioSessionId(audioSessionId)
	
	@UnstableApi override fun setAuxEffectInfo(auxEffectInfo: AuxEffectInfo) = player.setAuxEffectInfo(auxEffectInfo)
	
	@UnstableApi override fun setCameraMotionListener(listener: CameraMotionListener) = player.setCameraMotionListener(listener)
	
	@Deprecated("Deprecated in Java")
	override fun setDeviceMuted(muted: Boolean) = player.setDeviceMuted(muted)
	
	override fun setDeviceMuted(muted: Boolean, flags: Int) = player.setDeviceMuted(muted, flags)
	
	@Deprecated("Deprecated in Java")
	override fun setDeviceVolume(@IntRange(from = 0) volume: Int) = player.setDeviceVolume(volume)
	
	override fun setDeviceVolume(@IntRange(from = 0) volume: Int, flags: Int) = player.setDeviceVolume(volume, flags)
	
	@UnstableApi override fun setForegroundMode(foregroundMode: Boolean) = player.setForegroundMode(foregroundMode)
	
	override fun setHandleAudioBecomingNoisy(handleAudioBecomingNoisy: Boolean) = player.setHandleAudioBecomingNoisy(handleAudioBecomingNoisy)
	
	/**
	 * Setting a media item replaces the whole playlist on the underlying player. This also drops
	 * any items left on it from before release, since release does not clear them.
	 */
	override fun setMediaItem(mediaItem: MediaItem) = player.setMediaItem(mediaItem)
	
	override fun setMediaItem(mediaItem: MediaItem, startPositionMs: Long) = player.setMediaItem(mediaItem, startPositionMs)
	
	override fun setMediaItem(mediaItem: MediaItem, resetPosition: Boolean) = player.setMediaItem(mediaItem, resetPosition)
	
	override fun setMediaItems(mediaItems: List<MediaItem>) = player.setMediaItems(mediaItems)
	
	override fun setMediaItems(mediaItems: List<MediaItem>, resetPosition: Boolean) = player.setMediaItems(mediaItems, resetPosition)
	
	override fun setMediaItems(mediaItems: List<MediaItem>, startWindowIndex: Int, startPositionMs: Long) = player.setMediaItems(mediaItems, startWindowIndex, startPositionMs)
	
	@UnstableApi override fun setMediaSource(mediaSource: MediaSource) = player.setMediaSource(mediaSource)
	
	@UnstableApi override fun setMediaSource(mediaSource: MediaSource, startPositionMs: Long) = player.setMediaSource(mediaSource, startPositionMs)
	
	@UnstableApi override fun setMediaSource(mediaSource: MediaSource, resetPosition: Boolean) = player.setMediaSource(mediaSource, resetPosition)
	
	@UnstableApi override fun setMediaSources(mediaSources: List<MediaSource>) = player.setMediaSources(mediaSources)
	
	@UnstableApi override fun setMediaSources(mediaSources: List<MediaSource>, resetPosition: Boolean) = player.setMediaSources(mediaSources, resetPosition)
	
	@UnstableApi override fun setMediaSources(mediaSources: List<MediaSource>, startWindowIndex: Int, startPositionMs: Long) = player.setMediaSources(mediaSources, startWindowIndex, startPositionMs)
	
	@UnstableApi override fun setPauseAtEndOfMediaItems(pauseAtEndOfMediaItems: Boolean) = player.setPauseAtEndOfMediaItems(pauseAtEndOfMediaItems)
	
	override fun setPlayWhenReady(playWhenReady: Boolean) = player.setPlayWhenReady(playWhenReady)
	
	override fun setPlaybackParameters(playbackParameters: PlaybackParameters) = player.setPlaybackParameters(playbackParameters)
	
	/**
	 * Speed must be above zero, as the FloatRange with fromInclusive false states. The value is
	 * passed on unchecked, so any enforcement comes from the underlying player.
	 */
	override fun setPlaybackSpeed(@FloatRange(from = 0.0, fromInclusive = false) speed: Float) = player.setPlaybackSpeed(speed)
	
	override fun setPlaylistMetadata(mediaMetadata: MediaMetadata) = player.setPlaylistMetadata(mediaMetadata)
	
	/**
	 * RequiresApi marks this for API 23 and up, where AudioDeviceInfo exists. Lint flags callers
	 * on older levels; the wrapper adds no runtime version check.
	 */
	@RequiresApi(Build.VERSION_CODES.M)
	@UnstableApi override fun setPreferredAudioDevice(audioDeviceInfo: AudioDeviceInfo?) = player.setPreferredAudioDevice(audioDeviceInfo)
	
	@UnstableApi override fun setPriorityTaskManager(priorityTaskManager: PriorityTaskManager?) = player.setPriorityTaskManager(priorityTaskManager)
	
	override fun setRepeatMode(repeatMode: Int) = player.setRepeatMode(repeatMode)
	
	@UnstableApi override fun setSeekParameters(seekParameters: SeekParameters?) = player.setSeekParameters(seekParameters)
	
	override fun setShuffleModeEnabled(shuffleModeEnabled: Boolean) = player.setShuffleModeEnabled(shuffleModeEnabled)
	
	@UnstableApi override fun setShuffleOrder(shuffleOrder: ShuffleOrder) { player.setShuffleOrder(shuffleOrder) }
	
	@UnstableApi override fun setSkipSilenceEnabled(skipSilenceEnabled: Boolean) = player.setSkipSilenceEnabled(skipSilenceEnabled)
	
	override fun setTrackSelectionParameters(parameters: TrackSelectionParameters) = player.setTrackSelectionParameters(parameters)
	
	@UnstableApi override fun setVideoChangeFrameRateStrategy(videoChangeFrameRateStrategy: Int) = player.setVideoChangeFrameRateStrategy(videoChangeFrameRateStrategy)
	
	/**
	 * Likewise restricted by lint to JELLY_BEAN_MR2 and up, with no runtime check here. The effect
	 * list goes to the underlying player unchanged.
	 */
	@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	@UnstableApi override fun setVideoEffects(videoEffects: List<Effect>) = player.setVideoEffects(videoEffects)
	
	@UnstableApi override fun setVideoFrameMetadataListener(listener: VideoFrameMetadataListener) = player.setVideoFrameMetadataListener(listener)
	
	@UnstableApi override fun setVideoScalingMode(videoScalingMode: Int) = player.setVideoScalingMode(videoScalingMode)
	
	/**
	 * Surfaces attach to the underlying player, and release does not clear them. A surface set
	 * here stays attached after the wrapper is returned, until one of the clearVideoSurface calls
	 * or a new surface replaces it.
	 */
	override fun setVideoSurface(surface: Surface?) = player.setVideoSurface(surface)
	
	override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) = player.setVideoSurfaceHolder(surfaceHolder)
	
	override fun setVideoSurfaceView(surfaceView: SurfaceView?) = player.setVideoSurfaceView(surfaceView)
	
	override fun setVideoTextureView(textureView: TextureView?) = player.setVideoTextureView(textureView)
	
	/**
	 * Volume is a gain from 0.0 to 1.0, stored on the underlying player and forwarded unclamped.
	 * Because release only stops playback, a value set here remains on the player afterwards.
	 */
	override fun setVolume(@FloatRange(from = 0.0, to = 1.0) volume: Float) = player.setVolume(volume)
	
	override fun setWakeMode(wakeMode: Int) = player.setWakeMode(wakeMode)
	
	/**
	 * release depends on this forward: its first step calls stop on the wrapper, which ends up
	 * here. Changing stop therefore also changes what happens to every wrapper returned to the
	 * pool.
	 */
	override fun stop() = player.stop()
	
}
