/*
 * Runs the firmware-upgrade exchange as an UpgradeHandler: the framework calls these callbacks,
 * which send frames over the Transcript and sort each received response to move the StateBase
 * forward. Key material comes in chunks through updateKey; deriveKey mixes it with the stored
 * digest and signs it with the model signature, and sendKey writes the result. Responses also
 * update the shared ConnectionInfo salt and the sequence value that later picks the reported
 * Hardware. Results and bootloader details go out as HardwareInfo through ThrottledEventBus.
 */
package com.nortafen.sdk.support.protocol.session;

import app.lock.storage.ChargingState;
import app.lock.storage.ConnectionState;
import app.lock.storage.LockDataStore;
import app.events.Logger;
import app.statemachine.StateBase;
import com.core.common.protocol.statemachine.UpgradeHandler;
import app.util.HexFormatter;

import com.nortafen.sdk.residential.key.Hardware;
import com.nortafen.sdk.support.protocol.callbacks.BootloaderHardwareListener;
import com.nortafen.sdk.support.protocol.callbacks.FirmwareResultListener;
import com.nortafen.sdk.support.protocol.callbacks.HardwareInfoCallback;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.DoorPosition;
import com.nortafen.sdk.support.protocol.model.HardwareInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class FirmwareUpgradeStateMachine implements UpgradeHandler {
    private Transcript channel;
    private ConnectionInfo model;
    /**
     * The chunks that updateKey joins together; computeHmac XORs the digest into it in place.
     */
    private byte[] serverKey;
    /**
     * The last response[2] from a case 2 or case 18 response; 0 means none was seen, and then
     * handleResult posts no hardware info.
     */
    private int sequence = 0;
    private byte[] sharedKey;
    private ThrottledEventBus eventBus;
    private final LockDataStore dataWriter;

    FirmwareUpgradeStateMachine(ConnectionInfo deviceInfoModel, LockDataStore dataStoreWriter, Transcript transcript, ThrottledEventBus eventBus1) {
        model = deviceInfoModel;
        dataWriter = dataStoreWriter;
        channel = transcript;
        eventBus = eventBus1;
    }

    // Mixes the digest into the received server key and signs the result.
    private byte[] computeHmac(byte[] signature) {
        byte[] digest = model.getDigest();
        // Only the overlapping bytes are mixed, so a 4-byte digest changes just the first 4 key
        // bytes, e.g. 0x0F ^ 0x03 = 0x0C; since the XOR is in place, a second call with the same
        // digest undoes it.
        int mixLength = Math.min(digest.length, serverKey.length);
        for (int pos = 0; pos < mixLength; pos++) {
            serverKey[pos] ^= digest[pos];
        }

        byte[] sharedKey = null;
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(signature, hmac.getAlgorithm()));
            sharedKey = hmac.doFinal(serverKey);
        } catch (Exception exc) {
            // Any exception is logged and the method returns null, which deriveKey then stores as
            // the key.
            Logger.exception(exc);
        }

        return sharedKey;
    }

    private void handleResult(StateBase state, byte[] packet) {
        // Byte 0 of the packet decides: 1 finishes, first posting hardware info if a sequence was
        // seen; -16 clears the stored secret for this lock and acknowledges; any other value fails
        // the state.
        byte resultCode = packet[0];
        switch (resultCode) {
            case 1:
                if (sequence != 0) {
                    // The hardware type comes from the last sequence value, and packet[1] is
                    // passed as a signed int; the other fields are -1 or Unknown.
                    HardwareInfo model = new HardwareInfo(
                            this.model.getUuid(),
                            this.model.getName(),
                            Hardware.Companion.fromValue(sequence),
                            -1L,
                            (int) packet[1],
                            ChargingState.Unknown,
                            ConnectionState.Unknown,
                            DoorPosition.Companion.getUnknownPosition());
                    eventBus.post(FirmwareResultListener.class, model);
                    eventBus.post(HardwareInfoCallback.class, model);
                }
                state.finish();
                break;
            case (byte) -16:
                // subscribe() starts the clear without waiting for it, so acknowledge runs right
                // away.
                dataWriter.clearSecret(model.getUuid()).subscribe();
                state.acknowledge();
                break;
            default:
                state.fail();
                break;
        }
    }

    // ================================
    //           Callbacks
    // ================================

    @Override
    public void sendStart() {
        // Four zero bytes open the exchange.
        channel.send(new byte[]{0, 0, 0, 0});
    }

    @Override
    public void clearKey() {
        // Drops the derived key; deriveKey must run again before sendKey has anything to send.
        sharedKey = null;
    }

    @Override
    public void updateKey() {
        serverKey = HexFormatter.append(serverKey, channel.getReceived());
    }

    @Override
    public void sendKey() {
        channel.send(sharedKey);
    }

    @Override
    public void deriveKey() {
        sharedKey = computeHmac(model.getSignature());
    }

    @Override
    public void handleResponse(StateBase state) {
        byte[] response = channel.getReceived();
        // Every response, of any type, replaces the model salt, which KeyExchangeSession.onClose
        // XORs into its nonce.
        model.setSalt(response);

        // The fourth byte picks the handling, so responses need at least 4 bytes; a value that
        // matches no case leaves the state untouched.
        switch (response[3]) {
            case 2:
                // The stored byte is sign-extended, so 0x80 becomes -128.
                sequence = response[2];
                state.next();
                break;
            case 4:
                handleResult(state, response);
                break;
            case 18:
                sequence = response[2];
                byte responseCode = response[0];
                // Codes 1, 2, 9 and 10 each post a bootloader HardwareInfo typed by the code
                // itself and start the next state; 5 only advances; any other code changes nothing
                // but sequence.
                if (responseCode == 1 || responseCode == 2) {
                    HardwareInfo model = new HardwareInfo(
                            this.model.getUuid(),
                            this.model.getName(),
                            Hardware.Companion.fromValue((int) responseCode),
                            -1L,
                            -1,
                            ChargingState.Unknown,
                            ConnectionState.Unknown,
                            DoorPosition.Companion.getUnknownPosition());
                    eventBus.post(BootloaderHardwareListener.class, model);
                    state.nextState().start();
                } else if (responseCode == 9 || responseCode == 10) {
                    HardwareInfo model = new HardwareInfo(
                            this.model.getUuid(),
                            this.model.getName(),
                            Hardware.Companion.fromValue((int) responseCode),
                            -1L,
                            -1,
                            ChargingState.Unknown,
                            ConnectionState.Unknown,
                            DoorPosition.Companion.getUnknownPosition());
                    eventBus.post(BootloaderHardwareListener.class, model);
                    state.nextState().start();
                } else if (responseCode == 5) {
                    state.next();
                }
                break;
            case 3:
                state.retry();
                break;
            case (byte) -101:
                // Only a first byte of 1 finishes; otherwise the response is ignored.
                if (response[0] == 1) {
                    state.finish();
                }
                break;
        }
    }
}
