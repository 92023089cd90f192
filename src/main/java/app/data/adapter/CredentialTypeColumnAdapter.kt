/*
 * Converts DeviceCredential.CredentialType to and from a database text column, writing toString()
 * and reading the value back through CredentialType.valueOf.
 */
package app.data.adapter

import app.sqlite.query.Converter
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential

internal class CredentialTypeColumnAdapter : Converter<DeviceCredential.CredentialType, String> {
  override fun encode(value: DeviceCredential.CredentialType): String {
    return value.toString()
  }

  /**
   * Decoding works only while the stored text matches what valueOf accepts, so toString and
   * valueOf must stay in step.
   */
  override fun decode(databaseValue: String): DeviceCredential.CredentialType {
    return DeviceCredential.CredentialType.valueOf(databaseValue)
  }
}
