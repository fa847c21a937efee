package com.pridato.tv2.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The start command (see README): Robolectric creates the app's own Application from the manifest,
 * this starts the stand-in server (stubs/server), sends the launcher intent (or the one given by -Dstart.uri / -Dstart.extras=key=value,...,
 * to the launcher or to -Dstart.activity=<class>),
 * runs the main looper, follows the activities the app starts, and writes what the screen shows
 * under target/start/: a PNG per activity (and per dialog it shows) and the texts of its view tree.
 * -Dstart.returning=true starts as a device that has been through onboarding (its stored flag set).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        if (System.getProperty("start.returning") == "true") AppPreferences(app).markOnboardingCompleted()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        System.getProperty("start.uri")?.let { intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
        System.getProperty("start.extras")?.split(",")?.filter { it.contains("=") }?.forEach {
            val (k, v) = it.split("=", limit = 2); intent.putExtra(k, v)
        }
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0,
        ).first().activityInfo.name
        // -Dstart.activity: the activity a push notification or link opens directly (e.g. MainActivity)
        intent.setClassName(app, System.getProperty("start.activity") ?: launcher)
        val out = File("target/start").apply { deleteRecursively(); mkdirs() }
        var next: Intent? = intent
        var step = 0
        val shown = mutableSetOf<android.app.Dialog>()
        while (next != null && step < 5) {
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, next).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            write(activity.window.decorView, activity.javaClass.name, File(out, "${++step}-${cls.simpleName}"))
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && shown.add(it) }?.let {
                write(it.window!!.decorView, it.javaClass.name, File(out, "$step-${cls.simpleName}-dialog"))
            }
            next = shadowOf(app).nextStartedActivity?.takeIf { it.component != null }
        }
    }

    private fun write(root: View, name: String, base: File) {
        val w = root.width.coerceAtLeast(1); val h = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(base.path + ".png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = StringBuilder("$name\n")
        fun walk(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            val text = (v as? TextView)?.text?.takeIf { it.isNotBlank() }
            texts.append("  ".repeat(depth)).append(v.javaClass.simpleName).append(text?.let { " \"$it\"" } ?: "").append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(root, 0)
        File(base.path + ".txt").writeText(texts.toString())
        println(texts)
    }

    companion object {
        /** Before the Application: the sign-in stand-in's certificate must be trusted by the app's client. */
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            StandInServer.start()
        }
    }
}
