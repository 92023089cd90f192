/*
 * Implements Driver as a two-state machine that reports to a host Peer. It starts in the open
 * state, where block calls become host notifications. Reset switches to the closed state, whose
 * entry attaches the driver to the host and whose start and stop hooks call the listener's onStop
 * and onReady when a listener is set. Write detaches the driver from the host in either state, and
 * feed does nothing in either.
 */
package app.statemachine;

public class DriverImpl extends ControlBase implements Driver
{
    /**
     * Optional: closed-state callbacks check it for null, so start and stop before setListener do
     * nothing.
     */
    private Listener listener;
    /**
     * Receives attach, detach, ready and close notifications from both states.
     */
    private Peer host;
    private DriverState state;

    public DriverImpl(Peer host)
    {
        this.host = host;
        this.state = new OpenDriverState();
        // The open state has no begin override, so nothing is reported until reset.
        this.state.begin();
    }

    // Leaves the current state and enters the given one.
    private void switchState(DriverState state)
    {
        // Finish runs before the new state's begin, and the closed state's begin attaches the
        // driver to the host.
        this.state.finish();
        this.state = null;
        this.state = state;
        this.state.begin();
    }

    @Override
    public void start()
    {
        // Start is served by the state's exit hook, which in the closed state reports onStop to
        // the listener.
        this.state.exit();
    }

    @Override
    public void reset()
    {
        this.state.reset();
    }

    @Override
    public void feed(int b)
    {
        // The byte value is not passed on, and neither state does anything with feed.
        this.state.feed();
    }

    @Override
    public void writeBlock(int a, int b)
    {
        // WriteBlock is served by the state's readBlock hook and readBlock by its writeBlock hook,
        // so in the open state writeBlock reports onAttach and readBlock reports onReady then
        // onClose.
        this.state.readBlock(a, b);
    }

    @Override
    public void readBlock(int a, int b)
    {
        this.state.writeBlock(a, b);
    }

    @Override
    public void write(int data)
    {
        // Write runs flush, which detaches this driver from the host in both states; the data
        // value is not used.
        this.state.flush();
    }

    @Override
    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    @Override
    public void stop()
    {
        // Stop runs the state's enter hook, which in the closed state reports onReady to the
        // listener.
        this.state.enter();
    }

    private abstract class DriverState
    {
        private int code;
        
        public DriverState(int code)
        {
            this.code = code;
        }

        public void begin() 
        {

        }
        
        public abstract void flush();

        public void enter()
        {

        }
        
        public void reset()
        {

        }

        public abstract void writeBlock(int a, int b);
        
        public abstract void feed();
        
        public void finish() 
        {
            
        }
        
        public void exit()
        {
            
        }
        
        public abstract void readBlock(int a, int b);
    }

    /**
     * Entered only from the open state on reset; reset is not overridden here, so further resets
     * are ignored.
     */
    private class ClosedDriverState extends DriverState
    {
        public ClosedDriverState()
        {
            super(1);
        }
        
        @Override
        public void exit()
        {
            if(listener != null)
            {
                listener.onStop();
            }
        }
        
        @Override
        public void readBlock(int a, int b)
        {
            
        }
        
        @Override
        public void feed()
        {
            
        }
        
        @Override
        public void enter()
        {
            if(listener != null)
            {
                listener.onReady();
            }
        }
        
        @Override
        public void flush()
        {
            host.onDetachDriver(DriverImpl.this);
        }
        
        @Override
        public void writeBlock(int a, int b)
        {
            
        }
        
        @Override
        public void begin()
        {
            host.onAttachDriver(DriverImpl.this);
        }
    }

    private class OpenDriverState extends DriverState
    {
        public OpenDriverState()
        {
            super(0);
        }
        
        @Override
        public void reset()
        {
            switchState(new ClosedDriverState());
        }
        
        @Override
        public void writeBlock(int a, int b)
        {
            host.onReady();
            host.onClose();
        }
        
        @Override
        public void readBlock(int a, int b)
        {
            host.onAttach();
        }
        
        @Override
        public void feed()
        {
            
        }
        
        @Override
        public void flush()
        {
            host.onDetachDriver(DriverImpl.this);
        }
    }
}
