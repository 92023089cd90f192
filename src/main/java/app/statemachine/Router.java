/*
 * Attaches, detaches and releases Sink objects, and can also attach with an integer code.
 */
package app.statemachine;

public interface Router
{
    void attach(Sink sink);

    void attachWithCode(Sink sink, int code);

    void detach(Sink sink);

    void release(Sink sink);
}
