// Stand-in for the floating-bubble view library (not served by the registry): a service that
// shows one floating bubble. Subclasses post their foreground notification in
// startForegroundNotification() and describe the bubble in createBubbleData().
package com.evsalix.floatingbubbleview

import android.app.Service
import android.content.Intent
import android.os.IBinder
import bubblebuilder.BubbleData

abstract class FloatingBubbleService : Service() {

    /** The bubble made by the last createBubble(); null before. */
    var bubble: FloatingBubble? = null
        private set

    /** What onStartCommand returns (a Service.START_* value). */
    var startMode: Int = START_NOT_STICKY

    /** Posts the notification that keeps this service in the foreground. */
    abstract fun startForegroundNotification()

    abstract fun createBubbleData(): BubbleData

    /** Makes a new bubble from createBubbleData(); it shows on show(). */
    fun createBubble() {
        bubble?.destroy()
        bubble = FloatingBubble(this, createBubbleData())
    }

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = startMode

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        bubble?.destroy()
        bubble = null
        super.onDestroy()
    }
}
