/*
 * Builds Retrofit-backed clients for the device credential, notification, CommandSource and admin
 * APIs from a supplied Retrofit instance. Each call creates a new proxy, so the base URL,
 * converters and call adapters come from whichever instance is passed in.
 */
package app.network.factory

import app.network.admin.AdminClient
import app.network.wallet.DeviceCredentialClient
import app.network.wallet.DeviceNotificationsClient
import app.network.wallet.CommandSource
import retrofit2.Retrofit

internal class ApiClientFactory {
  fun createDeviceCredentialClient(retrofit: Retrofit): DeviceCredentialClient
      = retrofit.create(DeviceCredentialClient::class.java)

  fun createDeviceNotificationsClient(retrofit: Retrofit): DeviceNotificationsClient
      = retrofit.create(DeviceNotificationsClient::class.java)

  fun createDeviceRegistrationClient(retrofit: Retrofit): CommandSource
      = retrofit.create(CommandSource::class.java)

  fun createAdminClient(retrofit: Retrofit): AdminClient
      = retrofit.create(AdminClient::class.java)
}
