/*
 * Declares what a driver accepts: start, stop and reset controls, data and block calls, and a
 * Listener for its callbacks.
 */
package app.statemachine;

public abstract interface Driver
{
    public abstract void start();

    public abstract void reset();

    public abstract void feed(int b);

    public abstract void writeBlock(int id, int length);

    public abstract void readBlock(int id, int length);

    public abstract void write(int data);

    public abstract void setListener(Listener listener);

    public abstract void stop();
}
