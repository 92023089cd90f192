/*
 * Converts AuthenticationJson to and from a JSON object keyed by the property names, where any of
 * the four keys may be missing. fromJson records which keys were read in a bit mask. When all four
 * are present it builds the object directly; otherwise it calls the reflective defaults
 * constructor, which it looks up once and caches in constructorRef. toJson always writes all four
 * keys.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AuthenticationJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthenticationJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceCertificate", "sharedSecret",
      "userId", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceCertificate")

  /**
   * This field is filled after the first lookup. Volatile makes the stored reference visible
   * across threads, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AuthenticationJson>? = null

  public override fun fromJson(reader: JsonReader): AuthenticationJson {
    var deviceCertificate: String? = null
    var sharedSecret: String? = null
    var userId: String? = null
    var id: String? = null
    // A bit still set means the property was absent and takes its default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deviceCertificate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCertificate",
              "deviceCertificate", reader)
          // Each key clears its own bit: bit 0 for deviceCertificate, bit 1 for sharedSecret, bit
          // 2 for userId and bit 3 for id.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sharedSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharedSecret",
              "sharedSecret", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 3 of -1 leaves 0xfffffff0; only then has every local been assigned, so
    // the casts below cannot fail.
    if (mask0 == 0xfffffff0.toInt()) {
      return AuthenticationJson(
          deviceCertificate = deviceCertificate as String,
          sharedSecret = sharedSecret as String,
          userId = userId as String,
          id = id as String
      )
    } else {
      // Missing properties are filled in by the defaults constructor
      val localConstructor: Constructor<AuthenticationJson> = this.constructorRef ?:
          AuthenticationJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults. For a body with
      // only userId and id, mask0 is 0xfffffff3, so deviceCertificate and sharedSecret become
      // empty strings. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          deviceCertificate,
          sharedSecret,
          userId,
          id,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: AuthenticationJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceCertificate")
    stringAdapter.toJson(writer, value.deviceCertificate)
    writer.name("sharedSecret")
    stringAdapter.toJson(writer, value.sharedSecret)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AuthenticationJson").append(')') }
}
