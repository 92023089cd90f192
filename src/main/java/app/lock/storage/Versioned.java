/*
 * Marker interface with no methods; FirmwareVersion implements it.
 */
package app.lock.storage;

public interface Versioned {
}
