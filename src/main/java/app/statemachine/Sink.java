/*
 * Declares what a sink accepts: start, stop, reset and flush controls, data, byte and block calls,
 * and a Listener for callbacks. Several Connection states push their data into one.
 */
package app.statemachine;

public abstract interface Sink
{
    public abstract void start();

    public abstract void stop();

    public abstract void feed(int b);

    public abstract void writeBlock(int id, int length);

    public abstract void readBlock(int id, int length);

    public abstract void write(int data);

    public abstract void flush();

    public abstract void setListener(Listener listener);

    public abstract void reset();
}
