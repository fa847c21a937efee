package no.tv2.android.lib.radio

import android.content.Context
import android.content.pm.ParceledListSlice
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.ISessionControllerCallback
import android.media.session.ISessionManager
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.ParcelableListBinder
import android.os.Binder
import android.os.IInterface
import android.os.Process
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The platform's media session service, which Robolectric lacks (its session manager is an empty
 * proxy, so a controller's commands reach no session): a controller's commands go to its session's
 * callback, and what the session publishes (metadata, playback state, queue, events) reaches its
 * controllers. [install] before the session is made; with [RealMediaController] as the shadow,
 * controllers read the session instead of Robolectric's own state.
 */
object MediaSessionService {
    fun install(context: Context) {
        val manager = proxy<ISessionManager> { method, args ->
            if (method.name == "createSession") session(args[0] as String, args[1] as ISessionCallback) else null
        }
        ShadowServiceManager.addBinderService(Context.MEDIA_SESSION_SERVICE, ISessionManager::class.java, manager)
        // The session manager the context already holds asks it too.
        ReflectionHelpers.setField(context.getSystemService(MediaSessionManager::class.java), "mService", manager)
    }

    private fun session(packageName: String, callback: ISessionCallback): ISession {
        val published = ConcurrentHashMap<String, Any>(mapOf("PackageName" to packageName))
        val controllers = CopyOnWriteArrayList<ISessionControllerCallback>()
        val queue = ParcelableListBinder(MediaSession.QueueItem::class.java) { published["Queue"] = ParceledListSlice(it) }
        val controller = proxy<ISessionController> { method, args ->
            val name = method.name
            when {
                name == "registerCallback" -> controllers += args[1] as ISessionControllerCallback
                name == "unregisterCallback" -> controllers.removeIf { it.asBinder() == (args[0] as IInterface).asBinder() }
                name.startsWith("get") -> published[name.removePrefix("get")]
                // play(pkg, ...) -> onPlay(pkg, pid, uid, ...), sendCustomAction -> onCustomAction
                else -> callback.call(
                    "on" + name.removePrefix("send").replaceFirstChar(Char::uppercaseChar),
                    args[0], Process.myPid(), Process.myUid(), *args.drop(1).toTypedArray(),
                )
            }
        }
        return proxy { method, args ->
            val name = method.name
            when {
                name == "getController" -> controller
                name == "getBinderForSetQueue" -> queue
                name == "sendEvent" -> controllers.forEach { it.onEvent(args[0] as String, args[1] as android.os.Bundle?) }
                name == "destroySession" -> controllers.forEach { it.onSessionDestroyed() }
                name.startsWith("set") && args.isNotEmpty() && args[0] != null -> {
                    val what = name.removePrefix("set")
                    published[what] = args[0]!!
                    controllers.forEach { it.call("on${what}Changed", args[0]) }
                }
                else -> null
            }
        }
    }

    private fun Any.call(name: String, vararg args: Any?) {
        javaClass.methods.find { it.name == name && it.parameterCount == args.size }?.invoke(this, *args)
    }

    private inline fun <reified T : IInterface> proxy(crossinline answer: (Method, Array<Any?>) -> Any?): T {
        val binder = Binder()
        val instance = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            val result = if (method.name == "asBinder") binder else answer(method, args ?: emptyArray())
            when (method.returnType) {
                Void.TYPE -> null
                java.lang.Long.TYPE -> (result as? Number)?.toLong() ?: 0L
                Integer.TYPE -> (result as? Number)?.toInt() ?: 0
                java.lang.Boolean.TYPE -> result as? Boolean ?: false
                else -> result?.takeIf { method.returnType.isInstance(it) }
            }
        } as T
        binder.attachInterface(instance, T::class.java.name)
        return instance
    }
}

/** MediaController as the platform has it: it asks its session, not Robolectric's shadow state. */
@Implements(MediaController::class)
class RealMediaController
