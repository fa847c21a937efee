/*
 * Connects to RadioService through a MediaBrowserCompat as soon as it is constructed. On
 * connection it builds a MediaControllerCompat, feeds the three LiveData fields from one
 * controller callback and loads the channels by subscribing to the browser's root. The play, stop
 * and toggle commands go through the controller's transport controls and do nothing while no
 * controller is connected. onCleared undoes the callback and the connection.
 */
package presentation

import android.app.Application
import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import no.tv2.android.lib.radio.internal.service.RadioService

/**
 * The app side of the radio: connects to the radio service's media session and exposes whether a
 * channel is on (one has been started in the session), the programme on air and the playback
 * state, and the channels it offers; [togglePlayback] pauses a playing channel and plays otherwise.
 */
class RadioViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Follows metadata rather than playback state: it is true whenever the session has metadata,
     * even while paused.
     */
    private val playing = MutableLiveData(false)
    private val title = MutableLiveData<String?>(null)
    private val state = MutableLiveData<PlaybackStateCompat?>(null)
    private val channels = MutableLiveData<List<MediaBrowserCompat.MediaItem>>(emptyList())
    private var controller: MediaControllerCompat? = null

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(newState: PlaybackStateCompat?) {
            state.value = newState
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            playing.value = metadata != null
            // The radio service's programme-on-air key comes first, then the standard title; with
            // neither, or with no metadata, the title is null.
            title.value = metadata?.getString(EPG_NOW_PLAYING)
                ?: metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        }

        // The title and the channel list keep their last values after the session is gone.
        override fun onSessionDestroyed() {
            playing.value = false
            state.value = null
        }
    }

    /**
     * Built on the application, not an activity, so the connection lasts as long as the view
     * model; connect() runs immediately at construction.
     */
    private val mediaBrowser: MediaBrowserCompat = MediaBrowserCompat(
        application,
        ComponentName(application, RadioService::class.java),
        object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                controller = MediaControllerCompat(getApplication(), mediaBrowser.sessionToken).also {
                    it.registerCallback(controllerCallback)
                    // The callback only reports changes made after registration, so the current
                    // state and metadata are pushed through it by hand; without this the LiveData
                    // would keep their defaults until the next change.
                    controllerCallback.onPlaybackStateChanged(it.playbackState)
                    controllerCallback.onMetadataChanged(it.metadata)
                }
                // The root's children are the channels; each load replaces the whole list.
                mediaBrowser.subscribe(mediaBrowser.root, object : MediaBrowserCompat.SubscriptionCallback() {
                    override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                        channels.value = children
                    }
                })
            }

            // With the controller cleared, play, stop and togglePlayback do nothing until
            // onConnected runs again.
            override fun onConnectionSuspended() {
                controller?.unregisterCallback(controllerCallback)
                controller = null
            }
        },
        null
    ).also { it.connect() }

    fun playingLiveData(): LiveData<Boolean> = playing

    fun programTitle(): LiveData<String?> = title

    fun playbackState(): LiveData<PlaybackStateCompat?> = state

    /** The channels of the radio service's catalogue, empty until it has loaded. */
    fun channels(): LiveData<List<MediaBrowserCompat.MediaItem>> = channels

    fun play(mediaId: String) {
        controller?.transportControls?.playFromMediaId(mediaId, null)
    }

    fun play() {
        controller?.transportControls?.play()
    }

    fun stop() {
        controller?.transportControls?.stop()
    }

    /**
     * Only STATE_PLAYING counts as playing: with a state of STATE_BUFFERING, or no state yet, this
     * calls play(), not pause().
     */
    fun togglePlayback() {
        val controls = controller?.transportControls ?: return
        if (state.value?.state == PlaybackStateCompat.STATE_PLAYING) controls.pause() else controls.play()
    }

    /**
     * Without this, the service would keep calling back into a cleared view model.
     */
    override fun onCleared() {
        controller?.unregisterCallback(controllerCallback)
        mediaBrowser.disconnect()
    }

    private companion object {
        const val EPG_NOW_PLAYING = "no.tv2.android.lib.radio.media.METADATA_KEY_EPG_NOW_PLAYING"
    }
}
