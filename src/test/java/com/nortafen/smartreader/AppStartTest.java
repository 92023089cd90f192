package com.nortafen.smartreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.walletmain.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Job 1: the manifest's Application is created and the launcher intent starts MainActivity. */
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
}
