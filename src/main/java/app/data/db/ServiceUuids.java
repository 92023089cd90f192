/*
 * Maps an environment string to a one-element list holding a Bluetooth GATT service UUID. It also
 * widens an UpgradeSession to the SessionState and DeviceConnectionService types.
 * uuidsForEnvironment tests the string for environment tags by substring in a fixed order, parses
 * the UUID text of the first match and wraps it in a list. The two conversion methods return the
 * same object, typed as a supertype that UpgradeSession has.
 */
package app.data.db;

import app.update.UpgradeSession;
import com.nortafen.sdk.commercial.model.DeviceConnectionService;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Helper for ServiceUuidsProvider, SessionStateProvider and DeviceConnectionServiceProvider.
 */
public abstract class ServiceUuids {

    /**
     * Get the correct Service UUID given the environment.
     * Will throw an exception if it can't match the controller type.
     */
    static List<UUID> uuidsForEnvironment(String env) {
        String uuidStr;
        // The checks use contains(), so a tag may appear anywhere in env and the first matching
        // branch wins. For example, "x-ntk-prd" falls to the third branch, while a string holding
        // both "hny-stg" and "hny-prd" takes the first. A null env throws NullPointerException
        // here.
        if (env.contains("hny-stg")) {
            uuidStr = "17d5348a-752c-af6e-d66c-2831fe44363c";
        } else if (env.contains("hny-prd")) {
            uuidStr = "efa8f686-6c90-b5ad-ce97-2fa1b31446d1";
        } else if (env.contains("ntk-stg") || env.contains("ntk-prd")) {
            uuidStr = "d6d9d8b5-ded5-494a-9bd0-c78e57976bb4";
        } else if (env.contains("uni-stg") || env.contains("blw-stg") || env.contains("bqt-stg")) {
            uuidStr = "b2ab0460-4283-d0ca-7435-ad796532d830";
        } else if (env.contains("rlk-stg") || env.contains("pco-stg")) {
            uuidStr = "019a5385-a857-833a-d21a-3398d9d3accd";
        } else if (env.contains("rlk-prd") || env.contains("pco-prd")) {
            uuidStr = "e13c0b23-a5bc-8750-a2de-4f773419ec45";
        } else if (env.contains("uni-prd")) {
            uuidStr = "8605abd5-9250-e3fa-5844-5a7295009570";
        } else if (env.contains("pdk-stg")) {
            uuidStr = "d2d30e2c-2846-4b8c-8980-1ba7ef4b8dc5";
        } else if (env.contains("pdk-prd")) {
            uuidStr = "37d87700-beab-465a-b731-209c8a887b99";
        } else if (env.contains("fpt-stg")) {
            uuidStr = "521050b6-05f1-4dd1-93c8-4d6b19240f98";
        } else if (env.contains("fpt-prd")) {
            uuidStr = "54a77aed-e473-483f-9cf3-946473be1f16";
        } else if (env.contains("idv-stg")) {
            uuidStr = "dfcbd27d-2eab-4ede-aeab-144a45821282";
        } else if (env.contains("idv-prd")) {
            uuidStr = "e98487c6-1332-4756-9ca2-2754af4eca66";
        } else if (env.contains("dmp-stg")) {
            uuidStr = "040f6517-d4f8-4efa-a225-5c152d9fd793";
        } else if (env.contains("dmp-prd")) {
            uuidStr = "0c5643cf-7ffb-4f96-925d-37015c1899ab";
        } else if (env.contains("blw-prd")) {
            uuidStr = "b8492e01-903e-4fd5-bb2f-28ac7af7d511";
        } else if (env.contains("bqt-prd")) {
            uuidStr = "46438ee8-1b4e-4483-9c7c-991f9d67e2bc";
        } else {
            // Any env that matches no tag ends here, including an empty string, so no empty list
            // is ever returned.
            throw new RuntimeException("BluetoothModule: No Gatt Service UUID provided");
        }

        // UUID.fromString throws IllegalArgumentException on malformed text. The returned
        // singleton list is immutable.
        return Collections.singletonList(UUID.fromString(uuidStr));
    }

    static SessionState toProtocolService(UpgradeSession session) {
        return session;
    }

    static DeviceConnectionService toCommercialModel(UpgradeSession session) {
        return session;
    }
}
