/*
 * Converts org.json trees into plain Java collections: objects become HashMaps and arrays become
 * ArrayLists. toMapFromObject and toList call each other, so nested values are converted at every
 * depth.
 */
package app.json2

import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts org.json values into Java collections.
 */
object JsonConverter {

    /**
     * Converts a [JSONObject] into a [HashMap].
     */
    fun toMap(obj: JSONObject): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // When handed the JSONObject.NULL sentinel, toMap returns an empty map; otherwise it
        // converts the object.
        return if (obj != JSONObject.NULL) {
            toMapFromObject(obj)
        } else {
            map
        }
    }

    /**
     * Recursively converts a [JSONArray] into a [List].
     */
    fun toList(array: JSONArray): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        val size = array.length()
        repeat(size) { i ->
            var value = array[i]
            if (value is JSONArray) {
                value = toList(value)
            } else if (value is JSONObject) {
                value = toMapFromObject(value)
            }
            list.add(value)
        }
        return list
    }

    /**
     * Recursively converts a [JSONObject] into a [HashMap].
     */
    fun toMapFromObject(obj: JSONObject): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // Keys are read in the iterator's order, but the resulting HashMap does not keep that
        // order.
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            var value = obj[key]
            if (value is JSONArray) {
                value = toList(value)
            } else if (value is JSONObject) {
                value = toMapFromObject(value)
            }
            map[key] = value
        }
        return map
    }
}
