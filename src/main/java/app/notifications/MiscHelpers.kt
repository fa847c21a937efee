/*
 * Gathers unrelated single-method callbacks in one class, so one instance can act as an empty
 * action, a colour-space function, a media bundle creator, a DRM event consumer and a database
 * cursor function. The companion holds stateless helpers for layout nodes, hashing, string
 * building, reflection and vector paths. The overrides cast their argument without checking, so a
 * wrong type throws ClassCastException.
 */
package app.notifications

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.node.LayoutNode
import androidx.media3.common.Bundleable
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import app.functions.Action
import app.runtime.TransportContext
import app.runtime.util.Priority
import app.transport.EventDatabase
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker

internal class MiscHelpers : Action, DoubleFunction, Bundleable.Creator<Bundleable>, Consumer<Any?>, EventDatabase.CursorFunction<Any?> {
    companion object {
        /**
         * Reads the aggregate child kind set from the head of the node's node chain.
         */
        fun getAggregateChildKindSet(node: LayoutNode): Int {
            return node.nodes.head.aggregateChildKindSet
        }

        /**
         * The Boolean's hash is 1231 for true and 1237 for false, so (true, 2, 31) gives (2 +
         * 1231) * 31 = 38223. Large values wrap on overflow.
         */
        fun hashCombine(z1: Boolean, i: Int, i1: Int): Int {
            return (i + z1.hashCode()) * i1
        }

        /**
         * Appends in the order s, i, s1, i1, so (1, 2, "x", "y") gives "x1y2".
         */
        fun buildKey(i: Int, i1: Int, s: String, s1: String): String {
            return StringBuilder(s).append(i).append(s1).append(i1).toString()
        }

        /**
         * Returns the builder rather than a String, so callers can keep appending.
         */
        fun buildMessage(
            s: String,
            simpleTypeMarker: SimpleTypeMarker,
            s1: String
        ): StringBuilder {
            return StringBuilder(s)
                .append(simpleTypeMarker)
                .append(s1)
        }

        /**
         * Passes i through as the property reference's flags. The result is cast to an untyped
         * property.
         */
        fun createMutableProperty(
            clazz: Class<*>,
            name: String,
            signature: String,
            i: Int,
            reflectionFactory: ReflectionFactory
        ): KMutableProperty1<Any?, Any?> {
            return reflectionFactory.mutableProperty1(
                MutablePropertyReference1Impl(
                    clazz,
                    name,
                    signature,
                    i
                )
            ) as KMutableProperty1<Any?, Any?>
        }

        /**
         * Starts a new subpath at (x, y), then draws dx across and dy down from there. For
         * example, (0, 0, 4, 3) ends at (4, 3).
         */
        fun addCornerPath(
            pathBuilder: PathBuilder,
            x: Float,
            y: Float,
            dx: Float,
            dy: Float
        ) {
            pathBuilder.moveTo(x, y)
            pathBuilder.horizontalLineToRelative(dx)
            pathBuilder.verticalLineToRelative(dy)
        }
    }

    override fun accept(o: Any?) {
        (o as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
    }

    // Loads every transport context that still has stored events.
    override fun apply(o: Any?): Any? {
        // DISTINCT keeps a context with many events from appearing once per event. Column 0 is
        // selected but never read.
        val rawQuery = (o as SQLiteDatabase).rawQuery(
            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
            arrayOf<String>()
        )
        // The finally closes the cursor even if reading or decoding a row throws.
        return try {
            val arrayList: MutableList<Any?> = ArrayList()
            while (rawQuery.moveToNext()) {
                val builder = TransportContext.builder()
                builder.setBackendName(rawQuery.getString(1))
                builder.setPriority(Priority.fromValue(rawQuery.getInt(2)))
                val string = rawQuery.getString(3)
                // A null column gives null extras. Flag 0 is Base64.DEFAULT.
                builder.setExtras(if (string == null) null else Base64.decode(string, 0))
                arrayList.add(builder.build())
            }
            arrayList
        } finally {
            rawQuery.close()
        }
    }

    override fun run() { }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return MediaItem.RequestMetadata.fromBundle(bundle)
    }

    override fun invoke(d: Double): Double {
        return Rgb.h(d)
    }
}
