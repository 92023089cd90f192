package com.nortafen.smartreader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.nortafen.bluekey.R;
import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsActivity;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.about.AboutDialog;
import com.nortafen.smartreader.ui.walletmain.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * Jobs 23, 25 and 26: the overflow menu of the first screen (as MainActivity inflates it once
 * the SDK is up): About with version and copyright, whose copyright line opens the compatibility
 * settings on a triple tap; the legal-centre and troubleshooting pages in a browser; the
 * open-source licences screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @Test
    public void aboutShowsVersionAndCopyrightAndATripleTapOpensCompatibilitySettings() throws Exception {
        MainActivity activity = startMain();
        select(activity, R.id.aboutMenuItem);

        DialogFragment about = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AboutDialog) {
                about = (DialogFragment) fragment;
            }
        }
        TextView version = about.getDialog().findViewById(R.id.version);
        TextView copyright = about.getDialog().findViewById(R.id.copyright);
        assertEquals("Version 3.2.3.33706p (33706)", version.getText().toString());
        assertTrue(copyright.getText().toString().contains(
                String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
            copyright.dispatchTouchEvent(down);
            down.recycle();
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompatibilitySettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void legalCentreAndTroubleshootingOpenTheirPagesInABrowser() throws Exception {
        MainActivity activity = startMain();

        select(activity, R.id.legalCenterMenuItem);
        Intent legal = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, legal.getAction());
        assertEquals(Uri.parse("https://legal.vendor.example/legal_center"), legal.getData());

        select(activity, R.id.troubleShootingMenuItem);
        Intent troubleshooting = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, troubleshooting.getAction());
        assertEquals(Uri.parse("http://www.vendor.example/"), troubleshooting.getData());
    }

    @Test
    public void openSourceLicencesOpensTheLicencesScreen() throws Exception {
        MainActivity activity = startMain();
        select(activity, R.id.openSourceLicensesItem);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, activity.getPackageManager().queryIntentActivities(started, 0).size());
    }

    private static MainActivity startMain() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        StandInServer.settle();
        return activity;
    }

    /** Builds the options menu as the activity does and selects the item, as a tap on it would. */
    private static void select(MainActivity activity, int itemId) {
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem item = menu.findItem(itemId);
        assertTrue(item.isVisible());
        assertTrue(activity.onOptionsItemSelected(item));
        shadowOf(activity.getMainLooper()).idle();
    }
}
