/*
 * Builds the platform Bluetooth objects from an Android context. It checks the connect permission,
 * wraps the system adapter in a provider, and opens a GATT server wrapped for the app. When the
 * system has no Bluetooth service, both factories still return wrappers around null, and those
 * wrappers report themselves disabled instead of failing.
 */
package ble.adapter;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import app.permissions.PermissionManager;

public class BluetoothEnvironment implements BluetoothEnvironmentSource {

    private Context appContext;
    private BluetoothManager bluetoothManager;

    public BluetoothEnvironment(@NonNull Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
            this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        }
    }

    @Override
    public boolean hasPermission() {
        // The permission checked is the Bluetooth connect permission that PermissionManager names.
        return appContext.checkSelfPermission(PermissionManager.Factory.getBluetoothConnectPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    @NonNull @Override
    public BluetoothProvider getProvider() {
        // A new provider is built on every call, so the adapter's enabled state is read through it
        // at use time and is not cached here.
        return bluetoothManager != null ? new DefaultBluetoothProvider(bluetoothManager.getAdapter()) : new DefaultBluetoothProvider(null);
    }

    @TargetApi(Build.VERSION_CODES.S)
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT) @NonNull @Override
    public GattServer openGattServer(@NonNull app.gatt.GattServer gattServer) {
        // The app's server object is passed as the platform server callback, so GATT requests
        // reach it; a null platform server yields a wrapper whose isEnabled is false.
        return bluetoothManager != null ? new GattServerWrapper(bluetoothManager.openGattServer(appContext, gattServer))
                : new GattServerWrapper(null);
    }

}
