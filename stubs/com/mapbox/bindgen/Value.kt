// Stand-in for the map SDK's (Mapbox's) Value: a JSON-like value (null, Boolean, Long, Double,
// String, list or map of Values), parsed from JSON with org.json.
package com.mapbox.bindgen

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * A bare holder of error and value. Unlike the SDK's Expected, it has no isValue or isError
 * checks, so callers test the fields for null.
 */
class Expected<E, V>(val error: E?, val value: V?)

class Value private constructor(val contents: Any?) {
    constructor(value: Long) : this(value as Any)
    constructor(value: Double) : this(value as Any)
    constructor(value: Boolean) : this(value as Any)
    constructor(value: List<Value?>) : this(value as Any)

    override fun equals(other: Any?) = other is Value && other.contents == contents

    override fun hashCode() = contents.hashCode()

    override fun toString() = contents.toString()

    companion object {
        fun valueOf(value: String) = Value(value as Any)
        fun valueOf(value: Double) = Value(value)
        fun valueOf(value: Long) = Value(value)
        fun valueOf(value: Boolean) = Value(value)

        fun fromJson(json: String): Expected<String, Value> = try {
            Expected(null, of(JSONTokener(json).nextValue()))
        } catch (e: Exception) {
            Expected(e.message, null)
        }

        private fun of(json: Any?): Value = when (json) {
            is JSONObject -> Value(json.keys().asSequence().associateWith { of(json.get(it)) })
            is JSONArray -> Value((0 until json.length()).map { of(json.get(it)) })
            is Double -> Value(json)
            is Number -> Value(json.toLong())
            is Boolean, is String -> Value(json as Any)
            else -> Value(null as Any?)
        }
    }
}
