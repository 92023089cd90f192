package com.nortafen.sdk.common.compatibility.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.nortafen.sdk.common.di.NetworkModule;
import com.nortafen.smartreader.di.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.vendorserver.VendorServer;

/**
 * Job 12: the compatibility refresh worker that the SDK schedules runs in the WorkManager the app
 * set up: WorkManager builds it through the worker factories of the Application's configuration,
 * and the run fetches the device list again.
 */
@RunWith(RobolectricTestRunner.class)
public class CompatibilityUpdateWorkerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @Test
    public void workManagerBuildsAndRunsTheRefreshWorker() throws Exception {
        VendorServer server = StandInServer.get();
        Context context = RuntimeEnvironment.getApplication();
        StandInServer.settle();
        int before = listRequests(server);

        OneTimeWorkRequest request = OneTimeWorkRequest.from(NetworkModule.provideWorkerClass());
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(request);

        WorkInfo.State state = null;
        for (int i = 0; i < 20 && (state == null || !state.isFinished()); i++) {
            StandInServer.settle();
            WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
            state = info == null ? null : info.getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        assertTrue(listRequests(server) > before);
    }

    private static int listRequests(VendorServer server) {
        int count = 0;
        for (String request : server.requests()) {
            if (request.startsWith("GET /android_device_compat/v1")) {
                count++;
            }
        }
        return count;
    }
}
