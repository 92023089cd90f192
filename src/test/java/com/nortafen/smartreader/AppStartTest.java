package com.nortafen.smartreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.pairing.AccessSdk;

import com.nortafen.smartreader.di.ReaderComponent;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.walletmain.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Job 1: the manifest's Application is created, its onCreate runs whole, and the launcher intent
 * starts MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @Test
    public void launcherIntentResumesMainActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof SmartReaderApplication);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launcher).setup();
        StandInServer.settle();
        Activity activity = controller.get();
        assertTrue(activity.getWindow().getDecorView().isShown());
        assertEquals(androidx.lifecycle.Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
    }

    @Test
    public void applicationOnCreateRunsWhole() throws Exception {
        SmartReaderApplication app = (SmartReaderApplication) RuntimeEnvironment.getApplication();
        ReaderComponent root = ReflectionHelpers.getField(app, "rootComponent");
        assertNotNull(root.getReader().get(10, TimeUnit.SECONDS));
        assertNotNull(AccessSdk.getReaderService());

        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(wrapper ->
                wrapper.broadcastReceiver == app.bluetoothStateReceiver
                        && wrapper.intentFilter.hasAction(BluetoothAdapter.ACTION_STATE_CHANGED)));
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertTrue(callbacks.contains(app.lifecycleTracker));

        WorkManagerImpl workManager = (WorkManagerImpl) WorkManager.getInstance(app);
        assertEquals(Log.ERROR, workManager.getConfiguration().getMinimumLoggingLevel());
    }
}
