/*
 * Receives a characteristic's events (flag, write, connect, start, stop, notify) and holds its
 * value and enabled state.
 */
package ble.callback;

public interface CharacteristicCallback {
    void onFlag(Boolean newValue);
    void onWrite(byte[] value);
    void onConnect();
    void onDisconnect();
    void onStart();
    void onStop();
    void onNotify(byte[] value);

    byte[] getValue();
    void setValue(byte[] value);
    void setEnabled(boolean enabled);
}
