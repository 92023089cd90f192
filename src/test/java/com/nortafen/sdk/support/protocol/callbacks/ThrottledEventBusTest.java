package com.nortafen.sdk.support.protocol.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The bus that the reader exchanges post their events on: an event of a class posted again within
 * 500 ms is dropped, and what was posted before still arrives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThrottledEventBusTest {

    interface Progress extends EventListener<Object> {
    }

    interface Result extends EventListener<Object> {
    }

    @Test
    public void aRepeatWithin500msIsDroppedAndTheEventsBeforeItArrive() {
        List<Object> received = new ArrayList<>();
        Set<EventListener<?>> listeners = new HashSet<>();
        listeners.add((Progress) received::add);
        listeners.add((Result) received::add);
        ThrottledEventBus bus = new ThrottledEventBus(new Handler(Looper.getMainLooper()), listeners);

        bus.post(Progress.class, "10%");
        bus.post(Result.class, "verified");
        bus.post(Progress.class, "20%");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("10%", "verified"), received);
    }
}
