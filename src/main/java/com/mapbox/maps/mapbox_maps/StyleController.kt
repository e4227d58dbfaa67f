/*
 * Converts plain Kotlin values into Mapbox Value trees. It recurses into arrays and lists and logs
 * any type it cannot map.
 */
package com.mapbox.maps.mapbox_maps

import com.mapbox.bindgen.Value
import com.mapbox.common.Logger

fun Any.toValue(): Value {
  return when (this) {
    is String -> {
      if (this.startsWith("{") || this.startsWith("[")) {
        // Strings starting with { or [ are parsed as JSON, and a parse that yields no value throws
        // at !!.
        Value.fromJson(this).value!!
      } else {
        // Numeric text becomes a number, so "1.5" gives a double Value while "red" stays a string.
        this.toDoubleOrNull()?.let { Value.valueOf(it) } ?: Value.valueOf(this)
      }
    }
    is Double -> Value.valueOf(this)
    is Long -> Value.valueOf(this)
    is Int -> Value.valueOf(this.toLong())
    is Boolean -> Value.valueOf(this)
    is IntArray -> Value(map { Value(it.toLong()) })
    is BooleanArray -> Value(map { Value(it) })
    is DoubleArray -> Value(map { Value(it) })
    is FloatArray -> Value(map { Value(it.toDouble()) })
    is LongArray -> Value(map { Value(it) })
    is Array<*> -> Value(map { it?.toValue() })
    is List<*> -> Value(map { it?.toValue() })
    else -> {
      Logger.e(
            "StyleController",
            "Can not map value, type is not supported: " + this::class.java.canonicalName
        )
      Value.valueOf("")
    }
  }
}
