package com.nortafen.common.compatibility.bluetooth.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.di.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.pairing.AccessSdk;
import standin.vendorserver.VendorServer;

/**
 * Job 13: the compatibility settings screen resets to the server's values (and schedules the
 * daily refresh again), saves edited values as an override, and loads the stored ones; a save after
 * a failed load shows its error.
 */
@RunWith(RobolectricTestRunner.class)
public class CompatibilitySettingsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @Test
    public void resetSaveAndLoad() throws Exception {
        VendorServer server = StandInServer.get();
        server.addDeviceInfo("robolectric", 9, 150);
        StandInServer.settle();

        CompatibilitySettingsActivity activity = start();
        activity.findViewById(R.id.reset_button).performClick();
        StandInServer.settle();
        StandInServer.settle();
        assertEquals("Compatibility settings reset", ShadowToast.getTextOfLatestToast());
        assertEquals(9, arcLevel(activity).getProgress());
        assertTrue(limitTransferSwitch(activity).isChecked());
        assertEquals(150 - 22, maxTxBytes(activity).getProgress());
        assertFalse(isOverrideEnabled());
        List<WorkInfo> refresh = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("unikey://compatibility").get();
        assertEquals(WorkInfo.State.ENQUEUED, refresh.get(0).getState());

        arcLevel(activity).setProgress(21);
        activity.findViewById(R.id.save_button).performClick();
        StandInServer.settle();
        assertEquals("Compatibility settings saved", ShadowToast.getTextOfLatestToast());
        assertTrue(isOverrideEnabled());

        CompatibilitySettingsActivity reopened = start();
        assertEquals(21, arcLevel(reopened).getProgress());
        assertEquals("Arc level 21",
                ((TextView) reopened.findViewById(R.id.arc_level_view).findViewById(R.id.settingNameTextView)).getText());

        // The override would hold for later tests in this run.
        reopened.findViewById(R.id.reset_button).performClick();
        StandInServer.settle();
        StandInServer.settle();
        assertFalse(isOverrideEnabled());
    }

    @Test
    public void aSaveAfterAFailedLoadShowsTheSaveError() throws Exception {
        VendorServer server = StandInServer.get();
        // An antenna offset outside 0..30 fails the reset, which still caches it, and so the next load.
        server.addDeviceInfo("robolectric", 99, 150);
        StandInServer.settle();
        start().findViewById(R.id.reset_button).performClick();
        StandInServer.settle();
        StandInServer.settle();

        CompatibilitySettingsActivity activity = start();
        assertEquals("Could not load the compatibility settings", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.save_button).performClick();
        StandInServer.settle();
        assertEquals("Could not save the compatibility settings", ShadowToast.getTextOfLatestToast());
        assertFalse(isOverrideEnabled());
    }

    private static CompatibilitySettingsActivity start() throws InterruptedException {
        CompatibilitySettingsActivity activity =
                Robolectric.buildActivity(CompatibilitySettingsActivity.class).setup().get();
        StandInServer.settle();
        return activity;
    }

    private static SeekBar arcLevel(CompatibilitySettingsActivity activity) {
        return activity.findViewById(R.id.arc_level_view).findViewById(R.id.seekBar);
    }

    private static SeekBar maxTxBytes(CompatibilitySettingsActivity activity) {
        return activity.findViewById(R.id.max_tx_bytes_view).findViewById(R.id.seekBar);
    }

    private static CompoundButton limitTransferSwitch(CompatibilitySettingsActivity activity) {
        // The include's id replaces the switch's own.
        return activity.findViewById(R.id.limit_transfer_speed_switch_view);
    }

    private static boolean isOverrideEnabled() throws InterruptedException {
        Boolean[] value = new Boolean[1];
        AccessSdk.Companion.getCompatibilityService().isOverrideEnabled().subscribe(v -> value[0] = v);
        StandInServer.settle();
        return value[0];
    }
}
