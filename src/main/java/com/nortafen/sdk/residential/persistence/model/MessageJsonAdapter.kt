/*
 * Converts a Message to and from a JSON object with the keys hmac, messageType, messageLength and
 * messageData, handing each value to an adapter obtained from Moshi. fromJson accepts the keys in
 * any order and skips unknown ones. It requires messageType, while the other three may be absent
 * or null. toJson writes all four keys every time, passing nulls through the nullable adapters.
 */
package com.nortafen.sdk.residential.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
  /**
   * selectName returns a name's index in this list, so this order must match the branches of the
   * when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hmac", "messageType",
      "messageLength", "messageData")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "hmac")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageType")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "messageLength")

  private val nullableMessageDataAdapter: JsonAdapter<MessageData?> =
      moshi.adapter(MessageData::class.java, emptySet(), "messageData")

  override fun fromJson(reader: JsonReader): Message {
    var hmac: String? = null
    var messageType: String? = null
    var messageLength: Int? = null
    var messageData: MessageData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys give -1, and skipping both the name and its value leaves the reader at
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> hmac = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for messageType fails here, which is a different error from the
        // key being absent.
        1 -> messageType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messageType", "messageType", reader)
        2 -> messageLength = nullableIntAdapter.fromJson(reader)
        3 -> messageData = nullableMessageDataAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Reached when the messageType key never appeared in the object.
    if (messageType == null) {
      throw Util.missingProperty("messageType", "messageType", reader)
    } else {
      return Message(
          hmac = hmac,
          messageType = messageType,
          messageLength = messageLength,
          messageData = messageData
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Message?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("hmac")
    nullableStringAdapter.toJson(writer, value_.hmac)
    writer.name("messageType")
    stringAdapter.toJson(writer, value_.messageType)
    writer.name("messageLength")
    nullableIntAdapter.toJson(writer, value_.messageLength)
    writer.name("messageData")
    nullableMessageDataAdapter.toJson(writer, value_.messageData)
    writer.endObject()
  }

  override fun toString(): String {
    return StringBuilder(29)
        .append("GeneratedJsonAdapter(").append("Message")
        .append(')').toString()
  }
}
