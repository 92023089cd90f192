package app.statemachine;

/**
 * A machine that a Connection holds as its channel while it streams or reads. The connection
 * passes the characteristic events on through feed, readBlock, writeBlock and write; the
 * machine's owner answers a response with next, retry, finish, acknowledge or fail.
 */
public interface StateBase
{
    void feed(int data);

    void readBlock(int id, int length);

    void writeBlock(int id, int length);

    void write(int data);

    void setListener(Listener listener);

    /** Moves on to the next round of the exchange. */
    void next();

    /** Answers the last round again. */
    void retry();

    /** Ends the exchange with success; the listener receives onReady. */
    void finish();

    /** Ends the exchange with a reset of the lock's key; the listener receives onRelease. */
    void acknowledge();

    /** Ends the exchange with a failure; the listener receives onStop. */
    void fail();

    /** Moves to the next round and returns this machine, so that the round can be started. */
    StateBase nextState();

    /** Starts the current round. */
    void start();
}
