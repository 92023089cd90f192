/*
 * Converts AuthenticationResponseJson to and from a JSON object with the keys authentication,
 * profile and account, and hands each nested object to the adapter Moshi supplies for its type.
 * None of these properties has a default. fromJson therefore throws when a key is absent or its
 * value is null. toJson writes all three keys in a fixed order.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AuthenticationResponseJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthenticationResponseJson>() {
  /**
   * Indices 0 to 2 here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authentication", "profile",
      "account")

  /**
   * Nested adapters are requested from Moshi once, when this adapter is built, and are reused for
   * every call.
   */
  private val authenticationJsonAdapter: JsonAdapter<AuthenticationJson> =
      moshi.adapter(AuthenticationJson::class.java, emptySet(), "authentication")

  private val profileJsonAdapter: JsonAdapter<ProfileJson> = moshi.adapter(ProfileJson::class.java,
      emptySet(), "profile")

  private val accountJsonAdapter: JsonAdapter<AccountJson> = moshi.adapter(AccountJson::class.java,
      emptySet(), "account")

  public override fun fromJson(reader: JsonReader): AuthenticationResponseJson {
    var authentication: AuthenticationJson? = null
    var profile: ProfileJson? = null
    var account: AccountJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          authentication = authenticationJsonAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("authentication", "authentication", reader)
        }
        1 -> {
          profile = profileJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
              "profile", reader)
        }
        2 -> {
          account = accountJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
              "account", reader)
        }
        -1 -> {
          // Unknown keys and their nested values are skipped entirely.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here; for example, a response with authentication and profile but no
    // account throws a missing-property error for account.
    return AuthenticationResponseJson(
        authentication = authentication ?: throw Util.missingProperty("authentication",
            "authentication", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
        account = account ?: throw Util.missingProperty("account", "account", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AuthenticationResponseJson?) {
    // Writing a null response is refused rather than emitting JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authentication")
    authenticationJsonAdapter.toJson(writer, value.authentication)
    writer.name("profile")
    profileJsonAdapter.toJson(writer, value.profile)
    writer.name("account")
    accountJsonAdapter.toJson(writer, value.account)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AuthenticationResponseJson").append(')') }
}
