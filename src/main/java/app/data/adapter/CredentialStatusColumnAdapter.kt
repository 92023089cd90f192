/*
 * Converts DeviceCredential.Status to and from a database text column, writing toString() and
 * reading the value back through Status.valueOf.
 */
package app.data.adapter

import app.sqlite.query.Converter
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential

internal class CredentialStatusColumnAdapter : Converter<DeviceCredential.Status, String> {
  override fun encode(value: DeviceCredential.Status): String {
    return value.toString()
  }

  /**
   * Decoding works only while the stored text matches what valueOf accepts, so toString and
   * valueOf must stay in step.
   */
  override fun decode(databaseValue: String): DeviceCredential.Status {
    return DeviceCredential.Status.valueOf(databaseValue)
  }
}
