/*
 * Drives a connection through a state machine. Each Listener callback that Connection overrides is
 * forwarded unchanged to the current State object. That state's overrides decide what to tell the
 * peer and which state comes next, and any event a state does not override is dropped. From the
 * idle start, onStart, onPause and onOpen begin three separate chains of states, and onCancel in
 * any state tells the peer to cancel and returns to Idle. States that hold a channel, sink, read
 * source or driver obtain it from the peer in enter and hand it back in exit, so transitions must
 * go through switchState, which pairs those calls.
 */
package app.statemachine;

public class Connection extends ControlBase implements Listener
{
    /**
     * Receives every notification and both supplies and takes back the per-state resources; all
     * inner states reach it through the enclosing instance.
     */
    private Endpoint peer;
    /**
     * Receives all events and is replaced only through switchState, starting from IdleState.
     */
    private State state;

    public Connection(Endpoint peer)
    {
        this.peer = peer;
        // Enter is still called for the starting state so that every state sees an enter before
        // its events and an exit before it is replaced, even though Idle's enter does nothing.
        this.state = new IdleState();
        this.state.enter();
    }

    // Leaves the current state and enters the given one.
    private void switchState(State state)
    {
        // The old state's exit runs first, so it returns its channel, sink, read source or driver
        // to the peer before the next state acquires one; for example, leaving StreamState on
        // onReady releases its channel, and only then does FailedState acquire a sink.
        this.state.exit();
        this.state = null;
        // The field is set before enter runs, so any event the peer fires back synchronously from
        // inside enter, such as during ShutdownState's onShutdown call, already reaches the new
        // state.
        this.state = state;
        state.enter();
    }

    @Override
    public void onStart()
    {
        // Only IdleState reacts, moving to OpeningState; in every other state this is a no-op.
        this.state.onStart();
    }

    @Override
    public void onAbort()
    {
        // Only ResumeState reacts, falling back to a ReadState that keeps the same timeout.
        this.state.onAbort();
    }

    @Override
    public void onDrain()
    {
        // Only ResumeState reacts, moving to a SeekState with its timeout.
        this.state.onDrain();
    }

    @Override
    public void onClose()
    {
        // Only WriteState reacts, asking the peer to cancel without leaving WriteState.
        this.state.onClose();
    }

    @Override
    public void onStop()
    {
        // StreamState asks the peer to cancel and stays put, ReadState reports onReadStopped and
        // stays, and ActiveState reports onDriverStopped and returns to Idle.
        this.state.onStop();
    }

    @Override
    public void onAccept()
    {
        // Moves AcceptState to BindState, ConnectingState to ResumingState and ConnectWaitState to
        // ShutdownState; ignored elsewhere.
        this.state.onAccept();
    }

    @Override
    public void onSync()
    {
        this.state.onSync();
    }

    @Override
    public void onResume(long timeout)
    {
        // The timeout only matters in ResumingState, where it becomes the channel timeout of the
        // new StreamState.
        this.state.onResume(timeout);
    }

    @Override
    public void write(int data)
    {
        // Depending on the state, this either notifies the peer through a state-specific call or
        // feeds the data into the held channel, sink or driver; Idle, Opening, Ready, Flush, Sync,
        // Accept, Connecting, ConnectWait and Shutdown ignore it.
        this.state.write(data);
    }

    @Override
    public void writeBlock(int id, int length)
    {
        this.state.writeBlock(id, length);
    }

    @Override
    public void onPause()
    {
        this.state.onPause();
    }

    @Override
    public void readBlock(int id, int length)
    {
        this.state.readBlock(id, length);
    }

    @Override
    public void onSeek(long timeout)
    {
        this.state.onSeek(timeout);
    }

    @Override
    public void handleByte(int b)
    {
        // States that hold a channel, sink, read source or driver write the value into it; most
        // other states only report the arrival through peer.onByte without the value, and Idle,
        // Opening and Ready ignore it.
        this.state.handleByte(b);
    }

    @Override
    public void onReset()
    {
        // Every state except Idle, Opening and Ready tells the peer about the reset and returns to
        // Idle; in those three it is ignored.
        this.state.onReset();
    }

    @Override
    public void onConnect()
    {
        // Advances FlushState to AcceptState, SyncState to ConnectingState and ConnectedState to
        // ConnectWaitState.
        this.state.onConnect();
    }

    @Override
    public void onCancel()
    {
        // Every concrete state implements this, and each one asks the peer to cancel and then
        // switches to a fresh IdleState, even when already idle.
        this.state.onCancel();
    }

    @Override
    public void onReady()
    {
        // StreamState moves to FailedState, SeekState to ReadState, ReadState only calls
        // peer.onReadReady, and ActiveState reports onDriverReady and returns to Idle.
        this.state.onReady();
    }

    @Override
    public void onIdle()
    {
        this.state.onIdle();
    }

    @Override
    public void onOpen()
    {
        // Idle, Opening and Ready each call peer.onOpened and then move to ConnectedState,
        // FlushState and SyncState respectively.
        this.state.onOpen();
    }

    @Override
    public void onEnd()
    {
        this.state.onEnd();
    }

    @Override
    public void onFlush()
    {
        this.state.onFlush();
    }

    @Override
    public void onTimeout(long l)
    {
        // Only BindState reacts, moving to WriteState; the timeout value itself is not used there.
        this.state.onTimeout(l);
    }

    @Override
    public void onDone()
    {
        this.state.onDone();
    }

    @Override
    public void onBind(long timeout)
    {
        // Only PausedState reacts; the timeout is carried into ResumeState and from there to
        // SeekState and ReadState.
        this.state.onBind(timeout);
    }

    @Override
    public void onRelease()
    {
        this.state.onRelease();
    }

    @Override
    public void onDisconnect()
    {
        this.state.onDisconnect();
    }

    // Base of all connection states; events a state does not handle are ignored.
    private abstract class State
    {
        /**
         * Each subclass passes its own fixed number here, and no two subclasses pass the same one.
         */
        private int code;
        
        public State(int code)
        {
            this.code = code;
        }

        /**
         * Called by switchState right after this state becomes current; states holding a resource
         * override it to acquire that resource from the peer.
         */
        public void enter() 
        {

        }

        /**
         * Called by switchState just before this state is replaced; overrides hand their resource
         * back to the peer.
         */
        public void exit() 
        {

        }

        public void onReset()
        {

        }

        public void onOpen()
        {

        }

        public void onIdle()
        {

        }

        public void onReady()
        {

        }

        public void onRelease()
        {

        }

        public void onEnd()
        {

        }

        public void onFlush()
        {

        }

        public void onClose()
        {

        }

        public void onDrain()
        {

        }

        public void onStop()
        {

        }

        public void onSeek(long timeout)
        {

        }

        public void onAccept()
        {

        }

        public void onSync()
        {

        }

        public void onResume(long timeout)
        {

        }

        public void onAbort()
        {

        }

        public void onDone()
        {

        }

        public void onBind(long timeout)
        {

        }

        public void onPause()
        {

        }

        /**
         * This is the only abstract handler, so no state can leave cancel unhandled.
         */
        public abstract void onCancel();

        public void onConnect()
        {

        }

        public void write(int data)
        {

        }

        public void writeBlock(int id, int length)
        {

        }

        public void readBlock(int id, int length)
        {

        }

        public void handleByte(int b)
        {

        }

        public void onDisconnect()
        {

        }

        public void onTimeout(long timeout)
        {

        }

        public void onStart()
        {

        }
    }

    /**
     * Reached from FlushState on onConnect; accepting moves on to BindState, while block and byte
     * events are only reported to the peer.
     */
    private class AcceptState extends State
    {
        public AcceptState()
        {
            super(6);
        }
        
        @Override
        public void onAccept()
        {
            switchState(new BindState());
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void readBlock(int id, int length)
        {
            peer.onReadBlock();
        }
        
        @Override
        public void writeBlock(int id, int length)
        {
            peer.onWriteBlock();
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            peer.onByte(Connection.this);
        }
    }

    /**
     * Reached from OpeningState on onOpen; onConnect leads to AcceptState.
     */
    private class FlushState extends State
    {
        public FlushState()
        {
            super(3);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void onConnect()
        {
            switchState(new AcceptState());
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            peer.onByte(Connection.this);
        }
        
        @Override
        public void enter()
        {
            // Runs on each entry, after OpeningState has already called peer.onOpened.
            peer.onFlushEntered();
        }
    }

    /**
     * Reached from Idle on onPause; only cancel and open are handled, and opening leads to
     * SyncState.
     */
    private class ReadyState extends State
    {
        public ReadyState()
        {
            super(2);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void onOpen()
        {
            peer.onOpened();
            switchState(new SyncState());
        }
    }

    /**
     * Reached from Idle on onStart; opening leads to FlushState.
     */
    private class OpeningState extends State
    {
        public OpeningState()
        {
            super(1);
        }
        
        @Override
        public void onOpen()
        {
            peer.onOpened();
            switchState(new FlushState());
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
    }

    /**
     * Starting state and the target of every cancel and of most resets; onStart, onPause and
     * onOpen each choose one of the three chains.
     */
    private class IdleState extends State
    {
        public IdleState()
        {
            super(0);
        }
        
        @Override
        public void onOpen()
        {
            peer.onOpened();
            switchState(new ConnectedState());
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            // Cancel while idle still notifies the peer and re-enters a fresh IdleState.
            switchState(new IdleState());
        }
        
        @Override
        public void onPause()
        {
            switchState(new ReadyState());
        }
        
        @Override
        public void onStart()
        {
            switchState(new OpeningState());
        }
        
        @Override
        public void enter()
        {
            
        }
    }

    /**
     * Reached from ReadyState on onOpen; onConnect leads to ConnectingState.
     */
    private class SyncState extends State
    {
        public SyncState()
        {
            super(4);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void onConnect()
        {
            switchState(new ConnectingState());
        }
        
        @Override
        public void handleByte(int b)
        {
            peer.onByte(Connection.this);
        }
    }

    /**
     * Reached from AcceptState on onAccept; a timeout moves on to WriteState, and a disconnect is
     * handled exactly like a cancel.
     */
    private class BindState extends State
    {
        public BindState()
        {
            super(11);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void onTimeout(long timeout)
        {
            switchState(new WriteState());
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            peer.onByte(Connection.this);
        }
        
        @Override
        public void write(int data)
        {
            peer.onBindWrite();
        }
        
        @Override
        public void onDisconnect()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
    }

    /**
     * Reached from SyncState on onConnect; onAccept leads to ResumingState.
     */
    private class ConnectingState extends State
    {
        public ConnectingState()
        {
            super(7);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void readBlock(int id, int length)
        {
            peer.onReadBlock();
        }
        
        @Override
        public void writeBlock(int id, int length)
        {
            peer.onWriteBlock();
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            peer.onByte(Connection.this);
        }
        
        @Override
        public void onAccept()
        {
            switchState(new ResumingState());
        }
    }

    /**
     * Reached directly from Idle on onOpen; onConnect leads to ConnectWaitState.
     */
    private class ConnectedState extends State
    {
        public ConnectedState()
        {
            super(5);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void onConnect()
        {
            switchState(new ConnectWaitState());
        }
        
        @Override
        public void handleByte(int b)
        {
            peer.onByte(Connection.this);
        }
        
        @Override
        public void write(int data)
        {
            peer.onConnectedWrite();
        }
    }

    /**
     * Reached from ConnectedState on onConnect; onAccept leads to ShutdownState.
     */
    private class ConnectWaitState extends State
    {
        public ConnectWaitState()
        {
            super(8);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void readBlock(int id, int length)
        {
            peer.onReadBlock();
        }
        
        @Override
        public void onAccept()
        {
            switchState(new ShutdownState());
        }
        
        @Override
        public void writeBlock(int id, int length)
        {
            peer.onWriteBlock();
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            peer.onByte(Connection.this);
        }
    }

    /**
     * Reached from ConnectWaitState; on entry it notifies the peer, then onIdle leads to
     * PausedState and onDone to DrainState.
     */
    private class ShutdownState extends State
    {
        public ShutdownState()
        {
            super(9);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void onIdle()
        {
            switchState(new PausedState());
        }
        
        @Override
        public void onDone()
        {
            switchState(new DrainState());
        }
        
        @Override
        public void enter()
        {
            peer.onShutdown(Connection.this);
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
    }

    /**
     * Reached from ShutdownState on onIdle; onBind passes its timeout into a new ResumeState.
     */
    private class PausedState extends State
    {
        public PausedState()
        {
            super(13);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            peer.onByte(Connection.this);
        }
        
        @Override
        public void onBind(long timeout)
        {
            switchState(new ResumeState(timeout));
        }
        
        @Override
        public void write(int data)
        {
            peer.onPausedWrite();
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
    }

    /**
     * Reached from ConnectingState on onAccept; onResume creates a StreamState with the given
     * timeout.
     */
    private class ResumingState extends State
    {
        public ResumingState()
        {
            super(12);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            peer.onByte(Connection.this);
        }
        
        @Override
        public void onResume(long timeout)
        {
            switchState(new StreamState(timeout));
        }
        
        @Override
        public void write(int data)
        {
            peer.onResumingWrite(Connection.this);
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
    }

    /**
     * Reached from ResumingState on onResume; holds a channel from the peer for as long as it is
     * current.
     */
    private class StreamState extends State
    {
        /**
         * Channel from peer.acquireChannel; null until enter runs, and handed back in exit.
         */
        private StateBase sink;
        /**
         * Passed to acquireChannel when the state is entered.
         */
        private long timeout;

        public StreamState(long timeout)
        {
            super(16);
            this.timeout = timeout;
        }

        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void write(int data)
        {
            sink.feed(data);
        }
        
        @Override
        public void readBlock(int id, int length)
        {
            sink.readBlock(id, length);
        }
        
        @Override
        public void onStop()
        {
            // Asks the peer to cancel but keeps this state and its channel; only a later cancel,
            // reset or onReady leaves it.
            peer.cancel(Connection.this);
        }
        
        @Override
        public void writeBlock(int id, int length)
        {
            sink.writeBlock(id, length);
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            sink.write(b);
        }
        
        @Override
        public void enter()
        {
            sink = peer.acquireChannel(Connection.this, timeout);
        }
        
        @Override
        public void exit()
        {
            peer.releaseChannel(sink);
        }
        
        @Override
        public void onReady()
        {
            // Leaving runs exit first, so the channel is released before FailedState acquires its
            // sink.
            switchState(new FailedState());
        }
    }

    /**
     * Reached from StreamState on onReady; routes data into a sink from the peer, reports onEnd to
     * the peer, and leaves only on cancel or reset.
     */
    private class FailedState extends State
    {
        private Sink sink;

        public FailedState()
        {
            super(18);
        }
        
        @Override
        public void write(int data)
        {
            sink.feed(data);
        }
        
        @Override
        public void readBlock(int id, int length)
        {
            sink.readBlock(id, length);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void writeBlock(int id, int length)
        {
            sink.writeBlock(id, length);
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            sink.write(b);
        }
        
        @Override
        public void onEnd()
        {
            peer.onSinkEnd();
        }
        
        @Override
        public void enter()
        {
            // The sink is acquired on each entry and returned in exit when cancel or reset leaves
            // the state.
            sink = peer.acquireSink(Connection.this);
        }
        
        @Override
        public void exit()
        {
            peer.releaseSink(sink);
        }
    }

    /**
     * Reached from BindState on a timeout; forwards data into a write channel, while onClose and
     * onFlush notify the peer without leaving.
     */
    private class WriteState extends State
    {
        private Sink target;

        public WriteState()
        {
            super(19);
        }

        @Override
        public void handleByte(int b)
        {
            target.write(b);
        }

        @Override
        public void write(int data)
        {
            target.feed(data);
        }

        @Override
        public void readBlock(int id, int length)
        {
            target.readBlock(id, length);
        }

        @Override
        public void writeBlock(int id, int length)
        {
            target.writeBlock(id, length);
        }

        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }

        @Override
        public void onClose()
        {
            peer.cancel(Connection.this);
        }

        @Override
        public void onFlush()
        {
            peer.onWriteFlush();
        }

        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }

        @Override
        public void enter()
        {
            // The write channel is null until this runs, and every data call below assumes it is
            // set.
            target = peer.acquireWriteChannel(Connection.this);
        }

        @Override
        public void exit()
        {
            peer.releaseWriteChannel(target);
        }
    }

    /**
     * Reached from ShutdownState on onDone; onSeek creates a ReadState with the given timeout.
     */
    private class DrainState extends State
    {
        public DrainState()
        {
            super(15);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void onSeek(long timeout)
        {
            switchState(new ReadState(timeout));
        }
        
        @Override
        public void write(int data)
        {
            peer.onDrainWrite(Connection.this);
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            peer.onByte(Connection.this);
        }
    }

    /**
     * Reached from DrainState, SeekState or ResumeState; holds a channel acquired with its
     * timeout, moves to ActiveState on onRelease, and only notifies the peer on onStop and
     * onReady.
     */
    private class ReadState extends State
    {
        private StateBase sink;
        private long timeout;

        public ReadState(long timeout)
        {
            super(20);
            this.timeout = timeout;
        }

        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void write(int data)
        {
            sink.feed(data);
        }
        
        @Override
        public void onRelease()
        {
            // Exit releases the channel before ActiveState acquires a driver.
            switchState(new ActiveState());
        }
        
        @Override
        public void readBlock(int id, int length)
        {
            sink.readBlock(id, length);
        }
        
        @Override
        public void onStop()
        {
            peer.onReadStopped(Connection.this);
        }
        
        @Override
        public void writeBlock(int id, int length)
        {
            sink.writeBlock(id, length);
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            sink.write(b);
        }
        
        @Override
        public void enter()
        {
            sink = peer.acquireChannel(Connection.this, timeout);
        }
        
        @Override
        public void exit()
        {
            peer.releaseChannel(sink);
        }
        
        @Override
        public void onReady()
        {
            peer.onReadReady();
        }
    }

    /**
     * Reached from PausedState on onBind; holds a read source from the peer, and onSync asks the
     * peer to cancel without leaving.
     */
    private class ResumeState extends State
    {
        private Sink target;
        private long timeout;

        public ResumeState(long timeout)
        {
            super(21);
            this.timeout = timeout;
        }

        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void write(int data)
        {
            target.feed(data);
        }
        
        @Override
        public void readBlock(int id, int length)
        {
            target.readBlock(id, length);
        }
        
        @Override
        public void writeBlock(int id, int length)
        {
            target.writeBlock(id, length);
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            target.write(b);
        }
        
        @Override
        public void onAbort()
        {
            // Example: onBind(500) in PausedState enters ResumeState with 500; onAbort then
            // releases the read source, and ReadState acquires a channel with 500.
            switchState(new ReadState(timeout));
        }
        
        @Override
        public void enter()
        {
            target = peer.acquireReadSource(Connection.this, timeout);
        }
        
        @Override
        public void exit()
        {
            peer.releaseReadSource(target);
        }
        
        @Override
        public void onDrain()
        {
            // SeekState keeps the timeout, so its later onReady leads back to a ReadState using
            // the same value.
            switchState(new SeekState(timeout));
        }
        
        @Override
        public void onSync()
        {
            peer.cancel(Connection.this);
        }
    }

    /**
     * Holds a write sink from the peer and keeps the timeout only to pass it on when onReady moves
     * to ReadState.
     */
    private class SeekState extends State
    {
        private long timeout;
        private Sink target;

        public SeekState(long timeout)
        {
            super(22);
            this.timeout = timeout;
        }

        @Override
        public void write(int data)
        {
            target.feed(data);
        }
        
        @Override
        public void readBlock(int id, int length)
        {
            target.readBlock(id, length);
        }
        
        @Override
        public void writeBlock(int id, int length)
        {
            target.writeBlock(id, length);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void onReady()
        {
            switchState(new ReadState(timeout));
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void handleByte(int b)
        {
            target.write(b);
        }
        
        @Override
        public void enter()
        {
            target = peer.acquireWriteSink(Connection.this);
        }
        
        @Override
        public void exit()
        {
            peer.releaseWriteSink(target);
        }
    }

    /**
     * Reached from ReadState on onRelease; holds a driver from the peer and returns to Idle when
     * the driver reports stop or ready.
     */
    private class ActiveState extends State
    {
        private Driver target;

        public ActiveState()
        {
            super(25);
        }

        @Override
        public void write(int data)
        {
            target.feed(data);
        }
        
        @Override
        public void onCancel()
        {
            peer.cancel(Connection.this);
            switchState(new IdleState());
        }
        
        @Override
        public void onStop()
        {
            peer.onDriverStopped();
            // The switch then calls exit, which hands the driver back to the peer.
            switchState(new IdleState());
        }
        
        @Override
        public void readBlock(int id, int length)
        {
            target.readBlock(id, length);
        }
        
        @Override
        public void onReset()
        {
            peer.onConnectionReset();
            switchState(new IdleState());
        }
        
        @Override
        public void writeBlock(int id, int length)
        {
            target.writeBlock(id, length);
        }
        
        @Override
        public void handleByte(int b)
        {
            target.write(b);
        }
        
        @Override
        public void onReady()
        {
            peer.onDriverReady();
            switchState(new IdleState());
        }
        
        @Override
        public void enter()
        {
            target = peer.acquireDriver();
            // The listener is set right after acquiring the driver so that its callbacks come back
            // into this Connection; a DriverImpl, for instance, reports onStop and onReady, which
            // ActiveState turns into a return to Idle.
            target.setListener(Connection.this);
        }
        
        @Override
        public void exit()
        {
            peer.releaseDriver(target);
        }
    }
}
