package app.statemachine;

/**
 * The events a connection state machine receives. The characteristic callbacks deliver write,
 * readBlock, writeBlock and handleByte, the Endpoint and the machines it hands out deliver the
 * others. The long argument of onResume, onSeek, onTimeout and onBind is a timeout in
 * milliseconds that the receiving state passes on to the machine it acquires.
 */
public interface Listener
{
    void onStart();

    void onAbort();

    void onDrain();

    void onClose();

    void onStop();

    void onAccept();

    void onSync();

    void onResume(long timeout);

    void write(int data);

    void writeBlock(int id, int length);

    void onPause();

    void readBlock(int id, int length);

    void onSeek(long timeout);

    void handleByte(int b);

    void onReset();

    void onConnect();

    void onCancel();

    void onReady();

    void onIdle();

    void onOpen();

    void onEnd();

    void onFlush();

    void onTimeout(long timeout);

    void onDone();

    void onBind(long timeout);

    void onRelease();

    void onDisconnect();
}
