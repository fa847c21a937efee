package dialog

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.data.api.ReelProvider
import app.host.NavigationEvent
import app.notifications.ValueHolder
import app.prefs.AppPreferences
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity
import com.pridato.tv2.ui.modal.SportModalWebActivity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.launch
import com.snowplowanalytics.snowplow.Snowplow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The in-app messages loaded at process start (the Firestore collection prod/app/user-messages)
 * pop up as a dialog over the screen they are tagged for, once per message id, in the preferred
 * language and only for app versions they allow; the positive button emits Retry.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteMessagePresenterTest {
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    /** The tracker outlives the test's app in this JVM: what these screens tracked is not the next test's. */
    @After
    fun tearDown() = Snowplow.removeAllTrackers()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Glide preloads the message's image on its own threads before the dialog shows. */
    private fun SportModalWebActivity.awaitDialogs(): List<RemoteMessageDialogFragment> {
        repeat(50) {
            idle()
            dialogs().takeIf { it.isNotEmpty() }?.let { return it }
            Thread.sleep(100)
        }
        return dialogs()
    }

    private fun startModal() = Robolectric.buildActivity(
        SportModalWebActivity::class.java,
        Intent(app, SportModalWebActivity::class.java).putExtra("urlToOpen", "https://reels.example/klipp/asset/1"),
    ).setup().also { idle() }

    private fun SportModalWebActivity.dialogs() =
        supportFragmentManager.fragments.filterIsInstance<RemoteMessageDialogFragment>()

    @Test
    fun theModalShowsItsMessageOnceAndThePositiveButtonEmitsRetry() {
        val activity = startModal().get()

        val dialog = activity.awaitDialogs().single()
        assertEquals("Football first", dialog.binding!!.title.text.toString())
        val events = mutableListOf<NavigationEvent>()
        activity.lifecycleScope.launch { app.eventEmitter.events.collect { events.add(it) } }
        dialog.binding!!.positiveButton.performClick()
        idle()
        assertEquals(listOf<NavigationEvent>(NavigationEvent.Retry), events)
        assertTrue(activity.dialogs().isEmpty())

        // Shown once: the same screen opened again shows nothing.
        assertTrue(startModal().get().awaitDialogs().isEmpty())
    }

    @Test
    fun versionGateAndLanguagePreferenceChooseTheMessage() {
        val host = startModal().get()
        host.awaitDialogs().forEach { it.dismissNow() }
        fun message(id: String, language: String, minVersion: String) = RemoteMessageDialogEntity(
            id, "$id $language", "", "", minVersion, language, "Rules", "", "",
        )
        val presenter = RemoteMessagePresenter(
            ValueHolder(object : ReelProvider {
                override val feed = Single.just(
                    listOf(
                        message("newer", "en", "7.15"),
                        message("welcome", "de", "7.14"),
                        message("welcome", "no", "7.14.0"),
                        message("other-screen", "en", ""),
                    ).map { if (it.id == "other-screen") it.copy(screenTag = "Elsewhere") else it }
                )
            }),
            AppPreferences(app),
            app,
        )

        presenter.onScreenChanged(host.supportFragmentManager, "Rules")
        idle()

        // "newer" needs 7.15 (this is 7.14.0); with no English "welcome", Norwegian comes before German.
        val shown = host.awaitDialogs().single()
        assertEquals("welcome no", shown.binding!!.title.text.toString())
        shown.dismissNow()

        // An empty feed counts as loaded: the screen change shows nothing and asks the feed once.
        var loads = 0
        val empty = RemoteMessagePresenter(
            ValueHolder(object : ReelProvider {
                override val feed = Single.fromCallable { loads++; emptyList<RemoteMessageDialogEntity>() }
            }),
            AppPreferences(app),
            app,
        )
        empty.onScreenChanged(host.supportFragmentManager, "Rules")
        idle()
        assertEquals(1, loads)
        assertTrue(host.dialogs().isEmpty())
    }
}
