package com.core.common.protocol.statemachine;

import android.os.SystemClock;

import app.statemachine.ControlBase;
import app.statemachine.Listener;
import app.statemachine.StateBase;

/**
 * The signed exchange a connection runs as its channel. The reader writes its key material to the
 * data characteristic (updateKey), reads the signed answer from it (deriveKey, sendKey) and then
 * writes its response to the notify characteristic (handleResponse), which the owner answers with
 * one of the StateBase transitions. A read of the control characteristic sends the start marker.
 * With a timeout above 0, the first event after that many milliseconds fails the exchange.
 */
public class TimedState extends ControlBase implements StateBase
{
    private final UpgradeHandler owner;
    private final long timeout;
    private final long startTime;
    private Listener listener;
    private State state;

    public TimedState(UpgradeHandler owner, int timeout)
    {
        this.owner = owner;
        this.timeout = timeout;
        this.startTime = SystemClock.elapsedRealtime();
        this.state = new KeyState();
        this.state.enter();
    }

    // Leaves the current state and enters the given one.
    private void switchState(State state)
    {
        this.state.exit();
        this.state = state;
        this.state.enter();
    }

    private boolean expired()
    {
        if (timeout > 0 && SystemClock.elapsedRealtime() - startTime > timeout && !(state instanceof DoneState))
        {
            fail();
            return true;
        }
        return false;
    }

    @Override
    public void feed(int data)
    {
        if (!expired())
        {
            this.state.feed();
        }
    }

    @Override
    public void readBlock(int id, int length)
    {
        if (!expired())
        {
            this.state.readBlock();
        }
    }

    @Override
    public void writeBlock(int id, int length)
    {
        if (!expired())
        {
            this.state.writeBlock();
        }
    }

    @Override
    public void write(int data)
    {
        if (!expired())
        {
            this.state.write();
        }
    }

    @Override
    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    @Override
    public void next()
    {
        this.state.next();
    }

    @Override
    public void retry()
    {
        this.state.retry();
    }

    @Override
    public void finish()
    {
        switchState(new DoneState());
        if (listener != null)
        {
            listener.onReady();
        }
    }

    @Override
    public void acknowledge()
    {
        switchState(new DoneState());
        if (listener != null)
        {
            listener.onRelease();
        }
    }

    @Override
    public void fail()
    {
        switchState(new DoneState());
        if (listener != null)
        {
            listener.onStop();
        }
    }

    @Override
    public StateBase nextState()
    {
        this.state.next();
        return this;
    }

    @Override
    public void start()
    {
        this.state.start();
    }

    // Base of the states; events a state does not handle are ignored.
    private abstract class State
    {
        public void enter()
        {

        }

        public void exit()
        {

        }

        public void feed()
        {

        }

        public void readBlock()
        {

        }

        public void writeBlock()
        {

        }

        public void write()
        {

        }

        public void next()
        {

        }

        public void retry()
        {

        }

        public void start()
        {

        }
    }

    /**
     * Collects the reader's key material. Reading the data characteristic sends the answer and
     * moves to AnswerState.
     */
    private class KeyState extends State
    {
        @Override
        public void feed()
        {
            owner.sendStart();
        }

        @Override
        public void writeBlock()
        {
            owner.updateKey();
        }

        @Override
        public void readBlock()
        {
            owner.deriveKey();
            owner.sendKey();
            switchState(new AnswerState());
        }

        @Override
        public void write()
        {
            owner.handleResponse(TimedState.this);
        }

        @Override
        public void start()
        {
            owner.sendStart();
        }
    }

    /**
     * The answer has gone out. The reader's response is handed to the owner; retry answers again
     * and next goes back to KeyState for another round.
     */
    private class AnswerState extends State
    {
        @Override
        public void feed()
        {
            owner.sendStart();
        }

        @Override
        public void readBlock()
        {
            owner.sendKey();
        }

        @Override
        public void write()
        {
            owner.handleResponse(TimedState.this);
        }

        @Override
        public void next()
        {
            owner.clearKey();
            switchState(new KeyState());
        }

        @Override
        public void retry()
        {
            owner.sendKey();
        }

        @Override
        public void start()
        {
            owner.sendStart();
        }
    }

    // The exchange has ended; every further event is ignored.
    private class DoneState extends State
    {
    }
}
