package com.core.common.protocol.statemachine;

import android.os.SystemClock;

import app.statemachine.ControlBase;
import app.statemachine.Listener;
import app.statemachine.Sink;

import com.nortafen.sdk.support.protocol.session.HmacAuthHandler;

/**
 * Runs the challenge that checks the reader's secret. A read of the data characteristic sends the
 * challenge; after it, writes to the data characteristic are the reader's answer and a write to
 * the notify characteristic has the owner check it. The owner reports the outcome itself and ends
 * the source with flush, or with stop, which the listener receives as onSync. With a timeout
 * above 0, the first event after that many milliseconds stops the source.
 */
public class TimedReadSource extends ControlBase implements Sink
{
    private final HmacAuthHandler owner;
    private final long timeout;
    private final long startTime;
    private Listener listener;
    private SourceState state;

    public TimedReadSource(HmacAuthHandler owner, int timeout)
    {
        this.owner = owner;
        this.timeout = timeout;
        this.startTime = SystemClock.elapsedRealtime();
        this.state = new ChallengeState();
    }

    private boolean expired()
    {
        if (timeout > 0 && SystemClock.elapsedRealtime() - startTime > timeout && !(state instanceof ClosedState))
        {
            stop();
            return true;
        }
        return false;
    }

    @Override
    public void start()
    {
        this.state = new ChallengeState();
    }

    @Override
    public void stop()
    {
        this.state = new ClosedState();
        if (listener != null)
        {
            listener.onSync();
        }
    }

    @Override
    public void feed(int b)
    {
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
    public void readBlock(int id, int length)
    {
        if (!expired())
        {
            this.state.readBlock();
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
    public void flush()
    {
        this.state = new ClosedState();
    }

    @Override
    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    @Override
    public void reset()
    {
        this.state = new ChallengeState();
    }

    // Base of the states; events a state does not handle are ignored.
    private abstract class SourceState
    {
        public void readBlock()
        {

        }

        public void writeBlock()
        {

        }

        public void write()
        {

        }
    }

    // Waits for the reader to read the challenge.
    private class ChallengeState extends SourceState
    {
        @Override
        public void readBlock()
        {
            owner.sendChallenge();
            state = new AnswerState();
        }
    }

    // Collects the reader's answer until it writes to the notify characteristic.
    private class AnswerState extends SourceState
    {
        @Override
        public void writeBlock()
        {
            owner.collectAnswer();
        }

        @Override
        public void write()
        {
            owner.verify(TimedReadSource.this);
        }
    }

    // The check has ended; every further event is ignored.
    private class ClosedState extends SourceState
    {
    }
}
