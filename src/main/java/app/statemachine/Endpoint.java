package app.statemachine;

/**
 * The peer of a Connection: the connection calls it from its states and passes itself as the
 * Listener that the peer, and every machine the peer hands out, reports back to. Each acquire
 * method hands out a new machine for the state that is being entered; the matching release method
 * is called when that state is left.
 */
public interface Endpoint
{
    void cancel(Listener listener);

    void onConnectionReset();

    void onByte(Listener listener);

    void onReadBlock();

    void onWriteBlock();

    void onOpened();

    StateBase acquireChannel(Listener listener, long timeout);

    void releaseChannel(StateBase channel);

    void onFlushEntered();

    void onBindWrite();

    void onConnectedWrite();

    void onShutdown(Listener listener);

    void onPausedWrite();

    void onResumingWrite(Listener listener);

    void onSinkEnd();

    Sink acquireSink(Listener listener);

    void releaseSink(Sink sink);

    void onWriteFlush();

    Sink acquireWriteChannel(Listener listener);

    void releaseWriteChannel(Sink channel);

    void onDrainWrite(Listener listener);

    void onReadStopped(Listener listener);

    void onReadReady();

    Sink acquireReadSource(Listener listener, long timeout);

    void releaseReadSource(Sink source);

    Sink acquireWriteSink(Listener listener);

    void releaseWriteSink(Sink sink);

    void onDriverStopped();

    void onDriverReady();

    Driver acquireDriver();

    void releaseDriver(Driver driver);
}
