package com.pridato.tv2.feature.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.pridato.tv2.feature.widgets.news.imageWidget.NewsImageWidgetReceiver
import com.pridato.tv2.feature.widgets.news.textWidget.NewsTextWidgetReceiver
import org.junit.Before
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.auth.LogIn
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.feature.livescoreBubble.LivescoreBubbleService
import com.pridato.tv2.R
import com.pridato.tv2.ui.widget.IconButtonWithActionIndicator
import com.pridato.tv2.ui.widget.QuizQuestionIndicator
import com.pridato.tv2.ui.widget.QuizWaitingInformation
import com.pridato.tv2.ui.widget.SegmentedButton
import com.pridato.tv2.ui.widget.StatCircleView
import com.pridato.tv2.ui.widget.TopCropImageView
import android.provider.Settings
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** The home-screen news widgets, the live-score bubble and the custom views. */
@RunWith(RobolectricTestRunner::class)
class WidgetsAndBubbleTest {
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    companion object {
        @BeforeClass @JvmStatic
        fun server() { StandInServer.start() }
    }

    /**
     * WorkManager runs the Glance widgets' sessions: one for this test's application (its static
     * instance outlives a test), whose process is the default one only when named.
     */
    @Before
    fun workManager() {
        val config = Configuration.Builder().setDefaultProcessName(app.packageName).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    /** Places the widget (320x250 dp) as a launcher does and sends it the update broadcast; the views it shows. */
    private fun placeWidget(receiver: Class<*>, id: Int): () -> View? {
        val manager = AppWidgetManager.getInstance(app)
        val provider = ComponentName(app, receiver)
        shadowOf(manager).addBoundWidget(id, AppWidgetProviderInfo().apply { this.provider = provider })
        manager.updateAppWidgetOptions(id, bundleOf(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH to 320,
            AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH to 320, AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT to 250,
            AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT to 250))
        // Robolectric also hands it to receivers whose filter matches; a data uri keeps it to the named one.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .setData(Uri.parse("widget:$id")).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        return { shadowOf(manager).getViewFor(id) }
    }

    /** Four cells wide: the latest news as rows of weekday, time and title, each with its thumbnail. */
    @Test
    fun textWidgetShowsNewsRows() {
        val view = placeWidget(NewsTextWidgetReceiver::class.java, 1)
        waitFor({ view()?.let(::texts).orEmpty() }) {
            it.containsAll(listOf("Monday 18:30", "Brann win the cup final", "Sunday 09:05", "New coach for the national team"))
        }
        val list = view()!!.allViews.filterIsInstance<AdapterView<*>>().single()
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).allViews.toList() }
        // Each news row (the others are spacers) starts with its thumbnail, before the date and title.
        val newsRows = rows.filter { it.any { v -> v is TextView } }
        assertTrue(newsRows.size == 2 && newsRows.all { it.indexOfFirst { v -> v is ImageView } < it.indexOfFirst { v -> v is TextView } })
        // Every text of a row reads on the row's background (WCAG AA: contrast 4.5 or more).
        for (row in newsRows) {
            val background = row.firstNotNullOf { (it.background as? ColorDrawable)?.color }
            row.filterIsInstance<TextView>().forEach {
                assertTrue(it.text.toString(), ColorUtils.calculateContrast(it.currentTextColor, background) >= 4.5)
            }
        }
    }

    /** Four cells wide and two high: a two-column grid of image tiles titled from the feed. */
    @Test
    fun imageWidgetShowsNewsTiles() {
        val view = placeWidget(NewsImageWidgetReceiver::class.java, 2)
        waitFor({ view()?.let(::texts).orEmpty() }) {
            it.count { t -> t == "Brann win the cup final" } == 2 && it.count { t -> t == "New coach for the national team" } == 2
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is AdapterView<*> -> (0 until (view.adapter?.count ?: 0)).flatMap { texts(view.adapter.getView(it, null, view)) }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(texts: () -> List<String>, condition: (List<String>) -> Boolean) =
        LogIn.waitFor({ texts().toString() }) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition(texts()) }

    /** A plain screen of the app's theme, as the live centre and the other screens give their views. */
    private fun screen() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The bubble started as the live centre starts it (Starter.start), for the stand-in's match b1. */
    @Test
    fun bubbleShowsTheLiveMatchRow() {
        ShadowSettings.setCanDrawOverlays(true)
        LivescoreBubbleService.Starter.start(app, "b1")
        val intent = shadowOf(app).nextStartedService
        Robolectric.buildService(LivescoreBubbleService::class.java, intent).create().startCommand(0, 1)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val shown = {
            windows.views.flatMap { it.allViews.toList() }.filterIsInstance<ViewRootForTest>()
                .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
                .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        }
        waitFor(shown) { "BRA" in it && "MOL" in it }
    }

    @Test
    fun bubbleWithoutOverlayPermissionLeadsToTheSettings() {
        ShadowSettings.setCanDrawOverlays(false)
        LivescoreBubbleService.Starter.start(screen(), "b1")
        assertEquals(null, shadowOf(app).nextStartedService)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
    }

    /** The custom views inflate from the layouts of the screens that use them. */
    @Test
    fun customViewsInflate() {
        val inflater = LayoutInflater.from(screen())
        val views = listOf(R.layout.fragment_quiz, R.layout.fragment_stats_person, R.layout.segmented_button, R.layout.stage_table)
            .flatMap { inflater.inflate(it, null).allViews.toList() }
        for (type in listOf(TopCropImageView::class, QuizQuestionIndicator::class, QuizWaitingInformation::class,
                StatCircleView::class, SegmentedButton::class, IconButtonWithActionIndicator::class)) {
            assertTrue(type.simpleName, views.any { type.isInstance(it) })
        }
        val waiting = views.filterIsInstance<QuizWaitingInformation>().single()
        waiting.setValues(12, null, 340)
        assertTrue(texts(waiting).containsAll(listOf("12", "340")))
    }
}
