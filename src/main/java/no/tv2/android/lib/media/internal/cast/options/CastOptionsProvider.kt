package no.tv2.android.lib.media.internal.cast.options

import android.content.Context
import castdi.DefaultCastComponent
import castsetup.CastComponentHolder
import castsetup.CastExtra
import f5.d_2
import f5.i_2
import g5.e_2
import k6.f0_2
import k6.i0_2

class CastOptionsProvider : d_2 {
    /**
     * Reading this value also sets castExtra as a side effect. Until then castExtra is
     * uninitialized.
     */
    private val appIdLazy: Lazy<String?> = lazy {
        val castHelper = CastComponentHolder.componentProvider.get()
        castExtra = (castHelper as DefaultCastComponent).castExtra
        castExtra.appId
    }

    lateinit var castExtra: CastExtra

    override fun getAdditionalSessionProviders(context: Context) = mutableListOf<i_2>()

    override fun getCastOptions(context: Context): f5.b_2 {
        val launchOptions = e5.h_2()

        // Argument order matters: appIdLazy.value is evaluated before castExtra is read below.
        // Reading castExtra first would throw UninitializedPropertyAccessException.
        return f5.b_2(
            appIdLazy.value, mutableListOf<String>(),
            false,
            launchOptions,
            true,
            when (val imagePicker = castExtra.mediaOptionsFactory) {
                // With no factory, the fallback options below are built. A factory whose create()
                // returns null still takes the non-fallback branch.
                null -> null
                else -> when (val imagePickerClass = imagePicker.create()) {
                    null -> f0_2.a
                    else -> i0_2(imagePickerClass)
                }
            }.let { mediaOptionsHolder ->
                if (mediaOptionsHolder != null) {
                    mediaOptionsHolder.a()
                } else {
                    g5.a_2(
                        "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                        null,
                        null,
                        e_2.a_2().a(),
                        false,
                        true
                    )
                }
            } as g5.a_2,
            true,
            0.05f.toDouble(),
            false,
            false,
            false
        )
    }
}
