package wr

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import bs.MediaSource
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import ot.StringProviderApi
import strings.StringProvider
import presentation.RadioPresentationApi
import radiocore.RadioUiConfigParams
import rr.ConfigParams
import tk.CoroutineDispatchers
import ur.ErrorMessageProvider
import xr.EpgRepository
import javax.inject.Provider

/**
 * The radio library's parts: the channel catalogue (read through
 * [channelLoader]), the player (speech/music audio focus handled, paused when headphones are
 * unplugged), the error classifier, the programme guide, and what the radio widgets use.
 */
class RadioComponentImpl(
    context: Context,
    val configParams: ConfigParams,
    val stringProviderApi: StringProviderApi,
    channelLoader: suspend () -> List<MediaMetadataCompat>,
    val coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers(),
    httpClient: OkHttpClient = OkHttpClient(),
    val uiConfigParams: RadioUiConfigParams = RadioUiConfigParams(),
) {
    val presentationApi = RadioPresentationApi()
    val stringProvider = StringProvider()

    // The radio screens have no injected members, so the injector has no bindings.
    private val androidInjector: DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(emptyMap(), emptyMap())

    fun dispatchingAndroidInjector(): DispatchingAndroidInjector<Any> = androidInjector

    private val appContext = context.applicationContext
    private val mediaSource = MediaSource(channelLoader)
    private val epg = EpgRepository(
        configParams.epgUrl,
        httpClient,
        CoroutineScope(SupervisorJob() + coroutineDispatchers.io),
    )
    val errorMessageProviderProvider: Provider<ErrorMessageProvider> = Provider { ErrorMessageProvider() }

    fun mediaSource(): MediaSource = mediaSource

    fun epg(): EpgRepository = epg

    /** A new player on each call: the service takes one when created and releases it on destroy. */
    fun exoPlayer(): ExoPlayer =
        ExoPlayer.Builder(appContext)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                true
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
}
