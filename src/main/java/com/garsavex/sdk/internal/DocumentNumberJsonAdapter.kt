/*
 * Converts a JSON object with one required documentNumber string to and from
 * AadhaarInputRequest.Payload.DocumentNumber through Moshi. fromJson reads the field and skips
 * unknown names. It then throws a JsonDataException with the reader path if the value never
 * arrived. toJson writes the same one-field object, or JSON null for a null value.
 */
package com.garsavex.sdk.internal

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.NamedJsonAdapter
import java.io.IOException

// This class is generated. Edit with care.

class DocumentNumberJsonAdapter : NamedJsonAdapter<AadhaarInputRequest.Payload.DocumentNumber>("KotshiJsonAdapter(AadhaarInputRequest.Payload.DocumentNumber)") {
  /**
   * Index 0 in this list is the documentNumber key that selectName matches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentNumber")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): AadhaarInputRequest.Payload.DocumentNumber? {
    if (reader.peek() === JsonReader.Token.NULL) return reader.nextNull()

    reader.beginObject()
    var error: StringBuilder? = null
    var tmp_value: String? = null
    while (reader.hasNext()) {
      // selectName returns 0 for documentNumber and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is skipped, so {"documentNumber": null} fails like an absent field.
          if (reader.peek() === JsonReader.Token.NULL) {
            reader.skipValue()
            continue
          }
          tmp_value = reader.nextString()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    if (tmp_value == null) {
      error = error.appendNullableError("documentNumber")
    }

    if (error != null) {
      throw JsonDataException(error.append(" (at path ").append(reader.path).append(')').toString())
    }

    // tmp_value cannot be null here, since that case threw above.
    return AadhaarInputRequest.Payload.DocumentNumber(tmp_value!!)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: AadhaarInputRequest.Payload.DocumentNumber?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    run {
      writer.name("documentNumber")
      writer.value(value.documentNumber)
    }
    writer.endObject()
  }
}
