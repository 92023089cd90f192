/*
 * Converts GatewayInfoJson to and from JSON with Moshi, using one String adapter for all three
 * fields. fromJson collects the keys in any order and skips unknown ones. It substitutes the class
 * defaults for any absent key, so an empty object decodes to a blank name, a blank certificate and
 * firmware 0.0.0. toJson always writes all three keys.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GatewayInfoJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GatewayInfoJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "sessionCertificate",
      "firmwareVersion")

  /**
   * All three fields share this adapter because each is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): GatewayInfoJson {
    var name: String? = null
    var sessionCertificate: String? = null
    var firmwareVersion: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Absent keys get defaults below, but a key that is present with a JSON null still fails
      // rather than taking the default.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        1 -> sessionCertificate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sessionCertificate", "sessionCertificate", reader)
        2 -> firmwareVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("firmwareVersion", "firmwareVersion", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These fallbacks repeat the constructor defaults, so a change to a default in GatewayInfoJson
    // needs the same change here.
    return GatewayInfoJson(
        name = name ?: "",
        sessionCertificate = sessionCertificate ?: "",
        firmwareVersion = firmwareVersion ?: "0.0.0"
    )
  }

  override fun toJson(writer: JsonWriter, value: GatewayInfoJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("sessionCertificate")
    stringAdapter.toJson(writer, value.sessionCertificate)
    writer.name("firmwareVersion")
    stringAdapter.toJson(writer, value.firmwareVersion)
    writer.endObject()
  }

  override fun toString(): String =
      buildString(37) {
        append("GeneratedJsonAdapter(")
        append("GatewayInfoJson")
        append(')')
      }
}
