package app.gatt;

import java.util.UUID;

/**
 * This class defines the UUIDs
 * for the data communication via BLE GATT
 */
public class GattUuids {

    /**
     * UUID for the data characteristic
     */
    public final static UUID dataUuid = UUID.fromString("00000979-0000-1000-8000-00805F9B34FB");
    /**
     * UUID for the notify characteristic
     */
    public final static UUID notifyUuid = UUID.fromString("00000999-0000-1000-8000-00805F9B34FB");
    /**
     * UUID for the counter characteristic
     */
    public final static UUID counterUuid = UUID.fromString("00000959-0000-1000-8000-00805F9B34FB");
    /**
     * UUID for the control characteristic
     */
    public final static UUID controlUuid = UUID.fromString("00000989-0000-1000-8000-00805F9B34FB");
    /**
     * Service UUID, currently not used.
     */
    private final static UUID dataService = UUID.fromString("0000969-0000-1000-8000-00805F9B34FB");
}
