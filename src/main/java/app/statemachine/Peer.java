/*
 * Callbacks DriverImpl sends its host about attach, detach, readiness and closing.
 */
package app.statemachine;

public interface Peer
{
    void onAttach();

    void onDetachDriver(Driver driver);

    void onReady();

    void onAttachDriver(Driver driver);

    void onClose();
}
